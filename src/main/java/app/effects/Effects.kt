/*
 * Closed set of effect requests; each variant carries only its own parameters, and Colorize
 * carries none.
 */
package app.effects

sealed interface Effects {
    data class Prompt(
        val prompt: String
    ) : Effects

    data object Colorize : Effects

    data class Filter(
        val filterId: Int,
        val mode: Int,
        val backgroundUrl: String?,
        val mask: String?,
    ) : Effects

    /**
     * A null creativity means the request leaves that value unset.
     */
    data class Enhance(
        val creativity: Float?
    ) : Effects

    data class AiEffects(
        val prompt: String,
        val baseId: Int
    ) : Effects
}
