/*
 * Delegates every Feature member to the factory's granular_consent country feature.
 */
package com.renvalio.experiment.fullstack

class GranularConsentFeature(factory: Feature.FeatureFactory) : Feature by factory.createCountryFeature(
    "granular_consent",
) {
    companion object
}
