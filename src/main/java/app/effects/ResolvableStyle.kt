/*
 * Same pairing as ResolvablePrompt, with a Style carried alongside.
 */
package app.effects

import app.entities.Prompt
import app.entities.Style

data class ResolvableStyle(
    val style: Style,
    val resolver: GenerationResponse,
    val args: Prompt.Args,
)
