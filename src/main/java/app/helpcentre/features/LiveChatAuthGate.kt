/*
 * Reports whether live chat authentication is on, which requires both a process-wide override
 * switch and the resolver's flag.
 */
package app.helpcentre.features

import app.flags.FeatureFlag
import com.renvalio.configuration.flags.feature.FeatureFlagResolver

class LiveChatAuthGate(
    private val featureFlagManager: FeatureFlagResolver
) {
    companion object {
        /**
         * Shared by every instance and false until setOverrideEnabled(true) is called.
         */
        private var overrideEnabled: Boolean = false

        fun setOverrideEnabled(enabled: Boolean) {
            overrideEnabled = enabled
        }
    }

    fun isLiveChatAuthenticationEnabled(): Boolean {
        // While the override is false, the flag resolver is never queried, because &&
        // short-circuits.
        return overrideEnabled && featureFlagManager.isEnabled(FeatureFlag.HELPCENTRE_LIVECHAT_AUTHENTICATION)
    }
}
