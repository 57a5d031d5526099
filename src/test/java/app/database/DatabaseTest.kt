/*
 * Checks the generated AppDatabase queries directly. A collection and two images inserted for it
 * come back through selectAll, selectById and selectImages. An image that names a collection that
 * does not exist is rejected.
 */
package app.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.db.queries.AppDatabase
import kotlinx.coroutines.Dispatchers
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
class DatabaseTest {
    private val db = AppDatabase.createDatabase(ApplicationProvider.getApplicationContext())

    /**
     * Maps each selectImages row to its id and path, ignoring the other four columns.
     */
    private fun imagesOf(id: String) =
        db.collectionQueries.selectImages(id) { imageId, _, path, _, _, _ -> imageId to path }

    @Test
    fun collectionAndImagesRoundTripThroughHeadshotDb() = runBlocking {
        db.collectionQueries.insert("c1")
        db.imageQueries.insert("i1", "c1", "images/c1/i1.png", "{}", "base.png", "{}")
        db.imageQueries.insert("i2", "c1", "images/c1/i2.png", "{}", "base.png", "{}")

        assertEquals(listOf("c1"), db.collectionQueries.selectAll().executeAsList())
        assertEquals("c1", db.collectionQueries.selectById("c1").executeAsOneOrNull())
        // selectImages is read as a flow mapped on Dispatchers.IO; first() takes its first list,
        // in the order i1 then i2.
        assertEquals(
            listOf("i1" to "images/c1/i1.png", "i2" to "images/c1/i2.png"),
            imagesOf("c1").asFlow().mapToList(Dispatchers.IO).first(),
        )
    }

    @Test
    fun imageOfUnknownCollectionIsRefused() {
        // Foreign keys are on (the driver's open callback), so an image needs its collection.
        val refused = runCatching {
            // Only the failure itself is checked, not the type of exception thrown.
            db.imageQueries.insert("i1", "missing", "p", "{}", "b", "{}")
        }.isFailure
        assertTrue(refused)
    }
}
