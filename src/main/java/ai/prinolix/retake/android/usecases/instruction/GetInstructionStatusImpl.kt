/*
 * Reads the stored show-instructions flag once from the boolean preferences, and returns true when
 * the read gives an error.
 */
package ai.prinolix.retake.android.usecases.instruction

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.booleans
import ai.prinolix.persistence.adapters.get
import ai.prinolix.retake.android.usecases.instruction.InstructionConstants.SHOW_INSTRUCTIONS

import com.github.michaelbull.result.getOrElse

import kotlinx.coroutines.flow.first

class GetInstructionStatusImpl(private val preferences: Preferences)
    : GetInstructionStatus
{
    override suspend fun invoke(): Boolean {
        val booleans = preferences.booleans
        // first() takes only the current value and does not watch for later changes.
        return booleans[SHOW_INSTRUCTIONS].first().getOrElse { true }
    }
}
