/*
 * Translates between integer category ids and GenerateType, and maps each type to the strings used
 * for try and free-generation events, count and limit keys, and home and category screen names.
 * The functions keyed on the type use exhaustive `when` blocks over the sealed interface, so
 * adding a type will not compile until each of them is extended. The two functions that take an
 * integer use an else branch instead, so an unmatched id is never rejected and falls back to the
 * headshot value.
 */
package generate.models

/**
 * Ids such as 4, 0 or negatives match no branch and give Headshot, never Unknown; for ids 1, 2, 3,
 * 5, 6 and 7, getCategoryId returns the same id.
 */
fun generateTypeFromId(id: Int): GenerateType {
    return when (id) {
        2 -> GenerateType.Filter
        1 -> GenerateType.Headshot
        3 -> GenerateType.Wardrobe
        6 -> GenerateType.AiPhotos
        5 -> GenerateType.AiCharacter
        7 -> GenerateType.AiEnhance
        else -> GenerateType.Headshot
    }
}

fun GenerateType.getCategoryId(): Int {
    return when (this) {
        GenerateType.Filter -> 2
        GenerateType.Headshot -> 1
        GenerateType.Wardrobe -> 3
        GenerateType.AiCharacter -> 5
        GenerateType.AiPhotos -> 6
        GenerateType.AiEnhance -> 7
        // Unknown maps to 1, so passing that id back through generateTypeFromId yields Headshot,
        // not Unknown.
        GenerateType.Unknown -> 1
    }
}

fun GenerateType.getTryEventName(): String = when (this) {
    // AiCharacter and AiPhotos return the same event name.
    GenerateType.AiCharacter -> "try_ai_photos"
    GenerateType.AiEnhance -> "try_ai_enhance"
    GenerateType.AiPhotos -> "try_ai_photos"
    GenerateType.Filter -> "try_ai_filters"
    GenerateType.Headshot -> "try_ai_headshot"
    GenerateType.Unknown -> "try_ai_headshot"
    GenerateType.Wardrobe -> "try_ai_wardrobe"
}

fun GenerateType.getFreeGenerationEvent(): String = when (this) {
    GenerateType.Filter -> "filter_free_generation"
    GenerateType.Headshot -> "headshot_free_generation"
    GenerateType.Wardrobe -> "wardrobe_free_generation"
    GenerateType.AiCharacter -> "character_free_generation"
    GenerateType.AiPhotos -> "ai_photos_free_generation"
    GenerateType.AiEnhance -> "ai_enhance_free_generation"
    GenerateType.Unknown -> "headshot_free_generation"
}

fun GenerateType.getGenerateCountKey(): String = when (this) {
    GenerateType.Filter -> "filter_generate_count"
    GenerateType.Headshot -> "headshot_generate_count"
    GenerateType.Wardrobe -> "wardrobe_generate_count"
    GenerateType.AiCharacter -> "consistency_generate_count"
    GenerateType.AiPhotos -> "ai_characters_count"
    GenerateType.AiEnhance -> "ai_enhance_count"
    GenerateType.Unknown -> "headshot_generate_count"
}

fun GenerateType.getGenerationLimitsKey(): String = when (this) {
    GenerateType.Filter -> "filter_generation_limits"
    GenerateType.Headshot -> "generation_limits"
    GenerateType.Wardrobe -> "wardrobe_generation_limits"
    GenerateType.AiCharacter -> "consistency_generation_limits"
    GenerateType.AiPhotos -> "ai_photos_generation_limits"
    GenerateType.AiEnhance -> "ai_enhance_generation_limits"
    GenerateType.Unknown -> "headshot_generation_limits"
}

fun GenerateType.getHomeScreenName(): String = when (this) {
    GenerateType.AiCharacter -> "ai_photos_home_screen"
    GenerateType.AiEnhance -> "ai_enhance_home_screen"
    GenerateType.AiPhotos -> "ai_character_home_screen"
    GenerateType.Filter -> "ai_filter_home_screen"
    GenerateType.Headshot -> "ai_headshot_home_screen"
    GenerateType.Unknown -> "ai_headshot_home_screen"
    GenerateType.Wardrobe -> "ai_wardrobe_home_screen"
}

/**
 * Works on the raw id, so an id of 4 returns the headshot screen, matching the fallback of
 * generateTypeFromId.
 */
fun getCategoryScreen(categoryId: Int): String {
    return when (categoryId) {
        1 -> "ai_headshot_category_screen"
        2 -> "ai_filter_category_screen"
        3 -> "ai_wardrobe_category_screen"
        6 -> "ai_character_screen"
        5 -> "ai_photos_category_screen"
        7 -> "ai_enhance_category_screen"
        else -> "ai_headshot_category_screen" // Default fallback
    }
}
