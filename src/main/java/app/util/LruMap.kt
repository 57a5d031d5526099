/*
 * Wraps an access-ordered LinkedHashMap so every put and every hit in get moves that key to the
 * most recent end; entries leave only through remove.
 */
package app.util

class LruMap(
    initialCapacity: Int,
    loadFactor: Float
) {
    // Access-ordered map: iteration runs from least to most recently used
    private val map: LinkedHashMap<Any, Any> = LinkedHashMap(
        initialCapacity,
        loadFactor,
        true
    )

    fun entries(): Set<MutableMap.MutableEntry<Any, Any>> = map.entries

    fun get(key: Any): Any? = map[key]

    fun put(key: Any, value: Any): Any? = map.put(key, value)

    fun remove(key: Any): Any? = map.remove(key)

    val isEmpty: Boolean
        get() = map.isEmpty()
}
