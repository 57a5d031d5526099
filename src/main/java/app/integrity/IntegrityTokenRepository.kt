/*
 * Supplies a Play Integrity token and reuses the one cached in TokenStorage under "token" unless a
 * refresh is forced or that token has expired. Otherwise it hashes the caller's nonce with SHA-256
 * into URL-safe Base64, or hashes the app's first signing certificate when no nonce is given. It
 * then sends the request through the retrying sendIntegrityRequest extension and stores a
 * successful result with the current time, so later calls can check the token's age.
 */
package app.integrity

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import app.auth.token.Token
import app.auth.token.TokenStorage
import app.prefs.TokenProvider
import app.preferences.getValue
import app.preferences.putValue
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import java.security.MessageDigest
import outcome.Outcome
import outcome.Success
import outcome.valueOrNull

internal class IntegrityTokenRepository(
  private val context: Context,
  private val cloudProjectNumber: Long,
  private val preferences: TokenStorage,
) : TokenProvider {

  private val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
  private val integrityManager: IntegrityManager = IntegrityManagerFactory.create(context)

  private fun hashToBase64(bytes: ByteArray): String =
    Base64.encodeToString(digest.digest(bytes), Base64.URL_SAFE or Base64.NO_WRAP)

  private fun getSigningCertificates(): Array<Signature> {
    val packageManager = context.packageManager
    val packageName = context.packageName
    // API 33 and up take flags as a PackageInfoFlags object and return the full certificate
    // history. API 28 to 32 return the current signers, and older versions use the GET_SIGNATURES
    // path.
    return if (Build.VERSION.SDK_INT >= 33) {
      packageManager
        .getPackageInfo(
          packageName,
          PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
        )
        .signingInfo!!
        .signingCertificateHistory!!
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      packageManager
        .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        .signingInfo!!
        .apkContentsSigners!!
    } else {
      packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!!
    }
  }

  override suspend fun getToken(nonce: String?, forceRefresh: Boolean): Outcome<String, Throwable> {
    // A cached token younger than 24 hours skips the network call, while a missing or unreadable
    // value falls through to a new request.
    if (!forceRefresh) {
      when (val value = preferences.getValue("token")) {
        else -> {
          val existingToken = value.valueOrNull()
          if (existingToken != null && !existingToken.isExpired()) {
            return Success(existingToken.token)
          }
        }
      }
    }
    // Without a nonce, the bytes of the first signing certificate are hashed instead.
    val nonceBytes = nonce?.toByteArray() ?: getSigningCertificates()[0].toByteArray()
    val nonceHash = hashToBase64(nonceBytes)

    val request = IntegrityTokenRequest
      .builder()
      .setNonce(nonceHash)
      .setCloudProjectNumber(cloudProjectNumber)
      .build()

    val tokenOr = integrityManager.sendIntegrityRequest(request)
    // A failed request is returned as it is, and the cached token is left untouched.
    val integrityToken: String =
      when (tokenOr) {
        is Success -> tokenOr.value
        else -> return tokenOr
      }
    preferences.putValue("token", Token(token = integrityToken, timestamp = System.currentTimeMillis()))
    return tokenOr
  }
}
