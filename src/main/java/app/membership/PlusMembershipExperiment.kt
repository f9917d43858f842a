package app.membership

import app.flags.Team

import com.renvalio.experiment.fullstack.Feature

/**
 * A country-scoped feature keyed "plus_membership_check"; all Feature members delegate to it.
 */
class PlusMembershipExperiment(
    private val factory: Feature.FeatureFactory
) : Feature by factory.createCountryFeature("plus_membership_check") {

    private val retentionPolicy = Team.RETENTION

    companion object
}
