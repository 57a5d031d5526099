package ai.prinolix.headshot.di

import ai.prinolix.headshot.entities.network.Endpoints
import detection.DetectFaceUseCase
import detection.DetectGenderUseCase
import detection.FaceDetectionUseCase
import detection.ServerGenderDetection
import domain.UploadSource
import ktorclient.HttpClientProvider
import network.ImageUploadSender
import network.UploadApi
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The generation server's client: HTTP client, uploads for generation and gender detection, and the face
 * check. [endpoints] gives the server's endpoints and token supplier.
 */
fun headshotModule(endpoints: Scope.() -> Endpoints): Module = module {
    includes(HttpClientProvider.module)
    single<Endpoints> { endpoints() }
    single<UploadApi> { ImageUploadSender(get(), get()) }
    single<UploadSource> { app.photo.ImageUploader(get(), get(), get(), get()) }
    single<DetectGenderUseCase> { ServerGenderDetection(get()) }
    single<DetectFaceUseCase> { FaceDetectionUseCase(get()) }
}
