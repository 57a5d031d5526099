/*
 * Persists transactions by copying each one's token, id, json, quantity and time into an
 * AppTransaction, encoding the whole list as one JSON string, and storing it under the
 * "entitlements" key.
 */
package ai.prinolix.retake.android.usecases.payment

import ai.prinolix.payment.models.Transaction
import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.objects
import ai.prinolix.retake.android.models.AppTransaction

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class StoreEntitlementsImpl(private val prefs: Preferences) : StoreEntitlements {
    override suspend fun invoke(entitlements: List<Transaction>): Boolean {
        val appTransactions = entitlements.map { AppTransaction(it.token, it.id, it.json, it.quantity, it.time) }
        // The returned Boolean is the result of put; an empty list is stored as "[]".
        return prefs.objects.preferences.put("entitlements", Json.encodeToString(appTransactions))
    }
}
