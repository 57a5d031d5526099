package detection

import android.content.Context
import app.media.toUri
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import kotlinx.coroutines.tasks.await
import outcome.Failure
import outcome.Outcome
import outcome.Success

/** Checks that the photo at a path shows a face. */
fun interface DetectFaceUseCase {
    suspend operator fun invoke(path: String): Outcome<Unit, Throwable>
}

/** Face check with the on-device face detector: Success when at least one face is found. */
class FaceDetectionUseCase(private val context: Context) : DetectFaceUseCase {
    private val detector = FaceDetection.getClient()

    override suspend fun invoke(path: String): Outcome<Unit, Throwable> =
        try {
            val faces = detector.process(InputImage.fromFilePath(context, path.toUri())).await()
            if (faces.isEmpty()) Failure(NoSuchElementException("No face found")) else Success(Unit)
        } catch (e: Exception) {
            Failure(e)
        }
}
