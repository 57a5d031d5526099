/*
 * Converts a Token to and from one preferences string, which gives this key its stored format.
 */
package app.auth.token

import app.datastore.Prefs
import app.preferences.PrefsKey

internal class TokenStorage(override val preferences: Prefs) : PrefsKey<Token> {
    // Stored as "<timestamp>::<token>"
    override val deserializer: (Token) -> String
        get() = { "${it.timestamp}::${it.token}" }

    /**
     * Splits at the first "::" only, so "1700::a::b" gives timestamp 1700 and token "a::b"; a
     * non-numeric timestamp makes toLong throw.
     */
    override val serializer: (String) -> Token
        get() = {
            val split = it.split("::", limit = 2)
            val timeStamp = split[0]
            val token = split[1]
            Token(token, timeStamp.toLong())
        }

}
