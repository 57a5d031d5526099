/*
 * Serializable discount settings: percentage and visibility count, encoded under a fixed serial
 * name.
 */
package app.models2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.prinolix.retake.android.models.DiscountConfigs")
data class DiscountConfigs(
  val discountPercentage: Int,
  val visibilityCount: Int,
)
