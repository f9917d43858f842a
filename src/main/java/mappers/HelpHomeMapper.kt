/*
 * Turns a help customisation payload and the current order into display data for the help home
 * screen. The chatbot action comes from the payload when it is present. Otherwise one is built
 * from the current order, but only when the feature flags allow it. Once a chatbot action exists,
 * primary order actions are demoted to secondary, and the order actions can then be passed through
 * the action gate.
 */
package mappers

import action.ActionGate
import app.auth6.SessionProvider
import app.auth6.userDetails
import app.basket5.Order
import app.vallavex.CountryEnabledConfig
import app.vallavex.CustomisationBypassFeature
import app.vallavex.HomeChatbotButtonVisibleFeature
import app.help.display.DisplayHelpData
import app.help.display.DisplayHelpInformationBanner
import app.helpcontext.model.Action2
import app.helpcontext.model.ActionType2
import app.helpcontext.model.AnalyticEvent
import app.helpcontext.model.AnalyticEventContext
import app.helpcontext.model.ButtonVariant
import app.helpcontext.model.Customisation
import app.helpcontext.model.HelpContextFeature
import app.helpcontext.model.HelpContextOrder
import kotlinx.collections.immutable.toImmutableList

internal class HelpHomeMapper(
    private val authStateProvider: SessionProvider,
    private val helpHomeChatbotButtonVisibleFeature: HomeChatbotButtonVisibleFeature,
    private val customisationBypassFeature: CustomisationBypassFeature,
    private val helpHomeChatbotRequireBypass: CountryEnabledConfig,
    private val orderActionsFilterer: ActionGate
) {

    /**
     * Because && binds tighter than ||, this is true when the visible feature is on and either the
     * country config is off or the bypass feature is also on. For example, config true, visible
     * true and bypass false gives false, while config false and visible true gives true.
     */
    private fun isChatbotEnabled() =
        helpHomeChatbotRequireBypass.get() && helpHomeChatbotButtonVisibleFeature.isFeatureEnabled() && customisationBypassFeature.isFeatureEnabled() ||
            !helpHomeChatbotRequireBypass.get() && helpHomeChatbotButtonVisibleFeature.isFeatureEnabled()


    private fun withChatbotAction(chatBotAction: Action2?, currentOrder: Order?): Action2? {
        // A non-null payload action wins without any flag check. When the flags pass but there is
        // no current order, the result is still null, because the action is built only from an
        // order.
        return chatBotAction.takeIf { it != null } ?: if (isChatbotEnabled()) {
            val chatAction = currentOrder?.let {
                // The built action has empty value and action strings, and its analytics context
                // carries the order's friendly id, timestamp, basket total and status name.
                Action2(
                    id = "chatbot",
                    title = "chatbot",
                    type = ActionType2.CHAT_BOT,
                    buttonType = ButtonVariant.PRIMARY,
                    value = "",
                    action = "",
                    analyticsEvent =
                    AnalyticEvent(
                        eventName = "chatBot_select",
                        schema = "iglu:jet.care.helpcentre/chatBot_select/jsonschema/1-0-0",
                        contexts =
                        AnalyticEventContext(
                            feature = HelpContextFeature("HELPCHATBOT"),
                            order =
                            HelpContextOrder(
                                id = it.friendlyId,
                                timestamp = it.timestamp,
                                total = it.basketInfo.total,
                                status = it.statusInfo.status.name
                            )
                        )
                    )
                )
            }
            chatAction
        } else {
            null
        }
    }

    fun toCustomisationUi(customisation: Customisation, currentOrder: Order?, shouldFilterOrderActions: Boolean): DisplayHelpData =
        with(customisation) {
            // A missing user or given name gives an empty username.
            val username = authStateProvider.getAuthState().userDetails?.userGivenName.orEmpty()
            val chatBotAction = withChatbotAction(personalisation.chatBotAction, currentOrder)
            val ui =
                DisplayHelpData(
                    username = username,
                    informationBanner =
                    informationBanner?.let {
                        DisplayHelpInformationBanner(
                            title = it.title,
                            message = it.message
                        )
                    },
                    orderActions =
                    personalisation.orderActions
                        ?.map { if (chatBotAction != null && it.buttonType == ButtonVariant.PRIMARY) it.copy(buttonType = ButtonVariant.SECONDARY) else it }
                        ?.filter { if (shouldFilterOrderActions) orderActionsFilterer.isAllowed(it) else true }
                        .orEmpty()
                        .toImmutableList(),
                    topLevelActions = topLevelActions.toImmutableList(),
                    immediateAction = immediateAction,
                    callRestaurantAction = personalisation.callRestaurantAction,
                    chatBotAction = chatBotAction
                )
            ui
        }
}
