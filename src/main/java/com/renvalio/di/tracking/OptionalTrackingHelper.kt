/*
 * Gates optional tracking on cookie consent, but only while the consent feature flag is enabled;
 * with the flag off, tracking is allowed.
 */
package com.renvalio.di.tracking

import app.cookies.usecase.GetCookiesPreferenceUseCase
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.experiment.fullstack.isSafeEnabled

class OptionalTrackingHelper(
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val dataConsentOnHomeFeature: ConsentFeatureFlags,
) {
    suspend fun isOptionalTrackingEnabled(): Boolean {
        // Without the data consent feature, optional tracking stays on
        if (!dataConsentOnHomeFeature.isSafeEnabled()) return true

        // Suspends, so callers need a coroutine to get the answer.
        return getCookiesPreferenceUseCase.areAllCookiesAccepted()
    }
}
