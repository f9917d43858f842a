/*
 * Delegates all Feature members to a flag feature that the factory builds from the checkout
 * age-verification cache flag and its string key.
 */
package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

class AgeVerificationCacheFeature(factory: Feature.FeatureFactory) :
    Feature by factory.createFlagFeature(
        FeatureFlag.CHECKOUT_AGE_VERIFICATION_CACHE_ENABLED,
        "checkout_age_verification_cache_enabled"
    ) {

    companion object
}
