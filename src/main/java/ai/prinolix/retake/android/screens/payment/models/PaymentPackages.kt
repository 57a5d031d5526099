/*
 * A closed set of two subscription packages, weekly and yearly, with no data.
 */
package ai.prinolix.retake.android.screens.payment.models

sealed class PaymentPackages {
    data object Weekly : PaymentPackages()
    data object Yearly : PaymentPackages()
}
