// Stand-in for Play Billing's BillingResult (com.android.billingclient.api): a response code and a message.
package com.android.billingclient.api

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {

    class Builder internal constructor() {
        private var code = BillingClient.BillingResponseCode.OK
        private var message = ""
        fun setResponseCode(responseCode: Int) = apply { code = responseCode }
        fun setDebugMessage(debugMessage: String) = apply { message = debugMessage }
        fun build() = BillingResult(code, message)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
