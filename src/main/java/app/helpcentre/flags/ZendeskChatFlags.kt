package app.helpcentre.flags

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature2

/**
 * All Feature2 members delegate to the feature created for this flag key.
 */
class ZendeskChatFlags(factory: Feature2.FeatureFactory) : Feature2 by factory.createFlagFeature(
    FeatureFlag.HELPCENTRE_ZENDESK_CHAT_ENABLED,
    "helpcentre_zendesk_chat"
) {

    companion object
}
