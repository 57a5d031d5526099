/*
 * Converts GenderNavArgs between navigation argument forms: JSON bytes in a Bundle or
 * SavedStateHandle, and route text. Writes go through putValue and serialize into encodeToBytes,
 * and reads go through deserialize and decodeBytes, so both sides need the same JsonCodec. A null
 * value is stored as a null byte array and read back as null.
 */
package app.state.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.json.JsonCodec
import app.models2.GenderNavArgs
import sl.NavType
import ul.RouteCodec

class GenderNavArgsNavType(private val serializer: JsonCodec) : NavType<GenderNavArgs>() {

    private fun deserialize(bs: ByteArray): GenderNavArgs {
        return serializer.decodeBytes(bs)
    }

    private fun serialize(value: GenderNavArgs): ByteArray {
        return serializer.encodeToBytes(value)
    }

    override fun put(bundle: Bundle, key: String, value: GenderNavArgs) {
        putValue(bundle, key, value)
    }

    override fun get(bundle: Bundle, key: String): GenderNavArgs? {
        return bundle.getByteArray(key)?.let(::deserialize)
    }

    fun get(savedStateHandle: SavedStateHandle, key: String): GenderNavArgs? {
        return savedStateHandle.get<ByteArray>(key)?.let(::deserialize)
    }

    override fun fromText(value: String): GenderNavArgs? {
        // This marker means null; toText writes the same marker in percent-escaped form. Any other
        // text is decoded by the codec as JSON.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.decodeString(value)
        }
    }

    fun putValue(bundle: Bundle, key: String, value: GenderNavArgs?) {
        bundle.putByteArray(key, value?.let(::serialize))
    }

    /**
     * A non-null value is JSON-encoded and then passed through RouteCodec.encode before it goes
     * into a route.
     */
    fun toText(value: GenderNavArgs?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            RouteCodec.encode(serializer.encodeToString(value))
        }
    }
}
