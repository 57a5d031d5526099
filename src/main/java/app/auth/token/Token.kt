/*
 * Holds a token string with the timestamp stored alongside it.
 */
package app.auth.token

data class Token(val token: String, val timestamp: Long)
