// Stand-in for Play Billing's Purchase (com.android.billingclient.api): read from the purchase's JSON, as Play sends it.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val orderId: String?
        get() = json.optString("orderId").ifEmpty { null }

    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
            ?: listOfNotNull(json.optString("productId").ifEmpty { null })

    val purchaseToken: String
        get() = json.optString("token", json.optString("purchaseToken"))

    val purchaseTime: Long
        get() = json.optLong("purchaseTime")

    val quantity: Int
        get() = json.optInt("quantity", 1)

    val isAcknowledged: Boolean
        get() = json.optBoolean("acknowledged", true)

    /** In the JSON 4 means pending, anything else purchased. */
    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
