package ai.prinolix.headshot.di

import ai.prinolix.headshot.entities.network.Endpoints
import android.content.Context
import app.filters.AdsStrategy
import app.filters.HeadshotFlow
import app.filters.HeadshotGenerator
import app.filters.ModesLoader
import app.filters.ModesSource
import app.filters.PrefsAdsStrategy
import app.filters.PromptsLoader
import app.filters.PromptsSource
import detection.DetectFaceUseCase
import detection.DetectGenderUseCase
import detection.FaceDetectionUseCase
import detection.ServerGenderDetection
import domain.UploadSource
import imagestore.FilesDirFileSystem
import imaging.ImageGenerator
import imaging.UploadImageGenerator
import ktorclient.HttpClientProvider
import network.ImageUploadSender
import network.UploadApi
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import okio.FileSystem
import repository.ImageRepository
import upload.ImageUploadRepository

/**
 * The generation server's client: HTTP client, uploads for generation and gender detection, and the face
 * check, and the generation use case with its loaders. [endpoints] gives the server's endpoints and
 * token supplier. Needs from other modules: Context, ImmutablePrefs, database.ImageDao, the generation
 * counters (IncrementGenerationsCount, CanGenerate) and generation.FreeGenerationValidator.
 */
fun headshotModule(endpoints: Scope.() -> Endpoints): Module = module {
    includes(HttpClientProvider.module)
    single<Endpoints> { endpoints() }
    single<UploadApi> { ImageUploadSender(get(), get()) }
    single<UploadSource> { app.photo.ImageUploader(get(), get(), get(), get()) }
    single<DetectGenderUseCase> { ServerGenderDetection(get()) }
    single<DetectFaceUseCase> { FaceDetectionUseCase(get()) }
    single<FileSystem> { FilesDirFileSystem(get<Context>().filesDir) }
    single<ImageRepository> { ImageUploadRepository(get(), get(), get()) }
    single<ImageGenerator> { UploadImageGenerator(get()) }
    single<AdsStrategy> { PrefsAdsStrategy(get()) }
    single<ModesSource> { ModesLoader(get(), get(), get()) }
    single<PromptsSource> { PromptsLoader(get(), get(), get()) }
    factory<HeadshotFlow> { HeadshotGenerator(get(), get(), get(), get(), get()) }
}
