/*
 * Each load creates an empty collection with a random id, saves it through the repository, then
 * returns that same instance.
 */
package app.aimodels

import app.aimodels.base.CollectionLoader
import app.aimodels.repo.CollectionRepository
import app.entities.Collection2
import app.uuid.Uuid
import app.uuid.randomUuid

class DefaultSettingsLoader(private val repo: CollectionRepository) : CollectionLoader() {
    override suspend fun load(): Collection2 {
        val collection = Collection2(Uuid.randomUuid(), emptyList())
        repo.save(collection)
        return collection
    }
}
