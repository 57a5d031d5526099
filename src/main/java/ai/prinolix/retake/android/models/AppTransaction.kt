/*
 * Serializable record of one app transaction, with its token and quantity.
 */
package ai.prinolix.retake.android.models

import kotlinx.serialization.Serializable

@Serializable
data class AppTransaction(
    val token: String,
    val id: String,
    val json : String,
    val quantity : Int,
    val time: Long,
)
