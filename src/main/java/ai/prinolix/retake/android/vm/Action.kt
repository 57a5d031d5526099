package ai.prinolix.retake.android.vm

/** Marks an action a screen sends to its view model. */
interface Action
