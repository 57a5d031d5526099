package app.repository

import app.entities.Collection2

/** Every saved collection with its images. */
fun interface CategoryRepository {
    suspend fun fetchCategories(): List<Collection2>
}
