/*
 * Builds the risk-verification payload for a passwordless email sign-in by picking whichever
 * integrity provider is available, Google Play first and Huawei second, and otherwise falls back
 * to no verification. For Google, the email authorization URL from AccountRepository is hashed
 * into a nonce before a token is requested, while Huawei is asked for a token without one.
 * getIntegrityProvider applies the same priority, so it reports the provider that
 * getPasswordlessCredentialWithIntegrityToken would use.
 */
package integrity.passwordless

import android.util.Base64
import app.auth7.AuthRequest
import authorization.repository.AccountRepository
import integritytoken.IntegrityTokenProvider
import result.Result as Result2
import java.security.MessageDigest
import integritytoken.huawei.HuaweiIntegrityTokenProvider

internal class PasswordlessIntegrityTokenUseCase(
    private val googlePlayIntegrityTokenProvider: IntegrityTokenProvider,
    private val huaweiIntegrityTokenProvider: HuaweiIntegrityTokenProvider,
    private val accountRepository: AccountRepository,
) {
    internal suspend fun getPasswordlessCredentialWithIntegrityToken(emailAddress: String, isSeamlessAccountCreationFeatureEnabled: Boolean): AuthRequest.RiskVerification {
        return when {
            // Google wins when both providers are available, because this branch is checked first.
            googlePlayIntegrityTokenProvider.isAvailable() -> {
                val hashedEmail = hashEmail(emailAddress, isSeamlessAccountCreationFeatureEnabled)
                // Any non-Success result becomes a null token, so the request is still built
                // without one.
                val integrityToken = (googlePlayIntegrityTokenProvider.getIntegrityToken(hashedEmail) as? Result2.Success<String>)?.value

                AuthRequest.RiskVerification.GoogleRiskVerification(
                    emailAddress = emailAddress,
                    isSeamlessAccountCreationEnabled = isSeamlessAccountCreationFeatureEnabled,
                    googleIntegrityToken = integrityToken,
                )
            }
            huaweiIntegrityTokenProvider.isAvailable() -> {
                val integrityToken = (huaweiIntegrityTokenProvider.getIntegrityToken() as? Result2.Success<String>)?.value

                AuthRequest.RiskVerification.HuaweiRiskVerification(
                    emailAddress = emailAddress,
                    isSeamlessAccountCreationEnabled = isSeamlessAccountCreationFeatureEnabled,
                    huaweiIntegrityToken = integrityToken,
                )
            }
            else -> {
                AuthRequest.RiskVerification.NoRiskVerification(
                    emailAddress = emailAddress,
                    isSeamlessAccountCreationEnabled = isSeamlessAccountCreationFeatureEnabled,
                )
            }
        }
    }

    /**
     * Does nothing when Google Play integrity is unavailable.
     */
    internal suspend fun warmUpGooglePlayIntegrity() {
        if (googlePlayIntegrityTokenProvider.isAvailable()) googlePlayIntegrityTokenProvider.warmUp()
    }

    internal fun getIntegrityProvider(): auth.logging.IntegrityTokenProvider? {
        return when {
            googlePlayIntegrityTokenProvider.isAvailable() -> auth.logging.IntegrityTokenProvider.Google
            huaweiIntegrityTokenProvider.isAvailable() -> auth.logging.IntegrityTokenProvider.Huawei
            else -> null
        }
    }

    private fun hashEmail(emailAddress: String, isSeamlessAccountCreationFeatureEnabled: Boolean): String {
        val authorizationUrl = accountRepository.getEmailAuthorizationUrl(emailAddress, isSeamlessAccountCreationFeatureEnabled)

        // Any failure while hashing yields an empty string rather than an exception reaching the
        // caller.
        return try {
            // Worked example: SHA-256 gives 32 bytes, and Base64 without line wrapping turns them
            // into 44 characters, well under the 500-character cap applied next.
            MessageDigest.getInstance("SHA-256")
                .digest(authorizationUrl.toByteArray(Charsets.UTF_8))
                .let { digest -> Base64.encodeToString(digest, Base64.NO_WRAP) }
                .take(INTEGRITY_NONCE_MAX_LENGTH)
        } catch (_: Throwable) {
            ""
        }
    }

    companion object {
        /**
         * Upper bound on the nonce length passed to the Google provider.
         */
        private const val INTEGRITY_NONCE_MAX_LENGTH = 500
    }
}
