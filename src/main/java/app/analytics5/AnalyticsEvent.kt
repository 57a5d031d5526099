/*
 * Defines a closed set of analytics events, each with a name, a parameter map and a list of
 * vendors to log to. Every member implements AnalyticsEvent by delegating to the value returned by
 * the companion's create, which wraps its arguments in a private SimpleEvent. Members that pass no
 * loggers get LoggerDefaults.loggers as the default argument. Purchase, IncrementalSaveImage,
 * ImageGenerated and SelectImageForGeneration pass defaultLoggers instead.
 */
package app.analytics5

import di.scope.Event
import analytics.LoggerDefaults
import di.scope.Vendor
import di.scope.CategoryMap
import di.scope.categoryMapOf
import di.scope.emptyCategoryMap

sealed interface AnalyticsEvent : Event {

    companion object EventFactory {

        // NOTE: specific loggers can be set on every event member definitions
        private val DEFAULT_LOGGERS = listOf(Vendor.MIXPANEL, Vendor.LOCAL)

        /**
         * Exposes the private list through a getter, so callers read MIXPANEL then LOCAL but
         * cannot reassign the property.
         */
        val defaultLoggers: List<Vendor> get() = DEFAULT_LOGGERS

        fun create(
            name: String,
            parameters: CategoryMap = emptyCategoryMap,
            loggers: List<Vendor> = LoggerDefaults.loggers,
        ): AnalyticsEvent {
            // Each "by create(...)" clause runs once when its instance is built, so a data object
            // keeps one delegate for its whole lifetime.
            return SimpleEvent(name, parameters, loggers)
        }
    }

    /**
     * Because this class is private, create is the only way to obtain an event that is not one of
     * the named members below.
     */
    private class SimpleEvent(
        override val name: String,
        override val parameters: CategoryMap,
        override val loggers: List<Vendor>,
    ) : AnalyticsEvent


    /**
     * Only the interface members are delegated, so equals, hashCode and toString come from the
     * data object or data class itself, not from SimpleEvent.
     */
    data object PremiumGenerateDialog : AnalyticsEvent by create("premium_generate_popup")

    /**
     * ImageUpload and GrantPermission fix trigger to "recent", so their parameter never varies.
     */
    data object ImageUpload : AnalyticsEvent by create("upload_image", categoryMapOf("trigger" to "recent"))

    data object GrantPermission : AnalyticsEvent by create("grant_permissions", categoryMapOf("trigger" to "recent"))

    data object InstructionPopup : AnalyticsEvent by create("upload_image_instruction_popup")


    data object WatchAdSheet : AnalyticsEvent by create("watch_ad_popup")

    /**
     * Equality uses only the constructor property, so AdTrigger("a") == AdTrigger("a") even though
     * each instance holds its own delegate.
     */
    data class AdTrigger(val trigger: String) : AnalyticsEvent by create("ad_trigger", categoryMapOf("trigger" to trigger))

    data object RemoveLimitDialog : AnalyticsEvent by create("remove_limit_popup")

    data object RatingDialog : AnalyticsEvent by create("rating_popup")

    /**
     * The star count goes in as an Int with no range check, so RatingValue(4) logs rate_stars with
     * stars = 4.
     */
    data class RatingValue(val stars: Int) : AnalyticsEvent by create("rate_stars", categoryMapOf("stars" to stars))

    data class IapTrigger(val trigger: String) : AnalyticsEvent by create("iap_trigger", categoryMapOf("trigger" to trigger))

    /**
     * The amount stays a Double in the map, and loggers is set explicitly rather than taken from
     * the default argument.
     */
    data class Purchase(
        val amount: Double,
        val currency: String,
        val userPlanPeriod: String,
        val paymentStatus: String,
    ) : AnalyticsEvent by create(
        "purchase",
        categoryMapOf(
            "amount" to amount,
            "currency" to currency,
            "user_plan_period" to userPlanPeriod,
            "payment_status" to paymentStatus,
        ),
        loggers = defaultLoggers
    )

    data class AdMobImpression(val type: String) : AnalyticsEvent by create("ad_mob_impression", categoryMapOf("type" to type))


    data object SaveImage : AnalyticsEvent by create("save_image")


    /**
     * This event is logged as "save", unlike SaveImage, which uses "save_image".
     */
    data class IncrementalSaveImage(
        val source: String,
        val userAccountStatus: String,
        val totalImagesExported: Int,
    ) : AnalyticsEvent by create(
        "save",
        categoryMapOf(
            "source" to source,
            "user_account_status" to userAccountStatus,
            "total_images_exported" to totalImagesExported,
        ),
        loggers = defaultLoggers,
    )

    data class ProcessingErrorDialog(val error: String) : AnalyticsEvent by create(
        "processing_error_popup",
        categoryMapOf(
            "error_message" to error
        )
    )


    data object LimitReachedDialog : AnalyticsEvent by create("limit_reached_popup")

    /**
     * FilterGenerateImage and HeadshotGenerateImage share the name generate_image and are told
     * apart only by the constant type value, ai_filter or ai_headshot.
     */
    data class FilterGenerateImage(
        val filter: String,
        val generationCount: Int,
    ) : AnalyticsEvent by create(
        "generate_image",
        categoryMapOf(
            "type" to "ai_filter",
            "filter" to filter,
            "regen_count" to generationCount,
        )
    )

    /**
     * Adds a category key that the filter variant lacks, and sends generationCount under the key
     * regen_count.
     */
    data class HeadshotGenerateImage(
        val category: String,
        val filter: String,
        val generationCount: Int,
    ) : AnalyticsEvent by create(
        "generate_image",
        categoryMapOf(
            "type" to "ai_headshot",
            "category" to category,
            "filter" to filter,
            "regen_count" to generationCount,
        )
    )

    /**
     * All seven constructor values go into the map under snake_case keys.
     */
    data class ImageGenerated(
        val feature: String,
        val imagesPerSession: Int,
        val sourceTrigger: String,
        val processingStatus: String,
        val processingError: String,
        val userAccountStatus: String,
        val aiGenerations: Int,
    ) : AnalyticsEvent by create(
        "image_generated",
        categoryMapOf(
            "feature" to feature,
            "images_per_session" to imagesPerSession,
            "source_trigger" to sourceTrigger,
            "processing_status" to processingStatus,
            "processing_error" to processingError,
            "user_account_status" to userAccountStatus,
            "ai_generations" to aiGenerations,
        ),
        loggers = defaultLoggers
    )

    /**
     * Shares the name select_image with SelectImageForGeneration but uses the key trigger, not
     * source_trigger.
     */
    data class SelectImage(val trigger: String) : AnalyticsEvent by create(
        "select_image",
        categoryMapOf(
            "trigger" to trigger,
        )
    )

    /**
     * fromBottomNavigation is logged under the key from_bottom_sheet, and this event goes to
     * defaultLoggers.
     */
    data class SelectImageForGeneration(
        val sourceTrigger: String,
        val fromBottomNavigation: Boolean,
    ) : AnalyticsEvent by create(
        "select_image",
        categoryMapOf(
            "source_trigger" to sourceTrigger,
            "from_bottom_sheet" to fromBottomNavigation,
        ),
        loggers = defaultLoggers
    )
}
