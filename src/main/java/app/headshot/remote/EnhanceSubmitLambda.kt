/*
 * Runs the cache upload for Enhance inside the caller's result binding, so an upload error ends
 * that binding.
 */
package app.headshot.remote

import app.args.ArgsProvider
import app.result.ResultError
import vf.SuspendableResultBinding

internal suspend fun submitEnhance(
    contextHolder: SuspendableResultBinding<ResultError>,
    imageUploader: ImageUploader,
    image: ByteArray,
    argsProvider: ArgsProvider,
) {
    with(contextHolder) {
        // isDevelopment is always passed as true here.
        imageUploader.callUploadFromCache(
            image = image,
            effects = argsProvider,
            isDevelopment = true
        ).bind()
    }
}
