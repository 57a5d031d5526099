/*
 * Reads and writes collections and images through SQLDelight queries, and maps rows to Image with
 * images(), which decodes the JSON style and args that saveImage encodes. saveImage needs the
 * collection row to exist first.
 */
package app.collection

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.db.queries.AppDatabase
import app.db.queries.CollectionQueries
import app.db.queries.ImageQueries
import app.entities.Collection2
import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.uuid.Uuid
import app.uuid.toUuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json

class CollectionRepository(db: AppDatabase) : CollectionSource {
    private val collectionStore: CollectionQueries = db.collectionQueries
    private val imageStore: ImageQueries = db.imageQueries

    override fun observeImages(collection: Collection2): Flow<List<Image>> {
        // asFlow re-runs the query whenever its tables report a change, and mapToList maps the
        // rows on Dispatchers.IO.
        return collectionStore.selectImages(collection.id.value, ::images)
            .asFlow()
            .mapToList(Dispatchers.IO)
    }

    override suspend fun deleteCollection(collection: Collection2): Boolean {
        // Returns true however many rows the delete affected.
        return collectionStore.delete(collection.id.value).run { true }
    }

    override suspend fun listCollections(): List<Collection2> {
        // Runs one extra image query per collection id, so two collections cost three queries.
        return collectionStore.selectAll().executeAsList().map { id ->
            Collection2(
                id = Uuid.toUuid(id),
                images = collectionStore.selectImages(id, ::images).executeAsList()
            )
        }
    }

    override suspend fun saveImage(
        collection: Collection2,
        image: Image
    ): Boolean {
        // verify Collection exists
        if (collectionStore.selectById(collection.id.value).executeAsOneOrNull() == null) {
            // A missing collection reaches callers as an exception, not as a false result.
            throw IllegalStateException("Collection does not exist: Call CreateCollection first")
        }

        // Destructuring follows Image's component order, so reordering its constructor properties
        // would put values in the wrong columns.
        val (id, style, filePath, base, args) = image
        imageStore.insert(
            id = id.value,
            collectionId = collection.id.value,
            path = filePath,
            style = Json.encodeToString(Style.serializer(), style),
            base = base,
            args = Json.encodeToString(Prompt.Args.serializer(), args)
        )
        return true
    }
}
