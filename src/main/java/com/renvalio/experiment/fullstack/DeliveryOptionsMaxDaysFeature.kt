/*
 * Wraps the key below as a Feature, forwarding every member to the factory's country feature built
 * for that key.
 */
package com.renvalio.experiment.fullstack

class DeliveryOptionsMaxDaysFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createCountryFeature(MAX_DAYS_FEATURE) {
    companion object {
        internal const val MAX_DAYS_FEATURE = "checkout_delivery_options_dynamic_max_days_value"
    }
}
