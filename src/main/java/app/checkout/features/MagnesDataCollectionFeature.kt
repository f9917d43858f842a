package app.checkout.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature2

/**
 * Gated by one feature flag and key instead of per-country values.
 */
class MagnesDataCollectionFeature(
    factory: Feature2.FeatureFactory,
) : Feature2 by factory.createFlagFeature(
    featureFlag = FeatureFlag.CHECKOUT_MAGNES_DATA_COLLECTION,
    key = "magnes_data_collection_enabled"
) {
    companion object
}
