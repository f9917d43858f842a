/*
 * Decides whether live chat can start and reports the result through one of two callbacks. Chat is
 * unavailable when both Zendesk flags are off. Otherwise, with the agent-check feature on, a
 * department is picked by the order's delivery model and the check is handed to liveChatConfig
 * with the callbacks passed through. With the feature off, chat counts as available at once.
 */
package livechat

import app.basket5.Order
import app.helpcentre.features.AgentCheckFeature
import app.helpcentre.flags.ZendeskChatFlags
import app.helpcentre.flags.ZendeskMessagingEnabledFlags

class LivechatAvailabilityChecker(
    private val liveChatConfig: LiveChatConfig,
    private val helpUseAgentCheckFeature: AgentCheckFeature,
    private val livechatDepartmentProvider: LivechatDepartmentProvider,
    private val livechatScooberDepartmentProvider: LivechatScooberDepartmentProvider,
    private val helpZendeskMessagingFeature: ZendeskMessagingEnabledFlags,
    private val helpZendeskChatFeature: ZendeskChatFlags
) {

    private fun isZendeskDisabled(): Boolean {
        // The non-short-circuit or queries both flags every time.
        return !(helpZendeskMessagingFeature.isFeatureEnabled() or helpZendeskChatFeature.isFeatureEnabled())
    }

    fun startLivechat(
        order: Order?,
        onLivechatUnavailable: () -> Unit,
        onLivechatAvailable: () -> Unit
    ) {
        if (isZendeskDisabled()) {
            onLivechatUnavailable()
        } else {
            // A null order or missing information does not equal "scoober", so it uses the
            // standard department provider.
            if (helpUseAgentCheckFeature.isFeatureEnabled()) {
                // Scoober deliveries are routed to their own chat department
                val province = if (order?.information?.deliveryModel == "scoober") {
                    livechatScooberDepartmentProvider.get()
                } else {
                    livechatDepartmentProvider.get()
                }
                liveChatConfig.checkAgentAvailability(
                    department = province,
                    onUnavailable = onLivechatUnavailable,
                    onAvailable = onLivechatAvailable
                )
            } else {
                onLivechatAvailable()
            }
        }
    }
}
