package config

import network.Endpoints

/**
 * In-app remote-config values, used until a fetch activates others. JSON values are kept as text.
 * Read at each app start, so the demo photos follow the server setting of that start.
 */
internal fun remoteConfigDefaults(): Map<String, Any> = mapOf(
    // 0 = AI headshots, 1 = AI filters; the first one opens at start.
    "default_feature_list" to "[0,1]",
    // Daily limits per generation type: free users get a few, premium is not limited.
    "generation_limits" to "{\"premium\":2147483647,\"nonPremium\":3}",
    "headshot_generation_limits" to "{\"premium\":2147483647,\"nonPremium\":3}",
    "filter_generation_limits" to "{\"premium\":2147483647,\"nonPremium\":3}",
    "wardrobe_generation_limits" to "{\"premium\":2147483647,\"nonPremium\":3}",
    "consistency_generation_limits" to "{\"premium\":2147483647,\"nonPremium\":3}",
    "ai_photos_generation_limits" to "{\"premium\":2147483647,\"nonPremium\":3}",
    "ai_enhance_generation_limits" to "{\"premium\":2147483647,\"nonPremium\":3}",
    "yearly_discount_percentage" to 40,
    // 0: no version is forced to update.
    "force_update_version" to 0,
    // The gallery's demo photos, on the server the setting names (none without it).
    "gallery_demo_images" to (Endpoints.configuredUrl()?.let { url ->
        (1..DEMO_PHOTOS).joinToString(",", "[", "]") { "{\"id\":$it,\"url\":\"${url}demo/$it.png\"}" }
    } ?: "[]"),
)

private const val DEMO_PHOTOS = 4
