/*
 * Answers whether this is the first launch by awaiting only the first value of the FIRST_LAUNCH
 * boolean preference. A Failure result is treated as true.
 */
package app.settings.launch

import app.datastore.Prefs
import outcome.Failure
import outcome.Success
import app.preferences.booleanHolder
import app.preferences.observeValue
import kotlinx.coroutines.flow.first

class FirstLaunchStore(private val preferences: Prefs) : FirstLaunchReader {

    override suspend fun isFirstLaunch(): Boolean =
        when (
            val result =
                preferences.booleanHolder().observeValue("FIRST_LAUNCH").first()
        ) {
            is Success -> result.value
            is Failure -> true
        }
}
