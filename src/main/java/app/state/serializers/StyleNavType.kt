/*
 * Converts a Style between navigation argument forms: JSON bytes in a Bundle or SavedStateHandle,
 * and route text. Writes go through putValue into encodeToBytes, and both get overloads decode
 * with decodeBytes, so writer and reader must share a JsonCodec. A null Style is stored as a null
 * array and returns null on read.
 */
package app.state.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.entities.Style
import app.json.JsonCodec
import sl.NavType
import ul.RouteCodec

class StyleNavType(private val serializer: JsonCodec) : NavType<Style>() {

    private fun deserialize(bs: ByteArray): Style {
        return serializer.decodeBytes(bs)
    }

    private fun serialize(value: Style): ByteArray {
        return serializer.encodeToBytes(value)
    }

    override fun put(bundle: Bundle, key: String, value: Style) {
        putValue(bundle, key, value)
    }

    override fun get(bundle: Bundle, key: String): Style? {
        return bundle.getByteArray(key)?.let(::deserialize)
    }

    fun get(savedStateHandle: SavedStateHandle, key: String): Style? {
        return savedStateHandle.get<ByteArray>(key)?.let(::deserialize)
    }

    override fun fromText(value: String): Style? {
        // Null marker, returned as null; toText emits its percent-escaped form. Other text is
        // decoded as JSON.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.decodeString(value)
        }
    }

    fun putValue(bundle: Bundle, key: String, value: Style?) {
        bundle.putByteArray(key, value?.let(::serialize))
    }

    /**
     * Null yields the escaped marker; any other Style is JSON passed through RouteCodec.encode.
     */
    fun toText(value: Style?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            RouteCodec.encode(serializer.encodeToString(value))
        }
    }
}
