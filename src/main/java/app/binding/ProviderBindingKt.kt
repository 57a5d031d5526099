package app.binding

import analytics.Analytics
import analytics.events.AdImpressionEvent
import analytics.events.AdRevenueEvent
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
    data.addComparisonListener {
        // The ad unit comes from data.id, not from the report; only this event carries revenue and
        // currency.
        provider.log(
            AdRevenueEvent(
                platform = it.platform,
                unitType = it.unitType,
                sourceNetwork = it.source,
                sourceInstance = it.sourceInstance,
                estimatedRevenue = it.estimatedRevenue,
                currency = it.currency,
                adUnit = data.id
            )
        )
    }

    // Log every impression.
    data.addResultListener {
        provider.log(
            AdImpressionEvent(
                platform = it.platform,
                unitType = it.unitType,
                sourceNetwork = it.source,
                sourceInstance = it.sourceInstance,
                adUnit = data.id
            )
        )
    }

    // Returning the receiver lets the call sit inside a chain.
    return this
}
