/*
 * Groups four strings naming a platform, unit type, source and source instance, compared by value.
 */
package app.metrics

data class Impression(
    val platform: String,
    val unitType: String,
    val source: String,
    val sourceInstance: String,
)
