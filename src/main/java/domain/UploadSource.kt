package domain

import app.entities.Prompt
import app.result.ResultError
import outcome.Outcome

/** Sends a photo to the server's gender detection and gives the gender found. */
interface UploadSource {
    suspend fun upload(path: String): Outcome<Prompt.Args.Gender, ResultError>
}
