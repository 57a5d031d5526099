package app.collection

import app.entities.Collection2
import kotlinx.coroutines.flow.Flow

/** Makes and saves a new, empty collection for a generation session. */
fun interface CollectionCreator {
    suspend operator fun invoke(): Collection2
}

/** A collection as it gains images. */
fun interface LiveCollectionSource {
    operator fun invoke(collection: Collection2): Flow<Collection2>
}
