package app.settings.launch

interface FirstLaunchReader {
    suspend fun isFirstLaunch(): Boolean

    suspend operator fun invoke(): Boolean = isFirstLaunch()
}

interface FirstLaunchWriter {
    suspend fun setFirstLaunch(value: Boolean)
}

/** Returns the number of generations counted before this one, and counts one more. */
interface GenerationCounter {
    suspend fun incrementCount(): Int

    suspend operator fun invoke(): Int = incrementCount()
}

/** Returns the number of image imports counted before this one, and counts one more. */
interface ImageImportCounter {
    suspend fun incrementImageImportCount(): Int

    suspend operator fun invoke(): Int = incrementImageImportCount()
}
