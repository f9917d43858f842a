/*
 * Exposes checkout vouchers as a Feature whose every call is delegated to a factory-built flag
 * feature for CHECKOUT_VOUCHERS.
 */
package app.checkout.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class CheckoutVouchersFeature(factory: Feature.FeatureFactory) : Feature by
factory.createFlagFeature(
    FeatureFlag.CHECKOUT_VOUCHERS,
    "checkout_vouchers_feature",
) {
    companion object
}
