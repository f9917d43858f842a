/*
 * Wraps a flag-backed Feature for checkout tipping, and every Feature call is delegated to the
 * instance the factory creates.
 */
package app.checkout.features

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class CheckoutTippingFeature(factory: Feature.FeatureFactory) : Feature by
factory.createFlagFeature(FeatureFlag.CHECKOUT_TIPPING, "checkout_tipping") {
    companion object
}
