/*
 * Provides the app's website URLs. Each method returns a fixed localhost address when the session
 * is LOCAL. Otherwise it asks the matching injected config for a function and applies that
 * function to the language currently held by the language repository. The methods share no mutable
 * state and can be called in any order. The language is read on every call, so a change of app
 * language shows up in the next URL returned.
 */
package app.business

/**
 * Each config is injected once and only read, and environment is compared against LOCAL on every
 * call rather than once at construction.
 */
class WebsiteUrls constructor(
    private val environment: app.environment.ConsumerSession,
    private val appLocaleManager: app.core.LanguageRepository,
    private val omnibusLiveUrlConfig: app.business.ColophonUrls,
    private val termsAndConditionsLiveUrlConfig: TermsAndConditionsLiveUrlConfig,
    private val privacyPolicyLiveUrlConfig: app.business.PrivacyPolicyLinks,
    private val cookiesPolicyLiveUrlConfig: app.business.CookiePolicyUrls,
    private val corporateOrderingUrlConfig: app.business.BusinessUrlProvider,
    private val courierSignupUrlConfig: app.business.CourierLinks,
    private val partnerUrlConfig: app.business.PartnerSignupUrls,
    private val howReviewsWorkUrlConfig: app.business.StarRatingHelpLinks,
) {
    fun cookiesPolicyUrl(): String {
        if (environment == app.environment.ConsumerSession.LOCAL) {
            return "http://localhost:9999/cookies-policy?stripMe=true"
        }
        // get() yields a Lambda1 that is invoked at once with the language read from
        // stateFlow.value at this moment, so nothing is cached between calls.
        return cookiesPolicyLiveUrlConfig.get()(appLocaleManager.stateFlow.value.appLanguage)
    }

    fun corporateOrderingUrl(): String {
        if (environment == app.environment.ConsumerSession.LOCAL) {
            return "http://localhost:9999/what-we-do"
        }
        return corporateOrderingUrlConfig.get()(appLocaleManager.stateFlow.value.appLanguage)
    }

    fun courierSignupUrl(): String {
        if (environment == app.environment.ConsumerSession.LOCAL) {
            return "http://localhost:9999/application"
        }
        return courierSignupUrlConfig.get()(appLocaleManager.stateFlow.value.appLanguage)
    }

    fun howReviewsWorkUrl(): String {
        if (environment == app.environment.ConsumerSession.LOCAL) {
            return "http://localhost:9999/howReviewsWork?stripMe=true"
        }
        return howReviewsWorkUrlConfig.get()(appLocaleManager.stateFlow.value.appLanguage)
    }

    fun legalInformationUrl(): String {
        if (environment == app.environment.ConsumerSession.LOCAL) {
            return "http://localhost:9999/legal-information"
        }
        return omnibusLiveUrlConfig.get()(appLocaleManager.stateFlow.value.appLanguage)
    }

    fun partnerSignupUrl(): String {
        if (environment == app.environment.ConsumerSession.LOCAL) {
            return "http://localhost:9999/partner/signup"
        }
        return partnerUrlConfig.get()(appLocaleManager.stateFlow.value.appLanguage)
    }

    fun privacyPolicyUrl(): String {
        if (environment == app.environment.ConsumerSession.LOCAL) {
            return "http://localhost:9999/privacypolicy?stripMe=true"
        }
        return privacyPolicyLiveUrlConfig.get()(appLocaleManager.stateFlow.value.appLanguage)
    }

    fun termsAndConditionsUrl(): String {
        if (environment == app.environment.ConsumerSession.LOCAL) {
            // The local addresses ignore language and country, so every language gets this same
            // path while the environment is LOCAL.
            return "http://localhost:9999/termsandconditions?stripMe=true"
        }
        // In a live session this goes through TermsAndConditionsLiveUrlConfig; for example, if
        // get() returns its Spain lambda and the language is Catalan, the result is the
        // /ca/terms-and-conditions page.
        return termsAndConditionsLiveUrlConfig.get()(appLocaleManager.stateFlow.value.appLanguage)
    }
}
