package features

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory

/**
 * Whether the live chat identifies the visitor with a token from the chat support service (written
 * from LiveChatViewModel's call, in the form of the help features): a country feature.
 */
class LiveChatAuthFeature(factory: FeatureFactory) :
    Feature by factory.createCountryFeature("feature_help_livechat_authentication") {

    val enabled: Boolean
        get() = isFeatureEnabled()
}
