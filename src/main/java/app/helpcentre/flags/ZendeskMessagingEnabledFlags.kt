/*
 * Feature flag wrapper whose every Feature member delegates to the flag feature that the factory
 * builds for this key.
 */
package app.helpcentre.flags

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class ZendeskMessagingEnabledFlags(factory: Feature.FeatureFactory) : Feature by factory.createFlagFeature(
    FeatureFlag.HELPCENTRE_ZENDESK_MESSAGING_ENABLED,
    "helpcentre_zendesk_messaging_enabled",
) {

    companion object

}
