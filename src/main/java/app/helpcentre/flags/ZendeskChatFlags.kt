package app.helpcentre.flags

import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

/**
 * All Feature members delegate to the feature created for this flag key.
 */
class ZendeskChatFlags(factory: Feature.FeatureFactory) : Feature by factory.createFlagFeature(
    FeatureFlag.HELPCENTRE_ZENDESK_CHAT_ENABLED,
    "helpcentre_zendesk_chat"
) {

    companion object
}
