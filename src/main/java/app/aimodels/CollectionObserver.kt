/*
 * Turns the repository's stream of image lists for a collection into a stream of that collection,
 * with its images replaced on each emission.
 */
package app.aimodels

import app.entities.Collection2
import app.repository.CollectionRepository
import app.usecases.CollectionQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes collection changes.
 */
class CollectionObserver(
    private val repo: CollectionRepository
) : CollectionQuery() {
    
    override fun observe(collection: Collection2): Flow<Collection2> {
        return repo.observe(collection).let { flow ->
            object : Flow<Collection2> {
                // Nothing reaches the repository flow until a collector subscribes, and each
                // collect call collects it again.
                override suspend fun collect(collector: FlowCollector<Collection2>) {
                    // Each image list is emitted as a copy of the passed-in collection, so its
                    // other fields stay unchanged.
                    flow.collect { images ->
                        collector.emit(collection.copy(images = images))
                    }
                }
            }
        }
    }
}
