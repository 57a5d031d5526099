// Stand-in for Play Integrity (not served here): no Play services on this host, so the token is built
// from the request itself (cloud project number and nonce, Base64-encoded).
package com.google.android.play.core.integrity

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class IntegrityTokenRequest private constructor(
    private val nonce: String,
    private val cloudProjectNumber: Long?,
) {
    fun nonce(): String = nonce
    fun cloudProjectNumber(): Long? = cloudProjectNumber

    class Builder {
        private var nonce: String? = null
        private var cloudProjectNumber: Long? = null

        fun setNonce(nonce: String): Builder = apply { this.nonce = nonce }
        fun setCloudProjectNumber(cloudProjectNumber: Long): Builder = apply { this.cloudProjectNumber = cloudProjectNumber }
        fun build(): IntegrityTokenRequest =
            IntegrityTokenRequest(requireNotNull(nonce) { "nonce is required" }, cloudProjectNumber)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

class IntegrityTokenResponse(private val token: String) {
    fun token(): String = token
}

class IntegrityServiceException(val errorCode: Int, message: String) : Exception(message)

interface IntegrityManager {
    fun requestIntegrityToken(request: IntegrityTokenRequest): Task<IntegrityTokenResponse>
}

object IntegrityManagerFactory {
    @JvmStatic
    fun create(context: Context): IntegrityManager = object : IntegrityManager {
        override fun requestIntegrityToken(request: IntegrityTokenRequest): Task<IntegrityTokenResponse> {
            // Builds the token locally from the package name, the project number (0 when unset)
            // and the nonce; Play Integrity returns a token signed and encrypted by Google that a
            // server must decode.
            val payload = "${context.packageName}:${request.cloudProjectNumber() ?: 0}:${request.nonce()}"
            val token = Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
            return Tasks.forResult(IntegrityTokenResponse(token))
        }
    }
}
