/*
 * Holds the preference key shared by the instruction status reader and writer.
 */
package ai.prinolix.retake.android.usecases.instruction

object InstructionConstants {

    const val SHOW_INSTRUCTIONS = "ShowInstructions"
}
