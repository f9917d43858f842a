/*
 * Exposes the new_wide_onboarding_screens country flag by delegating all Feature members.
 */
package com.renvalio.experiment.fullstack

class WideOnboardingScreensFeature(private val factory: Feature.FeatureFactory) : Feature by factory.createCountryFeature("new_wide_onboarding_screens") {
    companion object
}
