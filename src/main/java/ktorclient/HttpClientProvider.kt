/*
 * Supplies a Koin module that registers one shared Json set to ignore unknown keys, one HttpClient
 * with logging and timeouts, and ImageUploader bound as ImageUploadApi. The client's log messages
 * go to AppLogger at debug level under a fixed tag.
 */
package ktorclient

import app.headshot.remote.ImageUploader
import app.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import kotlinx.serialization.json.Json
import app.upload.ImageUploadApi
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object HttpClientProvider {
    private val logger = object : Logger {
        override fun log(message: String) {
            AppLogger.d(message, tag = "KtorClient")
        }
    }

    val module: Module = module {
        single<Json> { Json { ignoreUnknownKeys = true } }
        single<HttpClient> { createClient() }
        singleOf(::ImageUploader) bind ImageUploadApi::class
    }

    /**
     * Each call builds a new client, so only the Koin single above shares one instance.
     */
    fun createClient(): HttpClient = buildClient()

    private fun buildClient(): HttpClient = HttpClient {
        install(Logging) {
            // ALL logs headers and bodies as well as request lines.
            level = LogLevel.ALL
            logger = this@HttpClientProvider.logger
        }

        install(HttpTimeout) {
            // Both limits are 200 seconds, and the connect timeout keeps the plugin default.
            requestTimeoutMillis = 200_000
            socketTimeoutMillis = 200_000
        }
    }
}
