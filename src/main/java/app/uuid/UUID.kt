package app.uuid

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class Uuid(val value: String) {
    /**
     * The empty companion lets toUuid and randomUuid be called as Uuid.toUuid(...) and
     * Uuid.randomUuid().
     */
    companion object
}
