/*
 * Renders one assistant chat message by choosing a composable for each subtype of
 * UserAssistantResponse held in the DisplayMessage.Assistant. It turns every user interaction
 * inside that composable into an AssistantAction sent through the single actionHandler. The
 * private extension functions declared on the (AssistantAction) -> Unit function type do that
 * translation, so each message composable receives a plain callback shaped to its own parameters
 * while the caller handles just one action stream. The isLastMessage flag is reused as each
 * composable's animation, quick-reply or option-visibility switch, and most branches also receive
 * the shared jumpToBottom state.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.assistant3.AssistantEntryPoint
import app.assistant3.ResponseRating
import app.config3.QuickChip
import app.help.HelpFaqArticleMessage
import app.assistant.Logger2 as Logger
import app.ui.reorder.AssistantReorderClarificationMessage
import app.assistant.state.AssistantPhase
import app.assistant4.AssistantStrings

import com.privomex.assistant.sdk.clients.assistant.model.DisplayAction
import com.privomex.assistant.sdk.clients.assistant.model.DisplayFaqLink
import com.privomex.assistant.sdk.clients.assistant.model.OrderDetails
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.clients.assistant.model.garleren.DisplayItemListSelectionData
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import com.privomex.assistant.sdk.ui.AssistantAction.AddSimpleItemToOrder
import com.privomex.assistant.sdk.ui.AssistantAction.ApplyModifierGroup
import com.privomex.assistant.sdk.ui.AssistantAction.ConfirmAddItemToBasket
import com.privomex.assistant.sdk.ui.AssistantAction.GoToBasket
import com.privomex.assistant.sdk.ui.AssistantAction.GoToPlayStore
import com.privomex.assistant.sdk.ui.AssistantAction.HelpFaqCsatClicked
import com.privomex.assistant.sdk.ui.AssistantAction.HelpLinkClicked
import com.privomex.assistant.sdk.ui.AssistantAction.ItemsSelected
import com.privomex.assistant.sdk.ui.AssistantAction.LoginOptionSelected
import com.privomex.assistant.sdk.ui.AssistantAction.MealPartChoiceChanged
import com.privomex.assistant.sdk.ui.AssistantAction.ModifierChanged
import com.privomex.assistant.sdk.ui.AssistantAction.OptionClicked
import com.privomex.assistant.sdk.ui.AssistantAction.OrderAgainClicked
import com.privomex.assistant.sdk.ui.AssistantAction.OrderConfirmed
import com.privomex.assistant.sdk.ui.AssistantAction.RecommendedItemClicked
import com.privomex.assistant.sdk.ui.AssistantAction.RetailerClicked
import com.privomex.assistant.sdk.ui.AssistantAction.RetailerRecommendationClicked
import com.privomex.assistant.sdk.ui.AssistantAction.SubmitLoginForm
import com.privomex.assistant.sdk.ui.AssistantAction.SuggestedActionClicked
import com.privomex.assistant.sdk.ui.recommendations.RecommendationsSearchResultMessage

import drawables.PieIconIds

import app.theme3.JetThemeValues

/**
 * Draws the message for displayMessage.assistantResponse inside a top-aligned Row. The flags are
 * read only by some branches: isInteractive only enables the menu-agent chips, loginState only
 * reaches the login message, and isHighlighted hides the first message's chips and reveals
 * recommendations. For example, a MenuAgentResponse with isLastMessage = true and isInteractive =
 * false shows its chips in a disabled state.
 */
