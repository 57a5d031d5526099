/*
 * Subclasses supply loadCharacters; invoking the query only delegates to it.
 */
package app.aimodels.base

import app.entities.Category

/** The AI character categories. */
abstract class AiPhotosQuery {
    abstract suspend fun loadCharacters(): List<Category>

    suspend operator fun invoke(): List<Category> = loadCharacters()
}
