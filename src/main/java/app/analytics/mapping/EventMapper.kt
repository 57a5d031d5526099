package app.analytics.mapping

import billing2.ProductInfo as EventInfo
import catalog.EventRecord

fun EventRecord.toEventInfo(): EventInfo {
    // first() throws if pricingSchemes is empty.
    val pricing = pricingSchemes.first()
    val micros = pricing.micros
    // Zero micros marks a trial. Null micros gives price 0 but is not a trial.
    val isTrial = (micros == 0L)
    // Micros are millionths of the currency unit, so 2_990_000 micros is 2.99.
    val price = micros?.let { it / 1_000_000.0 } ?: 0.0
    val currencyCode = pricing.currencyCode ?: ""
    return EventInfo(name, isTrial, price, currencyCode)
}
