/*
 * Carries the same four identifying strings as Impression, plus an estimated revenue amount and
 * its currency.
 */
package app.metrics

data class Revenue(
    val platform: String,
    val unitType: String,
    val source: String,
    val sourceInstance: String,
    val estimatedRevenue: Double,
    val currency: String,
)
