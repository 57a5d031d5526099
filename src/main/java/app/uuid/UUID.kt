package app.uuid

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class UUID(val value: String) {
    /**
     * The empty companion lets toUuid and randomUuid be called as UUID.toUuid(...) and
     * UUID.randomUuid().
     */
    companion object
}
