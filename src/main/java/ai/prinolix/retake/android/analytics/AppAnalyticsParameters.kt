/*
 * Holds the string names for analytics screens, events and parameters, grouped into three nested
 * objects so callers write names such as AppAnalyticsParameters.Events.SAVE. Every value is a
 * compile-time constant, and the objects hold no state.
 */
package ai.prinolix.retake.android.analytics

data object AppAnalyticsParameters {

    data object Screens {
        const val SPLASH_SCREEN = "splash_screen"
        const val SETTINGS_SCREEN = "settings_screen"
        const val IMAGE_GENERATE_SCREEN = "image_generate_screen"
        const val IMAGE_SHARE_SCREEN = "image_share_screen"
        const val AI_FILTER_SCREEN = "ai_filter_screen"
        /**
         * The name and value differ: AI_HEADSHOT_FILTER_SCREEN carries plain filter_screen, with
         * no ai_headshot prefix.
         */
        const val AI_HEADSHOT_FILTER_SCREEN = "filter_screen"
        const val AI_HEADSHOT_SCREEN = "ai_headshot_screen"
        /**
         * Kept with the screen names, though its value is app_open rather than a name ending in
         * _screen.
         */
        const val APP_OPEN = "app_open"
        const val IAP_SCREEN = "iap_screen"
        const val IMAGE_UPLOAD_SCREEN = "image_upload_screen"
        const val HISTORY_SCREEN = "history_screen"
    }

    data object Events {

        const val UPLOAD_IMAGE = "upload_image"
        /**
         * SAVE and SAVE_IMAGE are separate strings, save and save_image, so the two are counted
         * apart; GENERATE and GENERATE_IMAGE differ in the same way.
         */
        const val SAVE = "save"
        const val GENERATE = "generate"
        const val REGENERATE = "regenerate"
        const val RATING_POPUP = "rating_popup"
        const val IAP_TRIGGER = "iap_trigger"
        /**
         * The value ends in _popup, which the constant name leaves out.
         */
        const val PROCESSING_ERROR = "processing_error_popup"
        const val REMOVE_LIMIT_POPUP = "remove_limit_popup"
        const val AD_TRIGGER = "ad_trigger"
        const val PREMIUM_GENERATE = "premium_generate"
        const val PREMIUM_GENERATE_POPUP = "premium_generate_popup"
        const val LIMIT_REACHED_POPUP = "limit_reached_popup"
        const val WATCH_AD_POPUP = "watch_ad_popup"
        const val SELECT_IMAGE = "select_image"
        const val SHARE_IMAGE = "share_image"
        const val RATE_STARS = "rate_stars"
        const val SAVE_IMAGE = "save_image"
        /**
         * The value is upload_image_instruction_popup, longer than the constant name suggests.
         */
        const val INSTRUCTION_POPUP = "upload_image_instruction_popup"
        const val SELECT_FILTER = "select_filter"
        const val GENERATE_IMAGE = "generate_image"
        const val GRANT_PERMISSIONS = "grant_permissions"
    }

    data object Parameters {
        // common
        const val REMOVE_WATERMARK = "remove_watermark"
        const val REMOVE_LIMIT = "remove_limit"
        const val REMOVE_ADS_GENERATE = "remove_ads_generate"
        const val REMOVE_ADS_REGENERATE = "remove_ads_regenerate"
        const val REMOVE_ADS_SAVE = "remove_ads_save"
        const val TYPE = "type"
        const val STARS = "stars"
        const val RECENT = "recent"
        const val FILTER = "filter"
        const val SELECT_IMAGE_BUTTON = "select_image_button"
        const val GALLERY_ICON = "gallery_icon"
        const val GO_PRO = "go_pro"
        const val ERROR_MESSAGE = "error_message"
        const val CATEGORY = "category"
        const val REGEN_COUNT = "regen_count"
        const val PAID_FILTER = "paid_filter"

        /**
         * These values overlap in wording with Screens, but nothing here links the two groups.
         */
        const val AI_FILTER = "ai_filter"
        const val AI_HEADSHOT = "ai_headshot"
        const val AI_HEADSHOT_BANNER = "ai_headshot_banner"
    }
}
