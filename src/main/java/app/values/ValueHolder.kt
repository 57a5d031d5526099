package app.values

/** A value that wraps one string. */
interface ValueHolder {
    val value: String
}
