/*
 * Maps an ErrorInfo's numeric code to an ErrorMessage of title and message resource ids, keeping
 * the original code.
 */
@file:JvmName("ErrorMessageKt")

package ai.prinolix.retake.android.models.errors

import app.result.ErrorInfo
import ai.prinolix.retake.R

fun ErrorInfo.message(): ErrorMessage{
   val error = this
   return when(error.code){
      in 1000..1007 -> ErrorMessage(error.code, R.string.authentication_error_title, R.string.autherization_error)
      // Only exactly 1100 counts as a validation error, so a code such as 1150 falls through to
      // the internal error case.
      1100 -> ErrorMessage(error.code, R.string.validation_error_title, R.string.validation_error)
      in 1200..1299 -> ErrorMessage(error.code, R.string.processing_error_title, R.string.service_error)
      in 1300..1399 -> ErrorMessage(error.code, R.string.vga_error_title, R.string.internal_error)
      else -> ErrorMessage(error.code, R.string.vga_error_title, R.string.internal_error)
   }
}
