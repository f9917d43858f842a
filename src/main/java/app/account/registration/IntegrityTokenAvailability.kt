/*
 * Answers whether either integrity token provider, the Google Play one or the Huawei one, reports
 * itself available; this class stores no result, so each call asks again.
 */
package app.account.registration

import androidx.compose.runtime.internal.StabilityInferred
import integritytoken.huawei.HuaweiIntegrityTokenProvider
import integritytoken.IntegrityTokenProvider

/**
 * Verifies that there is a provider available for passwordless account creation.
 **/
@StabilityInferred(parameters = 0)
class IntegrityTokenAvailability internal constructor(
    private val googlePlayIntegrityTokenProvider: IntegrityTokenProvider,
    private val huaweiIntegrityTokenProvider: HuaweiIntegrityTokenProvider
) {

    /**
     * The Huawei provider is asked only when the Google Play provider returns false, because `||`
     * short-circuits.
     */
    fun isAvailable() = googlePlayIntegrityTokenProvider.isAvailable() || huaweiIntegrityTokenProvider.isAvailable()
}
