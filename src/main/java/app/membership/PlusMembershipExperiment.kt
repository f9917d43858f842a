package app.membership

import app.flags.Team2

import com.renvalio.experiment.fullstack.Feature2

/**
 * A country-scoped feature keyed "plus_membership_check"; all Feature2 members delegate to it.
 */
class PlusMembershipExperiment(
    private val factory: Feature2.FeatureFactory
) : Feature2 by factory.createCountryFeature("plus_membership_check") {

    private val retentionPolicy = Team2.RETENTION

    companion object
}
