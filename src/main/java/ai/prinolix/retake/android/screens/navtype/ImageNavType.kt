/*
 * Moves an optional Image between screens. It is stored as codec bytes in a Bundle or
 * SavedStateHandle, and as escaped codec text in a route. serializeValue writes a marker for null
 * that parseValue maps back to null.
 */
package ai.prinolix.retake.android.screens.navtype

import app.entities.Image
import app.json.JsonCodec
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ImageNavType(
    private val serializer: JsonCodec<Image>
) : DestinationsNavType<Image?>() {
    override fun get(bundle: Bundle, key: String): Image? {
        // Without a stored byte array the result is null, and no decoding happens.
        return bundle.getByteArray(key)?.let { fromByteArray(it) }
    }

    override fun put(bundle: Bundle, key: String, value: Image?) {
        bundle.putByteArray(key, value?.let { toByteArray(it) })
    }

    override fun parseValue(value: String): Image? {
        // Only the exact marker means null. Any other text goes to the codec.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.fromRouteString(value)
        }
    }

    override fun serializeValue(value: Image?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(serializer.toRouteString(value))
        }
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): Image? {
        // Uses the same byte layout as put, so a value saved here decodes like one from a Bundle.
        return savedStateHandle.get<ByteArray?>(key)?.let { fromByteArray(it) }
    }

    private fun fromByteArray(bytes: ByteArray): Image {
        return serializer.fromByteArray(bytes)
    }

    private fun toByteArray(value: Image): ByteArray {
        return serializer.toByteArray(value)
    }
}
