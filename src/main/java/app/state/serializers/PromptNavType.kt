/*
 * Converts a Prompt between navigation argument forms: codec bytes in a Bundle or
 * SavedStateHandle, and JSON text in fromText. put delegates to putValue, which serializes with
 * encodeToBytes, and both get overloads decode with decodeBytes, so the same JsonCodec is needed
 * for writing and reading.
 */
package app.state.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.entities.Prompt
import app.json.JsonCodec
import sl.NavType

class PromptNavType(private val serializer: JsonCodec) :
    NavType<Prompt>() {

    private fun deserialize(bs: ByteArray): Prompt {
        return serializer.decodeBytes(bs)
    }

    private fun serialize(value: Prompt): ByteArray {
        return serializer.encodeToBytes(value)
    }

    override fun put(bundle: Bundle, key: String, value: Prompt) {
        putValue(bundle, key, value)
    }

    override fun get(bundle: Bundle, key: String): Prompt? {
        return bundle.getByteArray(key)?.let(::deserialize)
    }

    fun get(savedStateHandle: SavedStateHandle, key: String): Prompt? {
        return savedStateHandle.get<ByteArray>(key)?.let(::deserialize)
    }

    override fun fromText(value: String): Prompt? {
        // The marker string is read as null; any other string must be JSON the codec can decode
        // into a Prompt.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.decodeString(value)
        }
    }

    /**
     * A null Prompt stores a null entry under key, so get on that Bundle returns null and no
     * decoding happens.
     */
    fun putValue(bundle: Bundle, key: String, value: Prompt?) {
        bundle.putByteArray(key, value?.let(::serialize))
    }
}
