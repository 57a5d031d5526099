/*
 * Rewrites just the prompt with the manipulator and queries the service with it and the unchanged
 * count.
 */
package app.aimodels

import app.aimodels.base.QueryUseCase
import app.aimodels.services.Manipulator
import app.aimodels.services.QueryService

class ManipulatedQueryUseCase(private val service: QueryService, private val manipulator: Manipulator) : QueryUseCase() {
    override suspend fun query(prompt: String, count: Int) = service.query(manipulator.manipulate(prompt), count)
}
