package app.analytics.mapping

fun EventRecord.toEventInfo(): EventInfo {
    // first() throws if pricingSchemes is empty.
    val pricing = pricingSchemes.first()
    val micros = pricing.micros
    // Zero micros marks a trial. Null micros gives price 0 but is not a trial.
    val isTrial = (micros == 0L)
    // Integer division drops the fraction, so 2_990_000 micros becomes 2.
    val price = micros?.let { it / 1000_000L } ?: 0L
    val currencyCode = pricing.currencyCode ?: ""
    return EventInfo(name, isTrial, price, currencyCode)
}
