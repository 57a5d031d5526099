package ai.prinolix.retake.android.usecases.instruction

/** Returns whether the instructions should be shown; true when nothing is stored. */
interface GetInstructionStatus : suspend () -> Boolean
