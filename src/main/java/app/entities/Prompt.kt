/*
 * Describes generation prompts as a sealed hierarchy that kotlinx can serialize, with variants
 * told apart by their SerialName discriminators, and turns each into an Effects value. Every
 * concrete variant implements GenerationResponse.createEffect, which casts the generic Args to the
 * subtype that variant expects and passes it to its own toEffect. Gender needs an Args.Gender,
 * while Single, AiEffects, Filter and both Enhancement variants need Args.None. Passing the wrong
 * Args subtype fails the cast with a ClassCastException and gives no default.
 */
package app.entities

import app.effects.Effects
import app.effects.GenerationResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "ai.prinolix.headshot.entities.Prompt")
sealed class Prompt {

    @Serializable
    @SerialName(value = "single")
    data class Single(
        val prompt: String
    ) : Prompt(), GenerationResponse {

        fun toEffect(args: Args.None): Effects.Prompt {
            return Effects.Prompt(prompt)
        }

        /**
         * Single ignores its argument, and the cast only checks that the caller sent Args.None.
         */
        override fun createEffect(args: Args) = toEffect(args as Args.None)
    }

    @Serializable
    @SerialName(value = "gender")
    data class Gender(
        val male: String,
        val female: String,
        val other: String? = null
    ) : Prompt(), GenerationResponse {

        /**
         * The when needs no else branch because Args.Gender is sealed with exactly three objects.
         */
        fun toEffect(args: Args.Gender): Effects.Prompt {
            return Effects.Prompt(
                when (args) {
                    Args.Gender.Male -> male
                    Args.Gender.Female -> female
                    // other defaults to null, so a Gender prompt built without it throws
                    // IllegalStateException when Other is requested.
                    Args.Gender.Other -> checkNotNull(other) { "Err" }
                }
            )
        }

        override fun createEffect(args: Args) = toEffect(args as Args.Gender)
    }

    /**
     * Enhancement is itself sealed and serializable, so Enhance and Colorize also serialize as
     * Prompt subtypes under their own discriminators.
     */
    @Serializable
    @SerialName(value = "ai.prinolix.headshot.entities.Prompt.Enhancement")
    sealed class Enhancement : Prompt(), GenerationResponse {
        @Serializable
        @SerialName(value = "enhance")
        data class Enhance(
            val creativity: Float?
        ) : Enhancement() {
            /**
             * creativity is passed through unchanged, null included.
             */
            fun toEffect(args: Args.None) = Effects.Enhance(creativity)
            override fun createEffect(args: Args) = toEffect(args as Args.None)
        }

        @Serializable
        @SerialName(value = "colorize")
        data object Colorize : Enhancement() {
            fun toEffect(args: Args.None) = Effects.Colorize
            override fun createEffect(args: Args) = toEffect(args as Args.None)
        }
    }

    @Serializable
    @SerialName(value = "ai_effects")
    data class AiEffects(
        val baseId: Int,
        val style: String
    ) : Prompt(), GenerationResponse {
        /**
         * style comes before baseId in Effects.AiEffects, the reverse of this class's field order.
         */
        fun toEffect(args: Args.None) = Effects.AiEffects(style, baseId)
        override fun createEffect(args: Args) = toEffect(args as Args.None)
    }

    @Serializable
    @SerialName(value = "filter")
    data class Filter(
        val filterId: Int,
        val mode: Int,
        val backgroundUrl: String? = null,
        val mask: String? = null,
    ) : Prompt(), GenerationResponse {
        fun toEffect(args: Args.None) = Effects.Filter(filterId, mode, backgroundUrl, mask)
        override fun createEffect(args: Args) = toEffect(args as Args.None)
    }

    /**
     * Args also implements java.io.Serializable, so the same selection can go through Java
     * serialization as well as through kotlinx.
     */
    @Serializable
    @SerialName(value = "ai.prinolix.headshot.entities.Prompt.Args")
    sealed class Args : java.io.Serializable {

        @Serializable
        @SerialName(value = "ai.prinolix.headshot.entities.Prompt.Args.None")
        data object None : Args()

        @Serializable
        @SerialName(value = "ai.prinolix.headshot.entities.Prompt.Args.Gender")
        sealed class Gender : Args() {
            @Serializable
            @SerialName(value = "ai.prinolix.headshot.entities.Prompt.Args.Gender.Male")
            data object Male : Gender()

            @Serializable
            @SerialName(value = "ai.prinolix.headshot.entities.Prompt.Args.Gender.Female")
            data object Female : Gender()

            @Serializable
            @SerialName(value = "ai.prinolix.headshot.entities.Prompt.Args.Gender.Other")
            data object Other : Gender()
        }
    }
}
