package app.feature.membership

import com.renvalio.experiment.fullstack.Feature2

/**
 * All Feature2 behaviour is delegated to a per-country feature keyed by this flag name.
 */
class MembershipGiftingFeature(
    featureFactory: Feature2.FeatureFactory,
) : Feature2 by featureFactory.createCountryFeature(
    name = "membership_gifting_enabled",
) {
    companion object
}
