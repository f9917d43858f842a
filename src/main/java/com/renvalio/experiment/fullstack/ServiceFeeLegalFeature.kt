/*
 * Delegates all Feature behaviour to a country feature built from only its key.
 */
package com.renvalio.experiment.fullstack

import com.renvalio.experiment.fullstack.Feature.FeatureFactory

class ServiceFeeLegalFeature(factory: FeatureFactory) :
    Feature by factory.createCountryFeature("service_fee_legal") {
    companion object
}
