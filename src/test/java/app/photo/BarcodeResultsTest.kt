/*
 * Checks fromBarcodes against a minimum size. An empty list fails with NoBarcodes, and among
 * several barcodes only those reaching minSize count. So 120 with 50 succeeds, while 120 with 150
 * gives TooManyBarcodes.
 */
package app.photo

import android.app.Application
import android.graphics.Rect
import app.result.ScanError
import com.google.mlkit.vision.barcode.common.Barcode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import outcome.Failure
import outcome.Success

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BarcodeResultsTest {
    /**
     * A square barcode with the given side, so one number sets both width and height.
     */
    private fun code(size: Int) = Barcode(Rect(0, 0, size, size), "code")

    @Test
    fun onlyBarcodesOfTheMinimumSizeCount() {
        assertEquals(Failure(ScanError.NoBarcodes), fromBarcodes(emptyList(), minSize = 100))
        assertEquals(Success(Unit), fromBarcodes(listOf(code(120), code(50)), minSize = 100))
        assertEquals(Failure(ScanError.TooManyBarcodes), fromBarcodes(listOf(code(120), code(150)), minSize = 100))
    }
}
