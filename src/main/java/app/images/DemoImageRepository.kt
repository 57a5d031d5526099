/*
 * Reads a JSON string stored under the gallery_demo_images preference key and decodes it into a
 * list of demo images. It returns an empty list when the preference read reports Failure.
 */
package app.images

import app.datastore.ImmutablePrefs
import app.models.DemoImage
import app.preferences.wrapPreferences
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import outcome.Failure
import outcome.Success

class DemoImageRepository(private val immutablePrefs: ImmutablePrefs) : GetDemoImagesUseCase {

    override suspend fun invoke(): List<DemoImage> {
        val rawPrefs = immutablePrefs.wrapPreferences().preferences
        val jsonResult = rawPrefs.getValueSuspend(
            "gallery_demo_images"
        )

        // Only the Success branch is decoded. A malformed JSON string throws from decodeFromString
        // instead of becoming a Failure, so it reaches the caller.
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
