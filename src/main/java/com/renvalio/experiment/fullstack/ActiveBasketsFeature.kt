package com.renvalio.experiment.fullstack

class ActiveBasketsFeature(factory: Feature2.FeatureFactory) : Feature2 by (
    factory.createCountryFeature(
        featureKey = "active_baskets_enabled",
    )
) {
    companion object
}
