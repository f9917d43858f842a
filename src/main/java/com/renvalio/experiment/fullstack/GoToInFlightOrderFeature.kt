/*
 * Exposes the home go-to-in-flight-order flag as a Feature by delegating to the flag feature the
 * factory builds.
 */
package com.renvalio.experiment.fullstack

import app.flags.FeatureFlag

class GoToInFlightOrderFeature(factory: Feature.FeatureFactory) :
    Feature by factory.createFlagFeature(
        FeatureFlag.HOME_GO_TO_IN_FLIGHT_ORDER,
        "feature_go_to_in_flight_order"
    ) {

    companion object
}
