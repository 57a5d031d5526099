/*
 * Reads the stored entitlements as a flow of AppTransaction lists decoded from the JSON under one
 * key.
 */
package ai.prinolix.retake.android.usecases.payment

import ai.prinolix.persistence.Preferences
import ai.prinolix.persistence.adapters.get
import ai.prinolix.persistence.adapters.objects
import ai.prinolix.retake.android.models.AppTransaction

/** Reads the list StoreEntitlementsImpl writes under "entitlements". */
class CurrentEntitlementsImpl(private val prefs: Preferences) : CurrentEntitlements {
    /**
     * A missing key or JSON that does not decode emits an Err.
     */
    override fun invoke() = prefs.objects.get<List<AppTransaction>>("entitlements")
}
