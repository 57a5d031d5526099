package detection

import app.entities.Prompt
import app.result.ResultError
import domain.UploadSource
import outcome.Outcome

/** Asks the server which gender the photo at a path shows. */
fun interface DetectGenderUseCase {
    suspend operator fun invoke(path: String): Outcome<Prompt.Args.Gender, ResultError>
}

/** Gender check through the server's gender detection upload. */
class ServerGenderDetection(private val source: UploadSource) : DetectGenderUseCase {
    override suspend fun invoke(path: String): Outcome<Prompt.Args.Gender, ResultError> = source.upload(path)
}
