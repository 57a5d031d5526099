package http2.stream

/**
 * Settings resumidos
 *  Setta e guarda valores de max size do Http
 */
class Settings {
    companion object

    private var setFlags = 0

    private val values = IntArray(10)

    fun valueAt(index: Int): Int = values[index]

    /**
     * Flag bit n marks id n as set, so 0x2 is id 1 and 0x80 is id 7. If an id was never set, its
     * default is returned instead.
     */
    fun headerTableSize(): Int = if ((setFlags and 0x2) != 0) {
        values[1]
    } else -1

    fun initialWindowSize(): Int = if ((setFlags and 0x80) != 0) {
        values[7]
    } else 65535

    fun maxConcurrentStreams(): Int = if ((setFlags and 0x10) != 0) {
        values[4]
    } else Int.MAX_VALUE

    fun maxFrameSize(defaultValue: Int): Int = if ((setFlags and 0x20) != 0) {
        values[5]
    } else defaultValue


    /**
     * Counts the ids that were set, not the array slots. For example, setting ids 1 and 7 gives 2.
     */
    fun size(): Int = setFlags.countOneBits()

    fun isSet(index: Int): Boolean = (setFlags and (1 shl index)) != 0

    /** Applies any values from {@code other} that should override the receiver. */
    fun merge(other: Settings) {
        for (i in 0 until 10) {
            if (other.isSet(i)) set(i, other.valueAt(i))
        }
    }

    fun set(id: Int, value: Int): Settings {
        // Ids outside 0..9 are dropped, which keeps the shift and the index within range.
        if (id < 0 || id >= values.size) return this // Discard unknown settings.
        setFlags = setFlags or (1 shl id)
        values[id] = value
        return this
    }

}
