package app.screens.discount

import app.datastore.ImmutablePrefs
import app.datastore.Prefs
import app.entitlements.GetYearlyDiscount
import app.models2.DiscountConfigs
import kotlinx.serialization.json.Json
import outcome.valueOrNull

/** The discount offer's settings (percent off the yearly plan, paywall showings before the offer). */
interface GetDiscountConfigsUseCase {
    suspend operator fun invoke(): DiscountConfigs
}

/** Counts the paywall's showings; true starts the count again. */
interface UpdateIapVisibilityCount {
    suspend operator fun invoke(reset: Boolean)
}

/**
 * Reads the discount settings from remote config (JSON); without them the offer is the yearly
 * discount.
 */
class DiscountConfigsUseCaseImpl(
    private val prefs: ImmutablePrefs,
    private val getYearlyDiscount: GetYearlyDiscount,
) : GetDiscountConfigsUseCase {
    override suspend fun invoke(): DiscountConfigs =
        prefs.read(KEY).valueOrNull()?.let { runCatching { Json.decodeFromString<DiscountConfigs>(it) }.getOrNull() }
            ?: DiscountConfigs(discountPercentage = getYearlyDiscount(), visibilityCount = 0)

    private companion object {
        const val KEY = "discount_configs"
    }
}

/** Keeps the paywall's showing count in the local prefs. */
class UpdateIapVisibilityCountImpl(private val prefs: Prefs) : UpdateIapVisibilityCount {
    override suspend fun invoke(reset: Boolean) {
        val count = if (reset) 0 else (prefs.fetchString(KEY).valueOrNull()?.toIntOrNull() ?: 0) + 1
        prefs.saveString(KEY, count.toString())
    }

    private companion object {
        const val KEY = "iap_visibility_count"
    }
}
