/*
 * Declares a flag feature that the factory builds from one FeatureFlag constant and one key,
 * forwarding all Feature calls to it.
 */
package app.checkout.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class MagnesDataCollectionFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createFlagFeature(
    FeatureFlag.CHECKOUT_MAGNES_DATA_COLLECTION,
    "magnes_data_collection_enabled"
) {
    companion object
}
