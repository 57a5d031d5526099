package app.screens.discount

import app.datastore.ImmutablePrefs
import app.datastore.Prefs
import app.entitlements.GetYearlyDiscount
import app.models2.DiscountConfigs
import app.validation.Validator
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
        val count = if (reset) 0 else prefs.iapVisibilityCount() + 1
        prefs.saveString(IAP_VISIBILITY_COUNT, count.toString())
    }
}

/**
 * The paywall a free user is sent to: the Payment screen (true), or the Discount screen (false) once the
 * paywall has been shown as many times as the discount settings ask; a count of 0 never sends to the offer.
 */
class PaywallChoice(
    private val prefs: Prefs,
    private val getDiscountConfigs: GetDiscountConfigsUseCase,
) : Validator {
    override suspend fun invoke(): Boolean {
        val offerAfter = getDiscountConfigs().visibilityCount
        return offerAfter == 0 || prefs.iapVisibilityCount() < offerAfter
    }
}

private const val IAP_VISIBILITY_COUNT = "iap_visibility_count"

/** How many times the paywall has been shown; 0 when nothing is stored yet. */
private suspend fun Prefs.iapVisibilityCount(): Int = fetchString(IAP_VISIBILITY_COUNT).valueOrNull()?.toIntOrNull() ?: 0
