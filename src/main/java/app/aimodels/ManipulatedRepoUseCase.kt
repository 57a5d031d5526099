/*
 * Generates images by running prompt and count through the manipulator, then having the repository
 * create images in the collection from that result, style and result type.
 */
package app.aimodels

import app.aimodels.base.ImageGenerator
import app.aimodels.repo.CollectionRepository
import app.aimodels.services.Manipulator
import app.effects.ResolvableStyle
import app.effects.ResultType
import app.entities.Collection2

class ManipulatedRepoUseCase(private val repo: CollectionRepository, private val manipulator: Manipulator) : ImageGenerator() {
    override suspend fun generate(
        collection: Collection2, prompt: String, style: ResolvableStyle, resultType: ResultType, count: Int
    ) = repo.createImages(collection, manipulator.manipulate(prompt, count), style, resultType)
}
