/*
 * Tests that DemoImageRepository reads a JSON list of demo images from the preferences under
 * gallery_demo_images, and that it returns an empty list when the key is absent. The fake prefs
 * answer from a map.
 */
package app.images

import app.datastore.ImmutablePrefs
import app.models.DemoImage
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import outcome.Failure
import outcome.Outcome
import outcome.Success

class DemoImageRepositoryTest {
    private fun prefs(values: Map<String, String>) = object : ImmutablePrefs {
        override fun get(key: String) = flowOf(value(key))
        override suspend fun getValueSuspend(key: String) = value(key)
        // A key in the map gives Success with its string. A missing key gives a Failure wrapping
        // NoSuchElementException, which the second test relies on.
        private fun value(key: String): Outcome<String, Throwable> =
            values[key]?.let { Success(it) } ?: Failure(NoSuchElementException(key))
    }

    @Test
    fun demoImagesComeFromTheStoredList() = runBlocking {
        val stored = """[{"id":1,"url":"https://example.test/1.jpg"},{"id":2,"url":"https://example.test/2.jpg"}]"""
        val images = DemoImageRepository(prefs(mapOf("gallery_demo_images" to stored)))()
        assertEquals(listOf(DemoImage(1, "https://example.test/1.jpg"), DemoImage(2, "https://example.test/2.jpg")), images)
    }

    @Test
    fun noStoredListNoDemoImages() = runBlocking {
        assertEquals(emptyList<DemoImage>(), DemoImageRepository(prefs(emptyMap()))())
    }
}
