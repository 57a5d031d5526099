package billing

import com.android.billingclient.api.PlayAccount
import com.android.billingclient.api.Purchase

/**
 * The tests' Play account (registered in META-INF/services): unpaid unless a test sets [paid].
 */
class TestPlayAccount : PlayAccount {
    override fun owned(): List<Purchase> = held.toList()

    override fun buy(productId: String): Purchase? {
        asked += productId
        if (!paid) return null
        val json = """{"orderId":"GPA.0001","productId":"$productId","purchaseTime":1700000000000,""" +
            """"purchaseState":0,"purchaseToken":"token-$productId","quantity":1,"acknowledged":$acknowledged}"""
        return Purchase(json, "").also { held += it }
    }

    companion object {
        var paid = false
        var acknowledged = false
        private val held = mutableListOf<Purchase>()

        /** The products the app asked to buy, in order. */
        val asked = mutableListOf<String>()

        fun reset() {
            asked.clear()
            paid = false
            acknowledged = false
            held.clear()
        }
    }
}
