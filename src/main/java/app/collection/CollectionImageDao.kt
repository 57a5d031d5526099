/*
 * Adapts CollectionSource to ImageDao by forwarding each call to the matching source method.
 * Clearing has no single source call, so it is built from list and delete.
 */
package app.collection

import app.entities.Collection2
import app.entities.Image
import database.ImageDao

/** The upload chain's database side, over the saved collections. */
class CollectionImageDao(private val source: CollectionSource) : ImageDao {
    override fun observe(collection: Collection2) = source.observeImages(collection)

    override suspend fun remove(collection: Collection2) = source.deleteCollection(collection)

    override suspend fun clearAll() {
        // Each listed collection is deleted in turn, through the same call that remove uses.
        source.listCollections().forEach { source.deleteCollection(it) }
    }

    override suspend fun insert(collection: Collection2, image: Image) = source.saveImage(collection, image)
}
