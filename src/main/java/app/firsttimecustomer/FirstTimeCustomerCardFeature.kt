package app.firsttimecustomer

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

/**
 * The first-time-customer restaurant card's switch (FeatureFlag.FIRST_TIME_CUSTOMER_CARD), read by
 * braze.cards.filter.FirstTimeCustomerFilter; built like its sibling flag features (TelleNiaFeature).
 */
class FirstTimeCustomerCardFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createFlagFeature(
    FeatureFlag.FIRST_TIME_CUSTOMER_CARD,
    "feature_first_time_customer_card"
)
