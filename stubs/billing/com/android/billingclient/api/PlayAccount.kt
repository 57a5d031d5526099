// Stand-in hook (not part of Play Billing): the Play account the BillingClient stand-in consults.
// The app ships no implementation, so every purchase ends unpaid (the user cancels) and no purchase is owned.
// Only tests register one, through META-INF/services in src/test/resources.
package com.android.billingclient.api

import java.util.ServiceLoader

interface PlayAccount {
    /** The purchases the account holds. */
    fun owned(): List<Purchase>

    /** The purchase of [productId] once paid, or null when the user does not pay. */
    fun buy(productId: String): Purchase?

    companion object {
        internal fun current(): PlayAccount? =
            ServiceLoader.load(PlayAccount::class.java, PlayAccount::class.java.classLoader).firstOrNull()
    }
}
