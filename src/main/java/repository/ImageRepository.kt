package repository

import app.effects.ResolvableStyle
import app.effects.ResultType
import app.entities.Collection2
import app.entities.Image
import app.result.ResultError
import kotlinx.coroutines.flow.Flow
import outcome.Outcome

/** The generated images of each collection: made by the server, kept on disk and in the database. */
interface ImageRepository {
    fun fileSystem(collection: Collection2): Flow<List<Image>>

    suspend fun remove(collection: Collection2): Boolean

    suspend fun clearAll()

    /** Sends the photo at [path] for [resolvable] and adds the image that comes back to [collection]. */
    suspend fun upload(collection: Collection2, path: String, resolvable: ResolvableStyle, type: ResultType): Outcome<Unit, ResultError>
}
