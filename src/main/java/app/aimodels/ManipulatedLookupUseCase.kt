/*
 * Runs prompt and count through the manipulator and hands that result alone to the lookup service,
 * returning its answer.
 */
package app.aimodels

import app.aimodels.base.LookupUseCase
import app.aimodels.services.LookupService
import app.aimodels.services.Manipulator

class ManipulatedLookupUseCase(private val service: LookupService, private val manipulator: Manipulator) : LookupUseCase() {
    override suspend fun lookup(prompt: String, count: Int) = service.lookup(manipulator.manipulate(prompt, count))
}
