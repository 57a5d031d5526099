package app.usecases

import app.entities.Category
import app.entities.Style

/** The headshot categories of the generate screen. */
abstract class CategoriesQuery {
    abstract suspend fun loadHeadshotCategories(): List<Category>

    suspend operator fun invoke(): List<Category> = loadHeadshotCategories()
}

/** The filter categories stored under a file name. */
abstract class FiltersQuery {
    abstract suspend fun loadJson(fileName: String): List<Category>

    suspend operator fun invoke(fileName: String): List<Category> = loadJson(fileName)
}

/** The wardrobe categories. */
abstract class WardrobeQuery {
    abstract suspend fun loadCategorized(): List<Category>

    suspend operator fun invoke(): List<Category> = loadCategorized()
}

/** The AI photos categories. */
abstract class CharactersDataQuery {
    abstract suspend fun loadPhotos(): List<Category>

    suspend operator fun invoke(): List<Category> = loadPhotos()
}

/** The AI effects (LoRA) categories. */
abstract class EffectsLorasQuery {
    abstract suspend fun loadEffectsLoras(): List<Category>

    suspend operator fun invoke(): List<Category> = loadEffectsLoras()
}

/** The enhance styles. */
abstract class EnhanceQuery {
    abstract suspend fun loadEnhance(): List<Style>

    suspend operator fun invoke(): List<Style> = loadEnhance()
}
