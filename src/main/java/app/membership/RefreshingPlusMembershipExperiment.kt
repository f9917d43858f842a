package app.membership

import app.flags.Team

import com.renvalio.experiment.fullstack.Feature

/**
 * A country-scoped feature; every Feature member delegates to the created instance.
 */
class RefreshingPlusMembershipExperiment(
    private val factory: Feature.FeatureFactory
) : Feature by factory.createCountryFeature("refreshing_plus_membership_from_order_confirmation") {

    private val retentionPolicy = Team.RETENTION

    companion object
}
