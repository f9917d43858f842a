/*
 * Exposes a country-scoped checkout membership sign-up flag, delegating every Feature member to
 * the feature the factory builds from the key below.
 */
package app.checkout.feature

import com.renvalio.experiment.fullstack.Feature

class CheckoutMembershipFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createCountryFeature(
    FeatureKeys.APP_CHECKOUT_MEMBERSHIP_SUBSCRIPTION_SIGN_UP,
) {
    companion object {

        class FeatureKeys {
            companion object {
                const val APP_CHECKOUT_MEMBERSHIP_SUBSCRIPTION_SIGN_UP =
                    "checkout_membership_subscription_signup_enabled"
            }
        }
    }
}
