package app.result

/**
 * Why a barcode scan of a photo was refused.
 */
sealed class ScanError {
    data class Exception(val error: Throwable) : ScanError()

    data object NoBarcodes : ScanError()

    data object TooManyBarcodes : ScanError()
}
