package ads

/**
 * Starts one ad load per call and reports its end state (Loaded or Error) to the callback.
 */
fun interface AdQueueBuilder {
    operator fun invoke(callback: (AdState) -> Unit)
}
