package outcome

/**
 * The result of an operation that can fail: a [Success] with its value, or a [Failure] with its error.
 * The app's one result type; V is the value's type, E the error's.
 */
sealed class Outcome<out V, out E>

data class Success<out V>(val value: V) : Outcome<V, Nothing>()

data class Failure<out E>(val value: E) : Outcome<Nothing, E>() {
    val error: E get() = value
}

fun <V, E> Outcome<V, E>.valueOrNull(): V? = (this as? Success)?.value

fun <V, E> Outcome<V, E>.getOrNull(): V? = valueOrNull()

fun <V, E> Outcome<V, E>.errorOrNull(): E? = (this as? Failure)?.value

inline fun <V, E> Outcome<V, E>.getOrElse(default: (E) -> V): V = when (this) {
    is Success -> value
    is Failure -> default(value)
}

inline fun <V, E, R> Outcome<V, E>.map(transform: (V) -> R): Outcome<R, E> = when (this) {
    is Success -> Success(transform(value))
    is Failure -> this
}

inline fun <V, E> Outcome<V, E>.onSuccess(action: (V) -> Unit): Outcome<V, E> {
    if (this is Success) action(value)
    return this
}

inline fun <V, E> Outcome<V, E>.onFailure(action: (E) -> Unit): Outcome<V, E> {
    if (this is Failure) action(value)
    return this
}
