package app.checkout.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

/**
 * All Feature behaviour comes from the flag feature built for CHECKOUT_VOUCHERS.
 */
class CheckoutVouchersFeature(factory: Feature.FeatureFactory) : Feature by
factory.createFlagFeature(
    flag = FeatureFlag.CHECKOUT_VOUCHERS,
    default = "checkout_vouchers_feature",
) {
    companion object
}
