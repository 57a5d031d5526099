package app.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import com.ramcosta.composedestinations.navargs.utils.base64ToByteArray
import com.ramcosta.composedestinations.navargs.utils.toBase64Str
import java.io.ByteArrayOutputStream

/**
 * Serializes one value type as JSON. Its string form is the route's Base64 applied on top of the
 * JSON bytes.
 */
class JsonCodec(
    private val serializer: KSerializer<Any>
) {

    fun decodeFromString(routeStr: String): Any? {
        // The route string is turned into bytes first and then parsed, the reverse of
        // encodeToString.
        return decodeFromBytes(routeStr.base64ToByteArray())
    }

    fun decodeFromBytes(bytes: ByteArray): Any? {
        return bytes.inputStream().use { stream ->
            Json.decodeFromStream(serializer, stream)
        }
    }

    fun encodeToString(value: Any): String {
        return encodeToBytes(value).toBase64Str()
    }

    fun encodeToBytes(value: Any): ByteArray {
        return ByteArrayOutputStream().use { outputStream ->
            Json.encodeToStream(serializer, value, outputStream)
            // The bytes are taken after encodeToStream returns, so they hold the whole document.
            outputStream.toByteArray()
        }
    }
}
