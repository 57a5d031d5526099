/*
 * Converts StyleNavArgs between navigation argument forms: JSON bytes in a Bundle or
 * SavedStateHandle, and route text. Writes go through putValue and serialize into encodeToBytes,
 * and reads go through deserialize and decodeBytes, so both sides depend on one JsonCodec. Null is
 * stored as a null byte array and read back as null, and in route text it becomes a fixed marker.
 */
package app.state.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.json.JsonCodec
import app.models2.StyleNavArgs
import sl.NavType
import ul.RouteCodec

class StyleNavArgsNavType(private val serializer: JsonCodec) :
    NavType<StyleNavArgs>() {

    private fun deserialize(bs: ByteArray): StyleNavArgs {
        return serializer.decodeBytes(bs)
    }

    private fun serialize(value: StyleNavArgs): ByteArray {
        return serializer.encodeToBytes(value)
    }

    override fun put(bundle: Bundle, key: String, value: StyleNavArgs) {
        putValue(bundle, key, value)
    }

    override fun get(bundle: Bundle, key: String): StyleNavArgs? {
        return bundle.getByteArray(key)?.let(::deserialize)
    }

    fun get(savedStateHandle: SavedStateHandle, key: String): StyleNavArgs? {
        return savedStateHandle.get<ByteArray>(key)?.let(::deserialize)
    }

    override fun fromText(value: String): StyleNavArgs? {
        // This matches the marker that toText writes as "%02null%03". Anything else is handed to
        // the codec as JSON.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.decodeString(value)
        }
    }

    fun putValue(bundle: Bundle, key: String, value: StyleNavArgs?) {
        bundle.putByteArray(key, value?.let(::serialize))
    }

    /**
     * Non-null values are JSON-encoded, then escaped with RouteCodec.encode for use inside a
     * route.
     */
    fun toText(value: StyleNavArgs?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            RouteCodec.encode(serializer.encodeToString(value))
        }
    }
}
