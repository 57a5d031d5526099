/*
 * Serializable transaction record under a fixed serial name, so renaming the class keeps encoded
 * data compatible.
 */
package app.models2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.prinolix.retake.android.models.AppTransaction")
data class AppTransaction(
  val token: String,
  val id: String,
  val json: String,
  val quantity: Int,
  val time: Long,
)
