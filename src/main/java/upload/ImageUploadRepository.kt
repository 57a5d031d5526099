/*
 * Implements the image repository on a DAO, an upload API and a file system. Observing, removing
 * and clearing go straight to the DAO. Upload reads a local file, sends its bytes with the mapped
 * type and the resolved request, saves the returned bytes as a styled image, then inserts that
 * image into the collection. These steps run inside an outcome block, and each step's result is
 * bound before the next step uses it.
 */
package upload

import app.effects.ResolvableStyle
import app.effects.ResultType
import app.entities.Collection2
import app.entities.Image
import app.imagestore.readBytes
import app.imagestore.saveImage
import app.result.ResultError
import database.ImageDao
import app.args.ArgsProvider
import network.UploadApi
import okio.FileSystem
import repository.ImageRepository
import outcome.Outcome
import outcome.outcome

class ImageUploadRepository(
    private val fs : FileSystem,
    private val api : UploadApi,
    private val dao : ImageDao
) : ImageRepository {

    override fun fileSystem(collection: Collection2) = dao.observe(collection)


    override suspend fun remove(collection: Collection2) = dao.remove(collection)

    override suspend fun clearAll() = dao.clearAll()

    override suspend fun upload(
        collection: Collection2,
        path: String,
        resolvable: ResolvableStyle,
        type : ResultType
    ) : Outcome<Unit, ResultError> = outcome {
        // The whole file at path is read into memory before it is sent.
        val file = fs.readBytes(path)
        val result = api.send(file, type.toDataType(), resolvable.toRequest())
        val data = result.bind<ByteArray>()
        val image = fs.saveImage(collection, data, path, resolvable.style, resolvable.args)
            .bind<Image>()
        // add to collection
        val flag = dao.insert(collection, image)
        // A false insert flag turns into a LocalError outcome rather than an empty success.
        ensure(flag) { ResultError.LocalError(IllegalStateException("Failed to add image to database")) }
    }

    /**
     * Only args pass through the resolver, which turns them into the effect sent.
     */
    private fun ResolvableStyle.toRequest() : ArgsProvider {
        return ArgsProvider(
            style.id,
            resolver.createEffect(args)
        )
    }

}
