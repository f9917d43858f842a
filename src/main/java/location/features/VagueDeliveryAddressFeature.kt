/*
 * Same shape as the collection variant, but pairs the delivery vague-address flag with its own
 * key.
 */
package location.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

internal class VagueDeliveryAddressFeature(factory: Feature.FeatureFactory) : Feature by factory.createFlagFeature(
    FeatureFlag.LOCATION_ALLOW_VAGUE_ADDRESSES_FOR_DELIVERY,
    "location_allow_vague_addresses_for_delivery"
) {
    companion object
}
