/*
 * Implements PhotoScanner by loading the image at a URI string, running ML Kit barcode detection
 * on it, and passing the detected list to fromBarcodes for validation.
 */
package app.photo

import android.content.Context
import app.media.toUri
import app.result.ScanError
import app.scanner.PhotoScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.tasks.await
import outcome.Failure
import outcome.Outcome

class BarcodeScanner(
    private val context: Context,
) : PhotoScanner {
    /**
     * One detection client is created per instance and reused for every scan.
     */
    private val scanner: com.google.mlkit.vision.barcode.BarcodeScanner = BarcodeScanning.getClient()

    override suspend fun scanBarcodes(
        uriString: String,
        minSize: Int,
    ): Outcome<Unit, ScanError> {
        val uri = uriString.toUri()
        // Any exception from reading the file or from detection becomes a ScanError.Exception
        // failure.
        return runCatching {
            val image = InputImage.fromFilePath(context, uri)
            val task = scanner.process(image)
            task.await()
        }.fold(
            onSuccess = { barcodes ->
                fromBarcodes(barcodes = barcodes, minSize = minSize)
            },
            onFailure = { error ->
                Failure(ScanError.Exception(error))
            },
        )
    }
}
