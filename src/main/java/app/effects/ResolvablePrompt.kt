/*
 * Bundles a GenerationResponse with Prompt.Args as one immutable value.
 */
package app.effects

import app.entities.Prompt

data class ResolvablePrompt(
    val resolver: GenerationResponse,
    val args: Prompt.Args,
)
