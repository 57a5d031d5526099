package ai.prinolix.retake.android.usecases.instruction

/**
 * Saves whether the instructions should be shown.
 */
interface SaveInstructionStatus : suspend (Boolean) -> Unit
