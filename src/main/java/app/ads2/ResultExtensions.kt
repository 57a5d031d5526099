package app.ads2

/**
 * The same outcome with [value] in place of a success's value; a failure stays.
 */
fun <T> Result<*>.replaceWith(value: T): Result<T> = map { value }
