/*
 * Database access for generated images, kept per collection: a live Flow of a collection's images,
 * plus insertion, removal and clearing.
 */
package database

import app.entities.Collection2
import app.entities.Image
import kotlinx.coroutines.flow.Flow

/** The database side of the generated images. */
interface ImageDao {
    fun observe(collection: Collection2): Flow<List<Image>>

    suspend fun remove(collection: Collection2): Boolean

    suspend fun clearAll()

    suspend fun insert(collection: Collection2, image: Image): Boolean
}
