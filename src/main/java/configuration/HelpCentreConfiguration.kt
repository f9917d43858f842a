package configuration

import app.helpcentre.flags.ZendeskChatFlags
import app.helpcentre.flags.ZendeskMessagingEnabledFlags
import app.helpcontext.model.Customisation
import app.helpcontext.model.HelpConfig
import orders.model.OrderSummary
import qb0.CustomisationRepository

/**
 * What the help screens share about the help centre: whether customisation is fetched, the
 * customisation to use when it is not (the last one stored), its config, whether live chat is on
 * (either Zendesk flag) and the summary of the order the help centre shows.
 */
class HelpCentreConfiguration(
    private val customisationRepository: CustomisationRepository,
    private val zendeskMessagingFeature: ZendeskMessagingEnabledFlags,
    private val zendeskChatFeature: ZendeskChatFlags,
) {
    @Volatile
    private var currentOrderSummary: OrderSummary? = null

    fun isCustomisationEnabled(): Boolean = customisationRepository.isEnabled

    fun defaultCustomisation(): Customisation = customisationRepository.customisation

    fun getConfig(): HelpConfig? = customisationRepository.customisation.config

    fun isLivechatEnabled(): Boolean =
        zendeskMessagingFeature.isFeatureEnabled() || zendeskChatFeature.isFeatureEnabled()

    fun updateOrderSummary(orderSummary: OrderSummary?) {
        currentOrderSummary = orderSummary
    }

    fun getCurrentOrderSummary(): OrderSummary? = currentOrderSummary
}
