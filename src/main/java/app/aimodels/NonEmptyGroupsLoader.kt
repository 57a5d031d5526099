/*
 * Fetches the repository's categories and keeps those with at least one image, in their original
 * order.
 */
package app.aimodels

import app.entities.Collection2
import app.repository.CategoryRepository
import app.usecases.NonEmptyGroupsQuery

class NonEmptyGroupsLoader(private val repo: CategoryRepository) : NonEmptyGroupsQuery() {
    override suspend fun loadNonEmptyGroups(): List<Collection2> =
        repo.fetchCategories().filter { it.images.isNotEmpty() }
}
