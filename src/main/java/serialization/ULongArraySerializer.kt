/*
 * Serializes a ULongArray as a list of ULong elements, writing each through an inline element
 * encoder as a signed Long and reading it back the same way; the conversion keeps the bits, so
 * ULong.MAX_VALUE is written as -1 and decoded back to ULong.MAX_VALUE.
 */
package serialization

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer
import kotlinx.serialization.internal.ULongArrayBuilder

object ULongArraySerializer : PrimitiveArraySerializer<ULong, ULongArray, ULongArrayBuilder>(
    ULong.serializer(),
) {
    override fun ULongArray.collectionSize(): Int =
        size

    override fun ULongArray.toBuilder(): ULongArrayBuilder =
        ULongArrayBuilder(this)

    override fun empty(): ULongArray =
        ulongArrayOf()

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: ULongArrayBuilder,
        checkIndex: Boolean,
    ) {
        val decoded = decoder.decodeInlineElement(descriptor, index).decodeLong()
        builder.append(decoded.toULong())
    }

    override fun writeContent(
        encoder: CompositeEncoder,
        content: ULongArray,
        size: Int,
    ) {
        // Only the first size elements are written, with size passed in by the caller.
        for (i in 0..<size) {
            val elementEncoder = encoder.encodeInlineElement(descriptor, i)
            elementEncoder.encodeLong(content[i].toLong())
        }
    }
}
