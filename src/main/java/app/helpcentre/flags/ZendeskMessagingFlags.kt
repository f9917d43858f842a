/*
 * Messaging flag that also picks the channel key to use, taken from remote config in live sessions
 * and from fixed staging values otherwise.
 */
package app.helpcentre.flags

import app.environment.ConsumerSession
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature

class ZendeskMessagingFlags(
    factory: Feature.FeatureFactory,
    private val environment: ConsumerSession,
    private val stagingChannelKeyProvider: StagingChannelKeyProvider,
) : Feature by factory.createFlagFeature(
        FeatureFlag.HELPCENTRE_ZENDESK_MESSAGING,
        "helpcentre_zendesk_messaging"
    ) {

    /**
     * Live sessions read the string stored under the flag's own key, and every other
     * ConsumerSession value falls through to the staging provider.
     */
    fun resolveChannelKey(): String {
        return when (environment) {
            ConsumerSession.LIVE -> {
                getFeatureString("helpcentre_zendesk_messaging")
            }
            else -> stagingChannelKeyProvider.get()
        }
    }

    companion object
}
