/*
 * Converts GenerateType between navigation argument forms: codec bytes in a Bundle or
 * SavedStateHandle, and route text. Writes pass through putValue and serialize to encodeToBytes,
 * and both get overloads decode with decodeBytes, so writer and reader must share the same
 * JsonCodec. A null value is kept as a null byte array, so reads return null instead of decoding.
 */
package app.state.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.json.JsonCodec
import generate.models.GenerateType
import sl.NavType
import ul.RouteCodec

class GenerateTypeNavType(private val serializer: JsonCodec) :
    NavType<GenerateType>() {

    private fun deserialize(bs: ByteArray): GenerateType {
        return serializer.decodeBytes(bs)
    }

    private fun serialize(value: GenerateType): ByteArray {
        return serializer.encodeToBytes(value)
    }

    override fun put(bundle: Bundle, key: String, value: GenerateType) {
        putValue(bundle, key, value)
    }

    override fun get(bundle: Bundle, key: String): GenerateType? {
        return bundle.getByteArray(key)?.let(::deserialize)
    }

    fun get(savedStateHandle: SavedStateHandle, key: String): GenerateType? {
        return savedStateHandle.get<ByteArray>(key)?.let(::deserialize)
    }

    override fun fromText(value: String): GenerateType? {
        // This control-character marker stands for null and is returned without touching the
        // codec; toText emits it percent-escaped as "%02null%03".
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.decodeString(value)
        }
    }

    fun putValue(bundle: Bundle, key: String, value: GenerateType?) {
        bundle.putByteArray(key, value?.let(::serialize))
    }

    fun toText(value: GenerateType?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            RouteCodec.encode(serializer.encodeToString(value))
        }
    }
}
