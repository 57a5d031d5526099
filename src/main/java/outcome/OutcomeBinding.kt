package outcome

/** Receiver of an [outcome] block: [bind] unwraps a Success or leaves the block with the Failure. */
class OutcomeBinding<E> {
    private class Bail(val binding: OutcomeBinding<*>, val failure: Failure<*>) : RuntimeException(null, null, false, false)

    fun <V> Outcome<V, E>.bind(): V = when (this) {
        is Success -> value
        is Failure -> throw Bail(this@OutcomeBinding, this)
    }

    /** Leaves the block with [error] unless [condition] holds. */
    fun ensure(condition: Boolean, error: () -> E) {
        if (!condition) Failure(error()).bind()
    }

    @Suppress("UNCHECKED_CAST")
    internal suspend fun <V> run(block: suspend OutcomeBinding<E>.() -> V): Outcome<V, E> =
        try {
            Success(block())
        } catch (bail: Bail) {
            if (bail.binding !== this) throw bail
            bail.failure as Failure<E>
        }
}

/** Runs [block]; the first [OutcomeBinding.bind] of a Failure ends it with that Failure. */
suspend fun <V, E> outcome(block: suspend OutcomeBinding<E>.() -> V): Outcome<V, E> = OutcomeBinding<E>().run(block)
