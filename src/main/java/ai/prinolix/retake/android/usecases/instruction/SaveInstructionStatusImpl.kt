/*
 * Writes the show-instructions flag into the boolean preferences under the same key that
 * GetInstructionStatusImpl reads.
 */
package ai.prinolix.retake.android.usecases.instruction

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.booleans
import ai.prinolix.persistence.adapters.put
import ai.prinolix.retake.android.usecases.instruction.InstructionConstants.SHOW_INSTRUCTIONS

class SaveInstructionStatusImpl(private val preferences: Preferences)
    : SaveInstructionStatus
{
    override suspend fun invoke(showInstructions: Boolean) {
        // Storing false makes the reader return false instead of its true default.
        preferences.booleans.put(SHOW_INSTRUCTIONS, showInstructions)
    }
}
