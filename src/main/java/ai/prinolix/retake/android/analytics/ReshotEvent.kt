/*
 * Defines the closed set of analytics events this app reports, each carrying a fixed event name
 * and a parameter map. Every subtype implements Event by delegating to an instance built by the
 * companion's invoke, so name and parameters are fixed once per object. Data objects hold constant
 * payloads, while data classes fold their constructor values into the map when constructed.
 * Because the interface is sealed, a `when` over ReshotEvent can be checked for exhaustiveness.
 */
package ai.prinolix.retake.android.analytics

import ai.prinolix.analytics.core.models.Event
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

sealed interface ReshotEvent : Event {

    companion object {
        /**
         * Lets callers write ReshotEvent("name") for an event with no subtype of its own; when
         * parameters are omitted, the event carries an empty map.
         */
        operator fun invoke(
            name: String,
            parameters: ImmutableMap<String, Any> = persistentMapOf()
        ): ReshotEvent {
            return DefaultReshotEvent(name, parameters)
        }
    }

    /**
     * The `by invoke(...)` expression runs once, when the object is initialised, so its name and
     * parameters never change afterwards.
     */
    data object GrantPermission : ReshotEvent by invoke(
        name = "grant_permissions",
        parameters = persistentMapOf(
            "trigger" to "recent"
        )
    )

    data object InstructionPopup : ReshotEvent by invoke(
        name = "upload_image_instruction_popup"
    )

    data object ImageUpload : ReshotEvent by invoke(
        name = "upload_image",
        parameters = persistentMapOf(
            "trigger" to "recent"
        )
    )

    data class SelectImage(
        val trigger: String
    ) : ReshotEvent by invoke(
        name = "select_image",
        parameters = persistentMapOf(
            "trigger" to trigger
        )
    )

    /**
     * Shares the name "select_filter" with SelectHeadshotFilter, so a consumer can tell the two
     * apart only by whether a "category" key is present.
     */
    data class SelectFilter(
        val filter: String
    ) : ReshotEvent by invoke(
        name = "select_filter",
        parameters = persistentMapOf(
            "filter" to filter
        )
    )

    data class SelectHeadshotFilter(
        val category: String,
        val filter: String
    ) : ReshotEvent by invoke(
        name = "select_filter",
        parameters = persistentMapOf(
            "category" to category,
            "filter" to filter
        )
    )

    /**
     * Omitting generationCount reports "regen_count" as 0. The "type" value distinguishes this
     * event from HeadshotGenerateImage, which also uses the name "generate_image".
     */
    data class FilterGenerateImage(
        val filter: String,
        val generationCount: Int = 0
    ) : ReshotEvent by invoke(
        name = "generate_image",
        parameters = persistentMapOf(
            "type" to "ai_filter",
            "filter" to filter,
            "regen_count" to generationCount
        )
    )

    data class HeadshotGenerateImage(
        val category: String,
        val filter: String,
        val generationCount: Int = 0
    ) : ReshotEvent by invoke(
        name = "generate_image",
        parameters = persistentMapOf(
            "type" to "ai_headshot",
            "category" to category,
            "filter" to filter,
            "regen_count" to generationCount
        )
    )

    data object SaveImage : ReshotEvent by invoke(
        name = "save_image"
    )

    /**
     * The platform name is sent under the "trigger" key rather than a key of its own.
     */
    data class ShareImage(
        val platformName: String
    ) : ReshotEvent by invoke(
        name = "share_image",
        parameters = persistentMapOf(
            "trigger" to platformName
        )
    )

    data object RatingDialog : ReshotEvent by invoke(
        name = "rating_popup"
    )

    data class RatingValue(
        val stars: Int
    ) : ReshotEvent by invoke(
        name = "rate_stars",
        parameters = persistentMapOf(
            "stars" to stars
        )
    )

    data class IapTrigger(
        val trigger: String
    ) : ReshotEvent by invoke(
        name = "iap_trigger",
        parameters = persistentMapOf(
            "trigger" to trigger
        )
    )

    data object LimitReachedDialog : ReshotEvent by invoke(
        name = "limit_reached_popup"
    )

    data object WatchAdSheet : ReshotEvent by invoke(
        name = "watch_ad_popup"
    )

    data object RemoveLimitDialog : ReshotEvent by invoke(
        name = "remove_limit_popup"
    )

    data object PremiumGenerateDialog : ReshotEvent by invoke(
        name = "premium_generate_popup"
    )

    data class AdTrigger(
        val trigger: String
    ) : ReshotEvent by invoke(
        name = "ad_trigger",
        parameters = persistentMapOf(
            "trigger" to trigger
        )
    )

    /**
     * The error text is reported under "error_message".
     */
    data class ProcessingErrorDialog(
        val error: String
    ) : ReshotEvent by invoke(
        name = "processing_error_popup",
        parameters = persistentMapOf(
            "error_message" to error
        )
    )

    /**
     * Being private, this class can be constructed only through the companion's invoke, so every
     * event object goes through that single factory.
     */
    private class DefaultReshotEvent(
        override val name: String,
        override val parameters: ImmutableMap<String, Any> = persistentMapOf()
    ) : ReshotEvent
}
