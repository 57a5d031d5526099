/*
 * Maps error cases to string resource ids: title and message pairs for the default, server and
 * generic errors and for the numbered codes 1000, 1100 to 1108 and 1200.
 */
package resources

/**
 * Names for the string resources of the error messages.
 */
object Strings {
    val defaultErrorTitle = R.string.processing_error
    val defaultErrorMessage = R.string.processing_failed_desc
    val serverErrorTitle = R.string.processing_error_title
    val serverErrorMessage = R.string.service_error
    val error1000Title = R.string.authentication_error_title
    val error1000Message = R.string.autherization_error
    val error1100Title = R.string.validation_error_title
    /**
     * Codes 1100 to 1108 all share the same validation title and message resources.
     */
    val error1100Message = R.string.validation_error
    /**
     * Code 1101 has only a text entry and no title, unlike the other validation codes.
     */
    val error1101Text = R.string.validation_error
    val error1102Title = R.string.validation_error_title
    val error1102Message = R.string.validation_error
    val error1103Title = R.string.validation_error_title
    val error1103Message = R.string.validation_error
    val error1104Title = R.string.validation_error_title
    val error1104Message = R.string.validation_error
    val error1105Title = R.string.validation_error_title
    val error1105Message = R.string.validation_error
    val error1106Title = R.string.validation_error_title
    val error1106Message = R.string.validation_error
    val error1107Title = R.string.validation_error_title
    val error1107Message = R.string.validation_error
    val error1108Title = R.string.validation_error_title
    val error1108Message = R.string.validation_error
    /**
     * Code 1200 reuses the server error's title and message resources.
     */
    val error1200Title = R.string.processing_error_title
    val error1200Message = R.string.service_error
    val genericErrorTitle = R.string.vga_error_title
    val genericErrorMessage = R.string.internal_error
}
