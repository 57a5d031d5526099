/*
 * Reads the stored entitlements preference as a flow of JSON strings and turns each emission into
 * a list of AppTransaction, passing failures through unchanged. EntitlementsFlow does the decoding
 * inside collect, so each collector starts its own collection of the preference flow.
 */
package app.entitlements

import app.datastore.Prefs
import app.models2.AppTransaction
import app.preferences.wrapTypedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import outcome.Failure
import outcome.Outcome
import outcome.Success

class EntitlementsProvider(private val prefs: Prefs) : EntitlementsSource {
    override fun invoke(): Flow<Outcome<List<AppTransaction>, Throwable>> =
        EntitlementsFlow(prefs.wrapTypedPreferences().preferences["entitlements"])

    private class EntitlementsFlow(private val source: Flow<Outcome<String, Throwable>>) :
        Flow<Outcome<List<AppTransaction>, Throwable>> {
        override suspend fun collect(collector: FlowCollector<Outcome<List<AppTransaction>, Throwable>>) {
            source.collect { result ->
                val mapped = when (result) {
                    is Success ->
                        Success(Json.decodeFromString<List<AppTransaction>>(result.value))

                    is Failure -> result
                }
                // Emits once per upstream value, in the same order.
                collector.emit(mapped)
            }
        }
    }
}
