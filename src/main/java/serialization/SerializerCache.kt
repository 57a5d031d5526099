/*
 * Memoizes serializer lookups in two levels, first by the class's Java class and then by its type
 * arguments wrapped as TypeKey values; compute runs only when a lookup misses.
 */
package serialization

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

internal class SerializerCache(
    private val compute: (KClass<*>, List<KType>) -> KSerializer<*>?,
) : SerializerProvider {
    private val cache = ConcurrentHashMap<Class<*>, ClassCache>()

    override fun serializerFor(
        key: KClass<*>,
        types: List<KType>,
    ): Result<KSerializer<*>?> {
        val classCache = cache.getOrPut(key.java) { ClassCache() }
        // List equality compares elements, so two lookups share an entry only when each of their
        // TypeKey values compares equal.
        val evaluated = types.map { TypeKey(it) }
        // Failures are cached as well, so a failing lookup is not recomputed
        val cached = classCache.map.getOrPut(evaluated) { runCatching { compute(key, types) } }
        return cached
    }
}