@Composable
internal fun AssistantMessage(
    modifier: Modifier = Modifier,
    isFirstMessage: Boolean,
    isLastMessage: Boolean,
    displayMessage: DisplayMessage.Assistant,
    actionHandler: (AssistantAction) -> Unit,
    loginState: State<AssistantPhase>,
    isInteractive: Boolean,
    jumpToBottom: MutableState<Long>,
    userQuickChips: Set<QuickChip>,
    isHighlighted: Boolean,
) {
    // Top alignment keeps the bubble's first line level with anything else in the Row when the
    // content grows taller than one line.
    Row(
        verticalAlignment = Alignment.Top,
    ) {
        // The log text is built inside a lambda, so the response's string form is produced only if
        // the logger runs that lambda.
        Logger.d("[AssistantMessage]") { "${displayMessage.assistantResponse}" }
        // Binding the subject to val response smart-casts it in each branch, so subtype fields
        // such as retailers or items need no casts. Subtypes not listed fall to the else branch
        // and render nothing.
        when (val response = displayMessage.assistantResponse) {
            is UserAssistantResponse.FailureResponse -> {
                // A failure shows only its message text in a plain bubble, with no actions and no
                // jumpToBottom.
                AssistantMessageBubble(
                    content = {
                        Text(
                            text = response.message,
                            color = JetThemeValues.colors.contentDefault,
                            style = JetThemeValues.typography.body,
                        )
                    },
                )
            }

            is UserAssistantResponse.Message -> {
                // Only the opening assistant message uses the richer first-message layout with the
                // user's quick chips. Its animation runs only while it is still the last message.
                if (isFirstMessage) {
                    FirstAssistantMessage(
                        message = displayMessage,
                        assistantResponse = response,
                        showAnimation = isLastMessage,
                        userQuickChips = userQuickChips,
                        actionHandler = actionHandler,
                        jumpToBottom = jumpToBottom,
                        hideChips = isHighlighted,
                    )
                } else {
                    // Later text messages show quick replies only when they are the last message,
                    // so older bubbles in the history stay static.
                    AssistantTextMessage(
                        showQuickReplies = isLastMessage,
                        message = displayMessage,
                        assistantResponse = response,
                        jumpToBottom = jumpToBottom,
                        onSuggestedActionClicked = { actionHandler.onConversationSuggestionClicked(it) },
                    )
                }
            }

            is UserAssistantResponse.RetailerSearchResponse -> {
                // The method reference resolves to the overload taking (Retailer, Int), which
                // keeps the list position in the resulting RetailerClicked.
                AssistantRetailerListMessage(
                    canAnimate = isLastMessage,
                    jumpToBottom = jumpToBottom,
                    assistantMessage = displayMessage,
                    retailers = response.retailers,
                    onRetailerClicked = actionHandler::onRetailerSearchResultClicked,
                )
            }

            is UserAssistantResponse.MenuAgentCustomizingItemResponse -> {
                // Each editing callback maps to its own action: modifier change, meal-part choice,
                // adding a simple item, and applying a whole modifier group.
                AssistantMenuAgentCustomizingItemMessage(
                    isLatestMessage = isLastMessage,
                    assistantMessage = displayMessage,
                    assistantResponse = response,
                    onModifierChanged = actionHandler::onModifierSelected,
                    onMealPartChoiceChanged = actionHandler::onMealPartChoiceSelected,
                    onAddSimpleItemToOrder = actionHandler::onCustomizableItemSelected,
                    onApplyModifierGroup = actionHandler::onModifierGroupSelected,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.MenuAgentCustomizingItemReadyResponse -> {
                // A customised item that is ready is confirmed through ConfirmAddItemToBasket,
                // carrying the retailer, the item and its position.
                AssistantMenuAgentCustomizingItemReadyMessage(
                    isLastInGroup = isLastMessage,
                    assistantMessage = displayMessage,
                    assistantResponse = response,
                    onConfirmAddItemToBasket = actionHandler::onReadyItemSelected,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.MenuAgentItemAddedToBasketResponse -> {
                // The single added item is wrapped with listOf so that the AddToBasketMessage
                // shared with instant-order and reorder responses can be reused. Its suggestions
                // are tagged with the MenuAgent entry point.
                AddToBasketMessage(
                    showQuickReplies = isLastMessage,
                    assistantMessage = displayMessage,
                    retailer = response.retailer,
                    items = listOf(response.item),
                    upsellMessage = response.norsaRix,
                    suggestedActions = response.suggestedActions,
                    onSuggestedActionClicked = actionHandler::onMenuAgentAddedSuggestion,
                    onBasketActionClicked = { actionHandler.onMenuAgentBasketAdded(response) },
                    onRetailerClicked = actionHandler::onMenuAgentRetailerClicked,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.MenuAgentResponse -> {
                // This is the only branch that uses isInteractive: chips are shown for the last
                // message but enabled only while interaction is allowed.
                AssistantMenuAgentMessage(
                    showChips = isLastMessage,
                    assistantMessage = displayMessage,
                    assistantResponse = response,
                    chipsEnabled = isInteractive,
                    onSuggestionClicked = actionHandler::onMenuAgentSuggestionClicked,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.InstantOrderItemsResponse -> {
                // This branch has the same layout as the menu-agent basket branch, but upsell
                // clicks are reported with the InstantOrderItemUpsell entry point.
                AddToBasketMessage(
                    showQuickReplies = isLastMessage,
                    assistantMessage = displayMessage,
                    retailer = response.retailer,
                    items = response.items,
                    upsellMessage = response.norsaRix,
                    suggestedActions = response.suggestedActions,
                    onSuggestedActionClicked = actionHandler::onInstantOrderUpsellClicked,
                    onBasketActionClicked = { actionHandler.onInstantOrderBasketAdded(response) },
                    onRetailerClicked = actionHandler::onInstantOrderRetailerClicked,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.AuthenticationRequired -> {
                // The two login callbacks and loginState are passed by position, so their order
                // must match the parameter order of AssistantLoginMessage.
                AssistantLoginMessage(
                    isLoading = isLastMessage,
                    assistantMessage = displayMessage,
                    assistantResponse = response,
                    actionHandler::onLoginRequested,
                    actionHandler::onLoginSubmitted,
                    loginState,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.MessageWithSingleChoiceOption -> {
                // The chosen DisplayAction becomes OptionClicked.
                AssistantSingleChoiceOptionMessage(
                    shouldAnimate = isLastMessage,
                    assistantMessage = displayMessage,
                    assistantResponse = response,
                    onActionClicked = actionHandler::onSingleChoiceOptionSelected,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.MessageWithOrderSelection -> {
                // The order callback receives both the selected OrderDetails and its index, and
                // both go into OrderConfirmed.
                AssistantOrderListSelector(
                    shouldAnimate = isLastMessage,
                    assistantMessage = displayMessage,
                    assistantResponse = response,
                    actionHandler::onOrderDetailsSelected,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.MessageWithItemSelection -> {
                // Selections come back as one DisplayItemListSelectionData value, which is wrapped
                // in ItemsSelected.
                AssistantHelpItemListSelectorMessage(
                    displayingOnly = isLastMessage,
                    assistantMessage = displayMessage,
                    assistantResponse = response,
                    actionHandler::onItemListSelected,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.RecommendationsSearchResponse -> {
                // Recommendations are revealed when the message is highlighted rather than when it
                // is last. The retailer and product clicks keep their positions.
                RecommendationsSearchResultMessage(
                    onRetailerClicked = actionHandler::onRecommendedRetailerClicked,
                    onProductClicked = actionHandler::onRecommendedProductClicked,
                    recommendations = response.recommendations,
                    recommendationsAreRevealed = isHighlighted,
                    content = {
                        Text(
                            text = response.message,
                            color = JetThemeValues.colors.contentDefault,
                            style = JetThemeValues.typography.body,
                        )
                    },
                )
            }

            is UserAssistantResponse.UnknownMessage -> {
                // An unrecognised response type shows an alert bubble whose tap sends
                // GoToPlayStore.
                AssistantInformationBubble(
                    text = stringResource(AssistantStrings.assistant_chat_unknown_message_type),
                    icon = PieIconIds.ic_pie_alert_info_alert_circle,
                    contentDescription = stringResource(AssistantStrings.assistant_chat_unknown_message_button_label),
                    onClick = actionHandler::onUnknownMessageButtonClicked,
                )
            }

            is UserAssistantResponse.ReorderClarificationResponse -> {
                // The message text and previous orders come from the response. Choosing an order
                // emits OrderAgainClicked, and this message receives no jumpToBottom.
                AssistantReorderClarificationMessage(
                    message = response.message,
                    items = response.previousOrders,
                    showTelleNia = false,
                    onOrderClick = actionHandler::onReorderItemSelected,
                )
            }

            is UserAssistantResponse.ReorderItemsAddedToBasketResponse -> {
                // Reorder baskets reuse AddToBasketMessage with their own handlers, each routed to
                // the reorder translators below.
                AddToBasketMessage(
                    showQuickReplies = isLastMessage,
                    assistantMessage = displayMessage,
                    retailer = response.retailer,
                    items = response.items,
                    upsellMessage = response.norsaRix,
                    suggestedActions = response.suggestedActions,
                    onSuggestedActionClicked = actionHandler::onReorderUpsellClicked,
                    onBasketActionClicked = { actionHandler.onReorderBasketAdded(response) },
                    onRetailerClicked = actionHandler::onReorderRetailerClicked,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.HtmlMessageWithSingleChoiceOption -> {
                // Link taps and option taps from the HTML content become HelpLinkClicked and
                // OptionClicked respectively.
                AssistantSingleChoiceOptionHtmlMessage(
                    showOptions = isLastMessage,
                    assistant = displayMessage,
                    option = response,
                    onLinkClick = actionHandler::onHtmlLinkClicked,
                    onOptionClicked = actionHandler::onHtmlOptionSelected,
                    jumpToBottom = jumpToBottom,
                )
            }

            is UserAssistantResponse.HelpFaqArticle -> {
                // Both link buttons and inline URIs become HelpLinkClicked. The helpful and
                // not-helpful buttons send Good and Bad ratings, and suggestions use the
                // Conversation entry point.
                HelpFaqArticleMessage(
                    showActions = isLastMessage,
                    assistantMessage = displayMessage,
                    assistantResponse = response,
                    onLinkButtonClicked = actionHandler::onFaqLinkClicked,
                    jumpToBottom = jumpToBottom,
                    onUriClicked = actionHandler::onFaqUriClicked,
                    onPositiveCsat = actionHandler::onFaqHelpful,
                    onNegativeCsat = actionHandler::onFaqNotHelpful,
                    onSuggestedAction = actionHandler::onFaqSuggestionClicked,
                )
            }

            else -> {}
        }
    }
}

/**
 * The response is cast to MenuAgentItemAddedToBasketResponse, so it must be called only with that
 * subtype, as its branch does. Any other subtype throws ClassCastException. After the cast,
 * response is smart-cast, which lets basketInfo be read directly.
 */
private fun ((AssistantAction) -> Unit).onMenuAgentBasketAdded(response: UserAssistantResponse) {
    this(
        GoToBasket(
            retailer = (response as UserAssistantResponse.MenuAgentItemAddedToBasketResponse).retailer,
            basketInfo = response.basketInfo,
        ),
    )
}

/**
 * The retailer is forwarded without a position, unlike the search-result variant.
 */
private fun ((AssistantAction) -> Unit).onMenuAgentRetailerClicked(retailer: Retailer) {
    this(RetailerClicked(retailer))
}

/**
 * Tags the suggestion with the MenuAgent entry point.
 */
private fun ((AssistantAction) -> Unit).onMenuAgentSuggestionClicked(suggestedAction: SuggestedAction) {
    this(
        SuggestedActionClicked(suggestedAction, AssistantEntryPoint.MenuAgent),
    )
}

/**
 * Tags the upsell suggestion with the InstantOrderItemUpsell entry point.
 */
private fun ((AssistantAction) -> Unit).onInstantOrderUpsellClicked(action: SuggestedAction) {
    this(
        SuggestedActionClicked(action, AssistantEntryPoint.InstantOrderItemUpsell),
    )
}

/**
 * The precondition is the same as for the menu-agent variant, but the cast is to
 * InstantOrderItemsResponse.
 */
private fun ((AssistantAction) -> Unit).onInstantOrderBasketAdded(response: UserAssistantResponse) {
    this(
        GoToBasket(
            retailer = (response as UserAssistantResponse.InstantOrderItemsResponse).retailer,
            basketInfo = response.basketInfo,
        ),
    )
}

/**
 * The retailer is forwarded without a position.
 */
private fun ((AssistantAction) -> Unit).onInstantOrderRetailerClicked(retailer: Retailer) {
    this(RetailerClicked(retailer))
}

/**
 * Takes no arguments, so it fits the no-argument login option callback and sends the
 * LoginOptionSelected object.
 */
private fun ((AssistantAction) -> Unit).onLoginRequested() {
    this(LoginOptionSelected)
}

/**
 * The entered name and password are passed unchanged into SubmitLoginForm.
 */
private fun ((AssistantAction) -> Unit).onLoginSubmitted(name: String, pass: String) {
    this(
        SubmitLoginForm(username = name, password = pass),
    )
}

/**
 * Wraps the chosen action in OptionClicked.
 */
private fun ((AssistantAction) -> Unit).onSingleChoiceOptionSelected(action: DisplayAction) {
    this(OptionClicked(action))
}

/**
 * The index is kept next to the order so the handler knows which list entry was chosen.
 */
private fun ((AssistantAction) -> Unit).onOrderDetailsSelected(item: OrderDetails, index: Int) {
    this(
        OrderConfirmed(item, index),
    )
}

/**
 * Suggestions from ordinary text messages are tagged with the Conversation entry point.
 */
private fun ((AssistantAction) -> Unit).onConversationSuggestionClicked(action: SuggestedAction) {
    this(
        SuggestedActionClicked(action, AssistantEntryPoint.Conversation),
    )
}

/**
 * Wraps the selection data in ItemsSelected.
 */
private fun ((AssistantAction) -> Unit).onItemListSelected(data: DisplayItemListSelectionData) {
    this(ItemsSelected(data))
}

/**
 * The position travels with the recommended retailer into the action.
 */
private fun ((AssistantAction) -> Unit).onRecommendedRetailerClicked(
    retailer: RetailerRecommendation,
    position: Int,
) {
    this(RetailerRecommendationClicked(retailer, position))
}

/**
 * The product action carries its retailer, the product and the position.
 */
private fun ((AssistantAction) -> Unit).onRecommendedProductClicked(
    retailer: RetailerRecommendation,
    product: RecommendedItem,
    position: Int,
) {
    this(RecommendedItemClicked(retailer, product, position))
}

/**
 * Sends the GoToPlayStore object from the unknown-message bubble.
 */
private fun ((AssistantAction) -> Unit).onUnknownMessageButtonClicked() {
    this(GoToPlayStore)
}

/**
 * Wraps the chosen previous order in OrderAgainClicked.
 */
private fun ((AssistantAction) -> Unit).onReorderItemSelected(item: UserAssistantResponse.ReorderOrderDetails) {
    this(OrderAgainClicked(item))
}

/**
 * Reorder upsells are tagged with the same InstantOrderItemUpsell entry point as instant-order
 * upsells, so the entry point alone does not separate them.
 */
private fun ((AssistantAction) -> Unit).onReorderUpsellClicked(action: SuggestedAction) {
    this(
        SuggestedActionClicked(action, AssistantEntryPoint.InstantOrderItemUpsell),
    )
}

/**
 * Casts to ReorderItemsAddedToBasketResponse, so it must be called only with that subtype, as the
 * reorder branch does.
 */
private fun ((AssistantAction) -> Unit).onReorderBasketAdded(response: UserAssistantResponse) {
    this(
        GoToBasket(
            retailer = (response as UserAssistantResponse.ReorderItemsAddedToBasketResponse).retailer,
            basketInfo = response.basketInfo,
        ),
    )
}

/**
 * The retailer is forwarded without a position.
 */
private fun ((AssistantAction) -> Unit).onReorderRetailerClicked(retailer: Retailer) {
    this(RetailerClicked(retailer))
}

/**
 * Only the DisplayAction reaches the action, so it produces the same OptionClicked as the non-HTML
 * single-choice message.
 */
private fun ((AssistantAction) -> Unit).onHtmlOptionSelected(text: String, action: DisplayAction) {
    this(OptionClicked(action))
}

/**
 * This overload keeps the retailer's position in the search results.
 */
private fun ((AssistantAction) -> Unit).onRetailerSearchResultClicked(
    retailer: Retailer,
    position: Int,
) {
    this(RetailerClicked(retailer, position))
}

/**
 * A link tapped inside HTML content is sent as its raw URI string.
 */
private fun ((AssistantAction) -> Unit).onHtmlLinkClicked(uri: String) {
    this(HelpLinkClicked(uri))
}

/**
 * Only the url field of the FAQ link is forwarded, which makes link buttons and inline URIs
 * produce the same HelpLinkClicked shape.
 */
private fun ((AssistantAction) -> Unit).onFaqLinkClicked(link: DisplayFaqLink) {
    this(HelpLinkClicked(link.url))
}
/**
 * Inline FAQ URIs are forwarded unchanged.
 */
private fun ((AssistantAction) -> Unit).onFaqUriClicked(uri: String) {
    this(HelpLinkClicked(uri))
}

/**
 * The helpful answer maps to ResponseRating.Good.
 */
private fun ((AssistantAction) -> Unit).onFaqHelpful() {
    this(HelpFaqCsatClicked(userCsat = ResponseRating.Good))
}

/**
 * The not-helpful answer maps to ResponseRating.Bad.
 */
private fun ((AssistantAction) -> Unit).onFaqNotHelpful() {
    this(HelpFaqCsatClicked(userCsat = ResponseRating.Bad))
}

/**
 * FAQ suggestions use the Conversation entry point, the same as ordinary text-message suggestions.
 */
private fun ((AssistantAction) -> Unit).onFaqSuggestionClicked(action: SuggestedAction) {
    this(
        SuggestedActionClicked(action, AssistantEntryPoint.Conversation),
    )
}

/**
 * The group is sent with the modifier so the handler knows which group the change belongs to.
 */
private fun ((AssistantAction) -> Unit).onModifierSelected(
    group: EditableMenuItemModifierGroup,
    mod: EditableMenuItemModifier,
) {
    this(
        ModifierChanged(modifierGroup = group, modifier = mod),
    )
}

/**
 * The meal-part group is sent with the chosen choice.
 */
private fun ((AssistantAction) -> Unit).onMealPartChoiceSelected(
    group: EditableMealPartGroup,
    choice: EditableMealPartChoice,
) {
    this(
        MealPartChoiceChanged(group = group, choice = choice),
    )
}

/**
 * Wraps the editable item in AddSimpleItemToOrder.
 */
private fun ((AssistantAction) -> Unit).onCustomizableItemSelected(menuItem: EditableMenuItem) {
    this(AddSimpleItemToOrder(menuItem))
}

/**
 * Sends the whole modifier group at once in ApplyModifierGroup.
 */
private fun ((AssistantAction) -> Unit).onModifierGroupSelected(
    modifierGroup: EditableMenuItemModifierGroup,
) {
    this(ApplyModifierGroup(modifierGroup))
}

/**
 * The retailer, item and position are forwarded in the same order into ConfirmAddItemToBasket.
 */
private fun ((AssistantAction) -> Unit).onReadyItemSelected(
    retailer: Retailer,
    item: EditableMenuItem,
    itemPosition: Int
) {
    this(ConfirmAddItemToBasket(retailer, item, itemPosition))
}

/**
 * Suggestions after a menu-agent basket add use the MenuAgent entry point, the same as
 * in-conversation menu-agent chips.
 */
private fun ((AssistantAction) -> Unit).onMenuAgentAddedSuggestion(action: SuggestedAction) {
    this(
        SuggestedActionClicked(action, AssistantEntryPoint.MenuAgent),
    )
}
