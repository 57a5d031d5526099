/*
 * Builds the multipart body for the Enhance request: the image as a JPEG part named image, and
 * style_id taken from the args provider rather than from the effect. creativity is added only when
 * the effect sets one.
 */
package app.headshot.remote

import args.ArgsProvider
import app.effects.Effects
import un.FormBuilder

/** Поля multipart для Enhance: image, style_id и, если задан, creativity. */
internal class EnhanceFormBuilder(
    private val image: ByteArray,
    private val argsProvider: ArgsProvider,
    private val effectsEnhance: Effects.Enhance,
) : (FormBuilder) -> Unit {

    override fun invoke(formBodyBuilder: FormBuilder) {
        formBodyBuilder.fillEnhanceForm(imageBytes = image)
    }

    private fun FormBuilder.fillEnhanceForm(imageBytes: ByteArray) {
        FormFileParts.appendFile(
            formBodyBuilder = this,
            parameterName = "image",
            bytes = imageBytes,
            contentType = "image/jpeg"
        )
        append(key = "style_id", value = argsProvider.styleId())
        // When creativity is null the field is left out; otherwise it is sent as a Float.
        effectsEnhance.creativity?.let { append(key = "creativity", value = it.toFloat()) }
    }
}
