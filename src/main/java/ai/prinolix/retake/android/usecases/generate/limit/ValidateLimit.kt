/*
 * A suspend function type that checks the generation limit and returns a Boolean or an
 * IllegalStateException.
 */
package ai.prinolix.retake.android.usecases.generate.limit

import com.github.michaelbull.result.Result

interface ValidateLimit : suspend () -> Result<Boolean, IllegalStateException>
