package app.scanner

import app.result.ScanError
import outcome.Outcome

/** Checks a photo for barcodes: Success unless the photo holds none or more than one large enough. */
interface PhotoScanner {
    suspend fun scanBarcodes(uriString: String, minSize: Int): Outcome<Unit, ScanError>
}
