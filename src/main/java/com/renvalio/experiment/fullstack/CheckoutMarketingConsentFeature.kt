package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

/**
 * Feature backed by the checkout marketing consent flag.
 */
class CheckoutMarketingConsentFeature(factory: Feature.FeatureFactory) : Feature by (
    factory.createFlagFeature(
        FeatureFlag.CHECKOUT_MARKETING_CONSENT,
        "feature_checkout_marketing_consent",
    )
) {
    companion object
}
