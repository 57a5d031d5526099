package app.json

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.base64ToByteArray
import com.ramcosta.composedestinations.navargs.utils.toBase64Str
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import java.io.ByteArrayOutputStream

/**
 * Serializes one value type as JSON. Its string form is Base64 applied on top of the JSON
 * bytes.
 */
class JsonCodec<T : Any>(
    private val serializer: KSerializer<T>
) : DestinationsNavTypeSerializer<T> {

    override fun fromRouteString(routeStr: String): T {
        // The route string is turned into bytes first and then parsed, the reverse of
        // toRouteString.
        return fromByteArray(routeStr.base64ToByteArray())
    }

    fun fromByteArray(bytes: ByteArray): T {
        return bytes.inputStream().use { stream ->
            Json.decodeFromStream(serializer, stream)
        }
    }

    override fun toRouteString(value: T): String {
        return toByteArray(value).toBase64Str()
    }

    fun toByteArray(value: T): ByteArray {
        return ByteArrayOutputStream().use { outputStream ->
            Json.encodeToStream(serializer, value, outputStream)
            // The bytes are taken after encodeToStream returns, so they hold the whole document.
            outputStream.toByteArray()
        }
    }
}
