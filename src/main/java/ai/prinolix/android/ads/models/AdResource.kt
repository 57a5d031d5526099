package ai.prinolix.android.ads.models

/**
 * What a request for an ad gives: the ad, the error of its last load, or nothing yet.
 */
sealed interface AdResource<out T> {
    data object Loading : AdResource<Nothing>

    data class Loaded<out T>(val data: T) : AdResource<T>

    data class Error(val error: Throwable) : AdResource<Nothing>
}
