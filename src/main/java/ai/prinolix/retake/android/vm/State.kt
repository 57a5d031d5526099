package ai.prinolix.retake.android.vm

/** Marks a screen's state. */
interface State
