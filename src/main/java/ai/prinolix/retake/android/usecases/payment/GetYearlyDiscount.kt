package ai.prinolix.retake.android.usecases.payment

/** The yearly discount in whole percent. */
interface GetYearlyDiscount : suspend () -> Int
