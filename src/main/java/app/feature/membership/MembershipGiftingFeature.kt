package app.feature.membership

import com.renvalio.experiment.fullstack.Feature

/**
 * All Feature behaviour is delegated to a per-country feature keyed by this flag name.
 */
class MembershipGiftingFeature(
    featureFactory: Feature.FeatureFactory,
) : Feature by featureFactory.createCountryFeature(
    "membership_gifting_enabled",
) {
    companion object
}
