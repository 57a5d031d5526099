/*
 * Converts an Image between navigation argument forms: JSON bytes in a Bundle or SavedStateHandle,
 * and route text. Writes go through putValue into encodeToBytes, and both get overloads decode the
 * stored bytes with decodeBytes, so the same JsonCodec must be used on each side. Null is stored
 * as a null array and read back as null.
 */
package app.state.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.entities.Image
import app.json.JsonCodec
import sl.NavType
import ul.RouteCodec

class ImageNavType(private val serializer: JsonCodec) : NavType<Image>() {

    private fun deserialize(bs: ByteArray): Image {
        return serializer.decodeBytes(bs)
    }

    private fun serialize(value: Image): ByteArray {
        return serializer.encodeToBytes(value)
    }

    override fun put(bundle: Bundle, key: String, value: Image) {
        putValue(bundle, key, value)
    }

    override fun get(bundle: Bundle, key: String): Image? {
        return bundle.getByteArray(key)?.let(::deserialize)
    }

    fun get(savedStateHandle: SavedStateHandle, key: String): Image? {
        return savedStateHandle.get<ByteArray>(key)?.let(::deserialize)
    }

    override fun fromText(value: String): Image? {
        // Null marker; toText writes its percent-escaped form. Other text is parsed as JSON.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.decodeString(value)
        }
    }

    fun putValue(bundle: Bundle, key: String, value: Image?) {
        bundle.putByteArray(key, value?.let(::serialize))
    }

    /**
     * Null becomes the escaped marker, and any other value is JSON text passed through
     * RouteCodec.encode.
     */
    fun toText(value: Image?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            RouteCodec.encode(serializer.encodeToString(value))
        }
    }
}
