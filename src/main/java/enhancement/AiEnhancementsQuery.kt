package enhancement

import app.entities.Category

/** The AI enhancement categories (enhance, colorize) offered on the home screen. */
interface AiEnhancementsQuery {
    suspend fun loadEnhancements(): List<Category>

    suspend operator fun invoke(): List<Category> = loadEnhancements()
}
