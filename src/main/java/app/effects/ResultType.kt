package app.effects

/** What a generation makes: a headshot, or a character picture (AI photos / characters). */
enum class ResultType { HEADSHOT, CHARACTER }
