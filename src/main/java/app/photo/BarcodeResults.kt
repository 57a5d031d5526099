/*
 * Checks detected barcodes: null gives an exception error, an empty list gives NoBarcodes, and
 * more than one barcode at least minSize wide and high gives TooManyBarcodes; smaller barcodes are
 * skipped.
 */
package app.photo

import android.graphics.Rect
import app.result.ScanError
import com.google.mlkit.vision.barcode.common.Barcode
import outcome.Failure
import outcome.Outcome
import outcome.Success

fun fromBarcodes(barcodes: List<Barcode>?, minSize: Int): Outcome<Unit, ScanError> =
    validateBarcodes(barcodes = barcodes, minSize = minSize)

private fun validateBarcodes(barcodes: List<Barcode>?, minSize: Int): Outcome<Unit, ScanError> {
    if (barcodes == null) {
        return Failure(ScanError.Exception(NullPointerException()))
    }

    if (barcodes.isEmpty()) {
        return Failure(ScanError.NoBarcodes)
    }

    // Only barcodes at least minSize wide and high are counted
    var validCount = 0
    for (barcode in barcodes) {
        // This runs before each barcode, so with three large barcodes the third iteration returns
        // once the count reaches 2.
        if (validCount > 1) return Failure(ScanError.TooManyBarcodes)
        val box: Rect = barcode.boundingBox
        if (isTooSmall(rect = box, minSize = minSize)) continue
        validCount++
    }
    // This check is needed when the second valid barcode is the last one in the list.
    if (validCount > 1) return Failure(ScanError.TooManyBarcodes)

    return Success(Unit)
}

private fun isTooSmall(rect: Rect, minSize: Int): Boolean =
    rect.width() < minSize || rect.height() < minSize
