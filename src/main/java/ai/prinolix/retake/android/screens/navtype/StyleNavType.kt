package ai.prinolix.retake.android.screens.navtype

import app.entities.Style
import app.json.JsonCodec
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * A custom [DestinationsNavType] implementation for [Style] that uses byte array
 * serialization.
 *
 * @property serializer The serializer used to convert between [Style] and byte arrays
 */
class StyleNavType(
    private val serializer: JsonCodec<Style>,
) : DestinationsNavType<Style?>() {

    /**
     * Retrieves a [Style] object from a Bundle using byte array serialization.
     */
    override fun get(bundle: Bundle, key: String): Style? {
        // An absent or null entry returns null and skips deserialization.
        return bundle.getByteArray(key)?.fromByteArray()
    }

    /**
     * Stores a [Style] object in a Bundle using byte array serialization.
     */
    override fun put(bundle: Bundle, key: String, value: Style?) {
        // A null Style is stored as a null byte array, which get reads back as null.
        bundle.putByteArray(key, value?.toByteArray())
    }

    /**
     * Parses a string-serialized [Style] object from a nav argument.
     */
    override fun parseValue(value: String): Style? {
        // The null marker is compared after percent-decoding, matching the "%02null%03" that
        // serializeValue emits.
        return when (value) {
            "\u0002null\u0003" -> null
            else -> serializer.fromRouteString(value)
        }
    }

    /**
     * Serializes a [Style] object into a nav-safe string for navigation.
     */
    override fun serializeValue(value: Style?): String {
        return when (value) {
            // Percent-encoded form of the null marker that parseValue checks for.
            null -> "%02null%03"
            else -> encodeForRoute(serializer.toRouteString(value))
        }
    }

    /**
     * Retrieves a [Style] object from SavedStateHandle using byte array serialization.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): Style? {
        // Reads the byte array that put stored, decoded by the same serializer.
        return savedStateHandle.get<ByteArray>(key)?.fromByteArray()
    }

    private fun ByteArray.fromByteArray() = serializer.fromByteArray(this)

    private fun Style.toByteArray() = serializer.toByteArray(this)

}
