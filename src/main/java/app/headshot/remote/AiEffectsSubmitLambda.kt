/*
 * Runs the storage upload for the AI effect inside the caller's result binding, so an upload error
 * ends that binding.
 */
package app.headshot.remote

import app.args.ArgsProvider
import app.result.ResultError
import vf.SuspendableResultBinding

internal suspend fun submitAiEffects(
    contextHolder: SuspendableResultBinding<ResultError>,
    imageUploader: ImageUploader,
    image: ByteArray,
    argsProvider: ArgsProvider,
) {
    with(contextHolder) {
        // isDevelopment is always passed as true here.
        imageUploader.callUploadFromStorage(
            image = image,
            effects = argsProvider,
            isDevelopment = true
        ).bind()
    }
}
