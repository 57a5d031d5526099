package app.args

import app.effects.Effects

/** The request arguments of one generation: the style's id and the effect resolved for it. */
class ArgsProvider(
    private val styleId: Int,
    private val effects: Effects,
) {
    fun styleId(): Int = styleId
    fun effects(): Effects = effects
    fun resolve(): Effects = effects
}
