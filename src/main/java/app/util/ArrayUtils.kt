/*
 * Static helpers for primitive arrays: shared empty arrays, allocation size rounding, and binary
 * search over a sorted prefix.
 */
package app.util

object ArrayUtils {
    val EMPTY_INTS: IntArray = intArrayOf()
    val EMPTY_LONGS: LongArray = longArrayOf()
    val EMPTY_OBJECTS: Array<Any> = emptyArray()

    @JvmStatic
    fun equalObjects(a: Any?, b: Any?): Boolean {
        return if (a === b) true else a != null && a == b
    }

    @JvmStatic
    fun idealByteArraySize(need: Int): Int {
        for (i in 4 until 32) {
            // Tries i from 4 to 31 for the first 2^i − 12 that fits, so need 20 fails at 4 and
            // passes at 20, returning 20, while need 21 returns 52.
            if (need <= (1 shl i) - 12) {
                return (1 shl i) - 12
            }
        }
        return need
    }

    @JvmStatic
    fun idealIntArraySize(need: Int): Int {
        // Scales to bytes and back, so need 5 becomes 20 bytes, stays 20, and returns 5.
        return idealByteArraySize(need * 4) / 4
    }

    @JvmStatic
    fun idealLongArraySize(need: Int): Int {
        return idealByteArraySize(need * 8) / 8
    }

    // Returns the index of the value, or the bitwise complement of its insertion point
    @JvmStatic
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1
        // Only indices below size are searched and they must be ascending; searching [1,3,5] for 4
        // ends with lo 2 and returns −3.
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            if (midVal < value) lo = mid + 1
            else if (midVal > value) hi = mid - 1
            else return mid
        }
        return lo.inv()
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            if (midVal < value) lo = mid + 1
            else if (midVal > value) hi = mid - 1
            else return mid
        }
        return lo.inv()
    }
}
