package app.binding

import analytics.Analytics
import analytics.events.AdImpression
import analytics.events.AdRevenue
import app.metrics.LoadState

/**
 * If [LoadState] is loaded, logs every revenue and impression it reports through [provider].
 * @receiver target [LoadState] to observe.
 * @param provider target [Analytics] to log the events.
 * @return the same [LoadState].
 */
public fun LoadState.observeChanges(provider: Analytics): LoadState {
    // Only a loaded state is observed.
    if (this !is LoadState.Loaded)
        // Non-loaded states are returned as is, with no listeners attached.
        return this

    // Log every revenue report.
    data.addRevenueListener {
        // The ad unit comes from data.id, not from the report; only this event carries revenue and
        // currency.
        provider.log(
            AdRevenue(
                platform = it.platform,
                unitType = it.unitType,
                source = it.source,
                sourceInstance = it.sourceInstance,
                estimatedRevenue = it.estimatedRevenue,
                currency = it.currency,
                uuid = data.id
            )
        )
    }

    // Log every impression.
    data.addImpressionListener {
        provider.log(
            AdImpression(
                platform = it.platform,
                unitType = it.unitType,
                source = it.source,
                sourceInstance = it.sourceInstance,
                uuid = data.id
            )
        )
    }

    // Returning the receiver lets the call sit inside a chain.
    return this
}
