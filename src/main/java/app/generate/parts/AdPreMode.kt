package app.generate.parts

/** The ad-gated step the pre-ad sheet is shown for. */
enum class AdPreMode { Generate, Regenerate, Save }
