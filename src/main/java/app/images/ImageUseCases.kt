package app.images

import android.graphics.Bitmap
import app.models.DemoImage
import outcome.Outcome
import java.io.File

/** Downloads a picture; null when it can't be had. */
fun interface BitmapSource {
    suspend operator fun invoke(url: String): Bitmap?
}

/** Downloads a picture into a local file. */
fun interface DownloadImageUseCase {
    suspend operator fun invoke(url: String): Outcome<File, Throwable>
}

/** The gallery's demo photos. */
fun interface GetDemoImagesUseCase {
    suspend operator fun invoke(): List<DemoImage>
}
