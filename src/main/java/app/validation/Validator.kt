package app.validation

/** Which paywall a free user is sent to: true for the Payment screen, false for the Discount screen. */
fun interface Validator {
    suspend operator fun invoke(): Boolean
}
