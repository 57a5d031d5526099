package uf

/** The app's result type under the names some files import: the same as outcome.Outcome. */
typealias Outcome<V, E> = outcome.Outcome<V, E>
typealias Success<V> = outcome.Success<V>
typealias Failure<E> = outcome.Failure<E>

fun <V, E> Outcome<V, E>.getOrNull(): V? = valueOrNull()

fun <V, E> Outcome<V, E>.valueOrNull(): V? = (this as? Success)?.value

fun <V, E> Outcome<V, E>.errorOrNull(): E? = (this as? Failure)?.value

inline fun <V, E, R> Outcome<V, E>.map(transform: (V) -> R): Outcome<R, E> = when (this) {
    is Success -> Success(transform(value))
    is Failure -> this
}
