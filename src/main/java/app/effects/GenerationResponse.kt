package app.effects

import app.entities.Prompt

/**
 * A prompt that turns its runtime args into the effect sent to the server.
 */
interface GenerationResponse {
    fun createEffect(args: Prompt.Args): Effects
}
