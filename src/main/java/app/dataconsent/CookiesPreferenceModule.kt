/*
 * Builds a GetCookiesPreferenceUseCase from a consent feature flag object, a repository, the
 * validity checker and a page-type support check. The flag state, the validity period in days and
 * the page-type test are each passed as lambdas. They are therefore read whenever the use case
 * invokes them, not fixed when it is built.
 */
package app.dataconsent

import app.config2.JwtInterceptionScope
import app.cookies.usecase.GetCookiesPreferenceUseCase
import com.renvalio.dataconsent.data.CookiesPreferenceRepository
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.experiment.fullstack.PageTypeSupport
import java.time.Period

class CookiesPreferenceModule {

    private fun isConsentFeatureEnabled(feature: ConsentFeatureFlags): Boolean {
        return feature.isFeatureEnabled()
    }

    private fun getConsentValidityPeriod(feature: ConsentFeatureFlags): Period {
        // A days value of -1 becomes Period.ofDays(-1), which ConsentValidityChecker replaces with
        // its default period.
        return Period.ofDays(feature.consentValidityPeriodDays)
    }

    fun provideCookiesPreferenceUseCase(
        dataConsentFeature: ConsentFeatureFlags,
        cookiesPreferenceRepository: CookiesPreferenceRepository,
        consentValidityChecker: ConsentValidityChecker,
        compositeSuppressUnconsentedJwtInterceptionFeature: PageTypeSupport
    ): GetCookiesPreferenceUseCase {
        return GetCookiesPreferenceUseCase(
            cookiesPreferenceRepository,
            consentValidityChecker,
            { isConsentFeatureEnabled(dataConsentFeature) },
            { getConsentValidityPeriod(dataConsentFeature) },
            { eventHandler: JwtInterceptionScope -> compositeSuppressUnconsentedJwtInterceptionFeature.isSupportedPageType(eventHandler) }
        )
    }
}
