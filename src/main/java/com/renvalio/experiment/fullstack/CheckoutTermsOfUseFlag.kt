/*
 * Feature flag on key checkout_rewe_terms_of_use_enabled, delegated to the factory's country
 * feature built from CountryFlagConfig.
 */
package com.renvalio.experiment.fullstack

class CheckoutTermsOfUseFlag(
    factory: Feature.FeatureFactory,
    reweTermsOfUseEnabledCountryConfig: CountryFlagConfig
) :
    Feature by factory.createCountryFeature(
        "checkout_rewe_terms_of_use_enabled",
        reweTermsOfUseEnabledCountryConfig
    ) {
    companion object

}
