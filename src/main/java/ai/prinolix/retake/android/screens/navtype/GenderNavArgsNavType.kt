/*
 * Carries an optional GenderNavArgs between destinations through JsonCodec. put and both get
 * overloads keep it as bytes in a Bundle or SavedStateHandle. serializeValue and parseValue turn
 * it into route text and back. Null is stored as a null byte array or as a marker string, and it
 * reads back as null.
 */
package ai.prinolix.retake.android.screens.navtype

import app.models2.GenderNavArgs
import app.json.JsonCodec
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class GenderNavArgsNavType(
    private val serializer: JsonCodec<GenderNavArgs>
) : DestinationsNavType<GenderNavArgs?>() {
    override fun get(bundle: Bundle, key: String): GenderNavArgs? {
        // A missing key or a stored null gives null without calling the codec.
        return bundle.getByteArray(key)?.let { fromByteArray(it) }
    }

    override fun put(bundle: Bundle, key: String, value: GenderNavArgs?) {
        bundle.putByteArray(key, value?.let { toByteArray(it) })
    }

    override fun parseValue(value: String): GenderNavArgs? {
        // Matches the decoded form of the marker that serializeValue writes for null.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.fromRouteString(value)
        }
    }

    override fun serializeValue(value: GenderNavArgs?): String {
        // Null is written as the percent-encoded form of the marker that parseValue checks for.
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(serializer.toRouteString(value))
        }
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): GenderNavArgs? {
        return savedStateHandle.get<ByteArray?>(key)?.let { fromByteArray(it) }
    }

    private fun fromByteArray(bytes: ByteArray): GenderNavArgs {
        return serializer.fromByteArray(bytes)
    }

    private fun toByteArray(value: GenderNavArgs): ByteArray {
        return serializer.toByteArray(value)
    }
}
