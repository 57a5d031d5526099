/*
 * Converts billing purchase transactions into AppTransaction records and stores them as one JSON
 * string under "entitlements", the key that EntitlementsProvider reads.
 */
package app.entitlements

import app.datastore.Prefs
import app.models2.AppTransaction
import app.preferences.wrapTypedPreferences
import billing3.PurchaseTransaction
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class EntitlementsSaver(
    private val prefs: Prefs
) : SaveEntitlementsUseCase {
    /**
     * Encodes the whole list as a single JSON array, so an empty list is stored as "[]".
     */
    suspend fun saveEntitlements(entitlements: List<PurchaseTransaction>) =
        prefs.wrapTypedPreferences().preferences.saveString(
            "entitlements", Json.encodeToString(entitlements.map {
                // Copies five fields of each purchase; other PurchaseTransaction data is not kept.
                AppTransaction(
                    token = it.purchaseToken,
                    id = it.orderId,
                    json = it.originalJson,
                    quantity = it.quantity,
                    time = it.purchaseTime
                )
            }
        ))
    override suspend fun invoke(list: List<PurchaseTransaction>) = saveEntitlements(list)
}
