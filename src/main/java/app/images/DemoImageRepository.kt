package app.images

import app.datastore.ImmutablePrefs
import app.models.DemoImage
import app.preferences.wrapPreferences
import app.result.Failure
import app.result.Success
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class DemoImageRepository(private val immutablePrefs: ImmutablePrefs) : GenerateStates {

    /**
     * The demo images are stored as a JSON list under the "gallery_demo_images" key.
     */
    override suspend fun invoke(): List<DemoImage> {
        val rawPrefs = immutablePrefs.wrapPreferences().unwrap()
        val jsonResult = rawPrefs.getString(
            "gallery_demo_images"
        )

        // A read failure passes through unchanged, and decoding is only attempted when the string
        // was read.
        val decoded = when (jsonResult) {
            is Success -> Success(Json.decodeFromString<List<DemoImage>>(jsonResult.value))
            is Failure -> jsonResult
        }

        // A value that could not be read yields no demo images
        return when (decoded) {
            is Success -> decoded.value
            is Failure -> emptyList()
        }
    }
}
