/*
 * Holds string resource ids for an error's title and message, plus an optional error code.
 */
package ai.prinolix.retake.android.models.errors

import ai.prinolix.retake.R

data class ErrorMessage(
   val code: Int? = null,
   val title: Int = R.string.processing_error,
   val message: Int = R.string.processing_failed_desc
)
