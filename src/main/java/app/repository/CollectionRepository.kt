package app.repository

import app.entities.Collection2
import app.entities.Image
import kotlinx.coroutines.flow.Flow

/** The images of a saved collection, as they change. */
fun interface CollectionRepository {
    fun observe(collection: Collection2): Flow<List<Image>>
}
