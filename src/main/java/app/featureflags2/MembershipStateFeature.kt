/*
 * Delegates the whole Feature interface to what factory.createCountryFeature returns for the key
 * "use_new_membership_state".
 */
package app.featureflags2

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

class MembershipStateFeature(
    factory: FeatureFactory
) : Feature by factory.createCountryFeature("use_new_membership_state") {
    companion object
}
