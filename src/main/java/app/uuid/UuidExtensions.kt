/*
 * Builds Uuid values either by wrapping a given string without checking it or by generating a
 * random version 4 UUID in lowercase 8-4-4-4-12 text form.
 */
package app.uuid

import kotlin.random.Random

fun Uuid.Companion.toUuid(value: String): Uuid {
    return Uuid(value)
}

private fun hexDigit(i: Int): Char = if (i < 10) '0' + i else 'a' + (i - 10)

fun Uuid.Companion.randomUuid(): Uuid {
    val bytes = ByteArray(16).also { Random.nextBytes(it) }
    // Sets the version nibble to 4 and the variant bits to binary 10.
    bytes[6] = (bytes[6].toInt() and 0x0F or 0x40).toByte()
    bytes[8] = (bytes[8].toInt() and 0x3F or 0x80).toByte()
    val chars = CharArray(36)
    var i = 0
    var ci = 0
    while (i < 16) {
        if (i == 4 || i == 6 || i == 8 || i == 10) chars[ci++] = '-'
        chars[ci++] = hexDigit((bytes[i].toInt() ushr 4) and 0x0F)
        chars[ci++] = hexDigit(bytes[i].toInt() and 0x0F)
        i++
    }
    return Uuid(chars.concatToString())
}
