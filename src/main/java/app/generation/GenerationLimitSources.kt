package app.generation

import app.models2.GenerationLimits
import generate.models.GenerateType
import outcome.Outcome

/** Whether one more generation of the type is allowed today. */
interface CanGenerate {
    suspend operator fun invoke(type: GenerateType): Outcome<Boolean, Throwable>
}

/** Counts one generation under the counter key; true when it was stored. */
interface IncrementGenerationsCount {
    suspend operator fun invoke(key: String): Boolean
}

/** Premium and free limits stored under the limits key. */
interface GetGenerationLimits {
    suspend operator fun invoke(key: String): GenerationLimits
}

/** Generations counted under the counter key. */
interface GetGenerationsCount {
    suspend operator fun invoke(key: String): Int
}

/** Epoch milliseconds of the last generation, or null if none is stored. */
interface GetLastGenDate {
    suspend operator fun invoke(): Long?
}

/** Sets the counter under the key back to zero. */
interface ResetLimit {
    suspend operator fun invoke(key: String): Boolean
}

/** Stores the date of the last generation, in epoch milliseconds. */
interface SetLastGenDate {
    suspend operator fun invoke(date: Long): Boolean
}
