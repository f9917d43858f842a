package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

/**
 * Feature backed by the checkout marketing consent flag.
 */
class CheckoutMarketingConsentFeature(factory: Feature.FeatureFactory) : Feature by (
    factory.createFlagFeature(
        flag = FeatureFlag.CHECKOUT_MARKETING_CONSENT,
        featureKey = "feature_checkout_marketing_consent",
    )
) {
    companion object
}
