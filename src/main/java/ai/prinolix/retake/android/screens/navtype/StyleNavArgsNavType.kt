package ai.prinolix.retake.android.screens.navtype

import app.models2.StyleNavArgs
import app.json.JsonCodec
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * A custom [DestinationsNavType] implementation for [StyleNavArgs] that uses byte array
 * serialization.
 *
 * @property serializer The serializer used to convert between [StyleNavArgs] and byte arrays
 */
class StyleNavArgsNavType(
    private val serializer: JsonCodec<StyleNavArgs>,
) : DestinationsNavType<StyleNavArgs?>() {

    /**
     * Retrieves a [StyleNavArgs] object from a Bundle using byte array serialization.
     */
    override fun get(bundle: Bundle, key: String): StyleNavArgs? {
        // A missing key or null entry yields null before the serializer runs.
        return bundle.getByteArray(key)?.fromByteArray()
    }

    /**
     * Stores a [StyleNavArgs] object in a Bundle using byte array serialization.
     */
    override fun put(bundle: Bundle, key: String, value: StyleNavArgs?) {
        // A null value stores null under the key, so get returns null without calling the
        // serializer.
        bundle.putByteArray(key, value?.toByteArray())
    }

    /**
     * Parses a string-serialized [StyleNavArgs] object from a nav argument.
     */
    override fun parseValue(value: String): StyleNavArgs? {
        // Route values arrive already percent-decoded, so the "%02null%03" written by
        // serializeValue comes back as these control characters and maps to null.
        return when (value) {
            "\u0002null\u0003" -> null
            else -> serializer.fromRouteString(value)
        }
    }

    /**
     * Serializes a [StyleNavArgs] object into a nav-safe string for navigation.
     */
    override fun serializeValue(value: StyleNavArgs?): String {
        return when (value) {
            // Written percent-encoded so it survives the route as-is; parseValue matches its
            // decoded form.
            null -> "%02null%03"
            else -> encodeForRoute(serializer.toRouteString(value))
        }
    }

    /**
     * Retrieves a [StyleNavArgs] object from SavedStateHandle using byte array serialization.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): StyleNavArgs? {
        // Expects the ByteArray that put wrote under the same key.
        return savedStateHandle.get<ByteArray>(key)?.fromByteArray()
    }

    private fun ByteArray.fromByteArray() = serializer.fromByteArray(this)

    private fun StyleNavArgs.toByteArray() = serializer.toByteArray(this)

}
