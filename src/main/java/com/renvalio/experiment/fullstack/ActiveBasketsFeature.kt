/*
 * Exposes the country feature active_baskets_enabled through delegation.
 */
package com.renvalio.experiment.fullstack

class ActiveBasketsFeature(factory: Feature.FeatureFactory) : Feature by (
    factory.createCountryFeature(
        "active_baskets_enabled",
    )
) {
    companion object
}
