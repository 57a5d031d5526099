package app.effects

/**
 * The kind of image a generation gives.
 */
enum class ResultType {
    HEADSHOT,
    CHARACTER,
}
