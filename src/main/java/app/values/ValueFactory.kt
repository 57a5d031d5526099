/*
 * Both builders wrap the given string unchanged in a new TextValue.
 */
package app.values

fun fromName(name: String): TextValue {
    return TextValue(name)
}

fun fromTitle(name: String): TextValue {
    return TextValue(name)
}
