package app.membership

import app.flags.Team2

import com.renvalio.experiment.fullstack.Feature2

/**
 * A country-scoped feature; every Feature2 member delegates to the created instance.
 */
class RefreshingPlusMembershipExperiment(
    private val factory: Feature2.FeatureFactory
) : Feature2 by factory.createCountryFeature("refreshing_plus_membership_from_order_confirmation") {

    private val retentionPolicy = Team2.RETENTION

    companion object
}
