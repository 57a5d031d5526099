/*
 * Starts Koin with the collection module and uses the instances it provides to check two things.
 * An image inserted through ImageDao is returned by CategoryRepository.fetchCategories inside its
 * collection. After clearAll, nothing is listed.
 */
package app.collection

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.db.queries.AppDatabase
import app.entities.Asset
import app.entities.Collection2
import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.repository.CategoryRepository
import app.uuid.Uuid
import app.uuid.randomUuid
import database.ImageDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollectionModuleTest {
    private val koin = startKoin {
        androidContext(ApplicationProvider.getApplicationContext())
        modules(module)
    }.koin

    @After
    fun stop() = stopKoin()

    @Test
    fun uploadedResultIsListedForHistory() = runBlocking {
        val collection = Collection2(Uuid.randomUuid(), emptyList())
        val image = Image(Uuid.randomUuid(), Style(id = 1, title = "Studio", asset = Asset.Image("s.webp"), prompt = Prompt.Single("p")),
            "images/r.png", "photo.jpg", Prompt.Args.None)
        // The collection row is inserted directly through the database first, because the image
        // insert needs it to exist.
        koin.get<AppDatabase>().collectionQueries.insert(collection.id.value)

        koin.get<ImageDao>().insert(collection, image)

        assertEquals(listOf(collection.copy(images = listOf(image))), koin.get<CategoryRepository>().fetchCategories())
        koin.get<ImageDao>().clearAll()
        // After clearAll the collection is no longer listed either, so fetchCategories returns an
        // empty list.
        assertEquals(emptyList<Collection2>(), koin.get<CategoryRepository>().fetchCategories())
    }
}
