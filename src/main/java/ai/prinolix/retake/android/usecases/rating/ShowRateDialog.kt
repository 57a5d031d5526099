/*
 * Declares a suspend function type that takes no arguments and returns a Boolean.
 */
package ai.prinolix.retake.android.usecases.rating

interface ShowRateDialog : suspend () -> Boolean
