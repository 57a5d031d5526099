/*
 * Exercises CollectionRepository over a database from AppDatabase.createDatabase. It saves an
 * image into an inserted collection, lists collections with their images, observes a collection's
 * images as a flow and deletes a collection along with its images. Each test inserts the
 * collection row itself, since saveImage is expected to fail without it.
 */
package app.collection

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.database.createDatabase
import app.db.queries.AppDatabase
import app.entities.Asset
import app.entities.Collection2
import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.uuid.Uuid
import app.uuid.randomUuid
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollectionRepositoryTest {
    private val db = AppDatabase.createDatabase(ApplicationProvider.getApplicationContext())
    private val repository = CollectionRepository(db)
    /**
     * Starts with no images; the expected listing is this value copied with the saved image added.
     */
    private val collection = Collection2(Uuid.randomUuid(), emptyList())
    private val image = Image(
        id = Uuid.randomUuid(),
        style = Style(id = 7, title = "Studio", asset = Asset.Image("studio.webp"), prompt = Prompt.Single("studio portrait")),
        path = "images/a.png",
        base = "photo.jpg",
        args = Prompt.Args.Gender.Female,
    )

    @Test
    fun savedImageComesBackWithItsCollection() = runBlocking {
        db.collectionQueries.insert(collection.id.value)
        assertTrue(repository.saveImage(collection, image))

        assertEquals(listOf(collection.copy(images = listOf(image))), repository.listCollections())
        // first() takes the flow's current list, so the check sees the saved image without waiting
        // for later emissions.
        assertEquals(listOf(image), repository.observeImages(collection).first())
    }

    /**
     * No collection row is inserted here, so saveImage must throw IllegalStateException, which the
     * annotation expects.
     */
    @Test(expected = IllegalStateException::class)
    fun imageNeedsAnExistingCollection(): Unit = runBlocking {
        repository.saveImage(collection, image)
    }

    @Test
    fun deleteCollectionRemovesItAndItsImages() = runBlocking {
        db.collectionQueries.insert(collection.id.value)
        repository.saveImage(collection, image)

        assertTrue(repository.deleteCollection(collection))

        assertTrue(repository.listCollections().isEmpty())
        // Observing a deleted collection yields an empty list rather than an error.
        assertTrue(repository.observeImages(collection).first().isEmpty())
    }
}
