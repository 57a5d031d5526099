/*
 * Builds the multipart body for the AI effect request; an instance is passed to formData as a
 * function over FormBuilder, and invoking it appends face, style_id, enable_hr and prompt in that
 * order.
 */
package app.headshot.remote

import app.effects.Effects
import un.FormBuilder

/** Поля multipart для AiEffects: face, style_id, enable_hr, prompt. */
internal class AiEffectsFormBuilder(
    private val image: ByteArray,
    private val effect: Effects.AiEffects,
) : (FormBuilder) -> Unit {

    override fun invoke(formBodyBuilder: FormBuilder) {
        formBodyBuilder.fillAiEffectsForm(imageBytes = image)
    }

    private fun FormBuilder.fillAiEffectsForm(imageBytes: ByteArray) {
        FormFileParts.appendFile(
            formBodyBuilder = this,
            parameterName = "face",
            bytes = imageBytes,
            contentType = "image/jpeg"
        )
        append(key = "style_id", value = effect.baseId)
        // enable_hr is sent as false whatever the effect holds.
        append(key = "enable_hr", value = false)
        // Wraps the prompt in tags, so a prompt of smile is sent as <effect>smile</effect>.
        append(
            key = "prompt",
            value = "<effect>" + effect.prompt + "</effect>"
        )
    }
}
