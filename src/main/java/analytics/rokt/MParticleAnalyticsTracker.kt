/*
 * Implements the tracker on the MParticle SDK: initialize starts MParticle in Development or
 * Production from the debug flag, while identify and logout go through its Identity API. Both
 * identify and logout retry once on an unknown or throttle failure code, and report any other
 * failure through RoktEcommLogger. When MParticle has no instance, the call is logged as not
 * initialized and dropped, so initialize has to run first.
 */
package analytics.rokt

import android.annotation.SuppressLint
import android.content.Context
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.identity.IdentityApi
import com.mparticle.identity.IdentityApiRequest
import com.raltetia.roktsdk.Rokt

class MParticleAnalyticsTracker(
    private val roktEcommLogger: RoktEcommLogger,
) : AnalyticsTracker {
    @SuppressLint("MParticleInitialization")
    override fun initialize(
        applicationContext: Context,
        apiKey: String,
        apiSecret: String,
        isDebug: Boolean,
    ) {
        // Rokt logging is only switched on in debug; in release it is left untouched rather than
        // set to false.
        if (isDebug) {
            Rokt.setLoggingEnabled(isDebug)
        }
        val environment = if (isDebug) {
            MParticle.Environment.Development
        } else {
            MParticle.Environment.Production
        }
        val options = MParticleOptions
            .builder(applicationContext)
            .credentials(apiKey, apiSecret)
            .environment(environment)
            .build()

        MParticle.start(options)
    }

    override fun identify(email: String) {
        val currentUser = MParticle.getInstance()
            ?.Identity()
            ?.currentUser
        val currentEmail = currentUser?.userIdentities?.get(MParticle.IdentityType.Email)
        // The network call is skipped when the current user already has this exact email; a null
        // current email or a different one triggers a fresh identify.
        when (currentEmail) {
            email -> return
            else -> {
                val request: IdentityApiRequest = IdentityApiRequest
                    .withEmptyUser()
                    .email(email)
                    .build()
                identifyWithRetry(request, 1)
            }
        }
    }

    private fun identifyWithRetry(request: IdentityApiRequest, retryCount: Int) {
        val api = MParticle.getInstance()?.Identity()
        if (api == null) {
            roktEcommLogger.logError("identify", null, "MParticle not initialized")
            return
        }
        api.identify(request).addFailureListener { result ->
            when {
                // Starting from retryCount 1, a throttle failure retries with 0; if that attempt
                // also fails, retryCount is 0, so the error is logged instead.
                isRetryableError(result?.httpCode) && retryCount > 0 -> {
                    identifyWithRetry(request, retryCount - 1)
                }

                else -> roktEcommLogger.logError("identify", result?.httpCode, result.toString())
            }
        }
    }

    /**
     * Same single-retry budget as identify.
     */
    override fun logout() = logoutWithRetry(1)

    private fun logoutWithRetry(retryCount: Int) {
        val api = MParticle.getInstance()?.Identity()
        if (api == null) {
            roktEcommLogger.logError("logout", null, "MParticle not initialized")
            return
        }
        api.logout().addFailureListener { result ->
            when {
                isRetryableError(result?.httpCode) && retryCount > 0 -> {
                    logoutWithRetry(retryCount - 1)
                }

                else -> roktEcommLogger.logError("logout", result?.httpCode, result.toString())
            }
        }
    }

    private fun isRetryableError(httpCode: Int?): Boolean =
        httpCode == IdentityApi.UNKNOWN_ERROR || httpCode == IdentityApi.THROTTLE_ERROR
}
