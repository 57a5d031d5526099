/*
 * Extension functions on an okio FileSystem store image bytes as PNG files under a per-collection
 * folder and read whole files back. saveImage picks a fresh id, builds the path, writes through
 * writeBytes, and turns any thrown error into a Failure.
 */
package app.imagestore

import app.entities.Collection2
import app.entities.Image
import app.entities.Prompt
import app.entities.Style
import app.result.ResultError
import app.uuid.Uuid
import app.uuid.randomUuid
import okio.FileSystem
import okio.Path.Companion.toPath
import okio.buffer
import okio.use
import outcome.Failure
import outcome.Outcome
import outcome.Success

fun FileSystem.saveImage(
    collection: Collection2,
    bytes: ByteArray,
    base: String,
    style: Style,
    args: Prompt.Args
): Outcome<Image, ResultError> {
    val id = Uuid.randomUuid()
    // For example, collection id c1 and image id x give images/c1/x.png, which is also kept in the
    // returned Image.
    val path = "images/${collection.id.value}/${id.value}.png"

    return runCatching {
        writeBytes(path, bytes)
    }.fold(
        onSuccess = { Success(Image(id, style, path, base, args)) },
        onFailure = { Failure(ResultError.LocalError(it)) }
    )
}

fun FileSystem.readBytes(path: String): ByteArray =
    path.toPath().let { p ->
        source(p).use {
            // The whole file is read into memory, and any read error is thrown to the caller.
            it.buffer().use { source ->
                source.readByteArray()
            }
        }
    }

fun FileSystem.writeBytes(path: String, data: ByteArray) {
    path.toPath().let { p ->
        // drop the last segment (the file name) and create the remaining path as directories
        createDirectories(
            p.segments.dropLast(1).joinToString("/").toPath()
        )

        // Closing the buffered sink flushes the data before the inner sink closes.
        sink(p).use {
            it.buffer().use { sink ->
                sink.write(data)
            }
        }
    }
}
