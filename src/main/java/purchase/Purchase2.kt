/*
 * Defines purchase commands; BuyProduct carries an Activity and two Analytics instances.
 */
package purchase

import analytics.Analytics
import android.app.Activity

sealed interface Purchase {

    data class BuyProduct(
        val activity: Activity,
        val analytics: Analytics,
        val mixpanelAnalytics: Analytics
    ) : Purchase
}
