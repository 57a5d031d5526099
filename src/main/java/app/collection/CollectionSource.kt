package app.collection

import app.entities.Collection2
import app.entities.Image
import kotlinx.coroutines.flow.Flow

/** The app's saved collections and their images (History's data). */
interface CollectionSource {
    fun observeImages(collection: Collection2): Flow<List<Image>>

    suspend fun deleteCollection(collection: Collection2): Boolean

    suspend fun listCollections(): List<Collection2>

    suspend fun saveImage(collection: Collection2, image: Image): Boolean
}
