/*
 * Delegates every Feature member to the factory's group_order_multi_payer_enabled country feature.
 */
package com.renvalio.experiment.fullstack

class GroupOrderMultiPayerFeature(factory: Feature.FeatureFactory) : Feature by factory.createCountryFeature(
    "group_order_multi_payer_enabled",
) {
    companion object
}
