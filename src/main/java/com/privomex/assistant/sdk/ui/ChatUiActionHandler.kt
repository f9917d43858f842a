/*
 * Translates chat UI interactions, delivered as AssistantAction values, into calls on the
 * assistant chat API, host callbacks in ChatUiFunctions, analytics events and UI state updates.
 * executeAction is the single entry point: it first drops most actions while a reply is loading,
 * then dispatches by action type. Many branches send a visible message, plus optional structured
 * AssistantArgs, through assistant.assist and then launch a coroutine on the given scope to scroll
 * to the newest message. The prompt MutableState is shared with the input field, which is cleared
 * after sends and overwritten on edits. Several branches send text to the assistant when the
 * matching host callback is null.
 */
package com.privomex.assistant.sdk.ui

import android.content.Context
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.assistant.AddSimpleItemToOrderButtonClickedEvent
import app.assistant.AssistantChatEventLogger
import app.assistant.ChatEvent
import app.assistant.ConfirmAddItemToBasketClickedEvent
import app.assistant.FaqCsatClicked
import app.assistant.FaqLinkClicked
import app.assistant.RecommendedItemClickedEvent
import app.assistant.RetailerRecommendationClickedEvent
import app.assistant.RetailerSearchResultClickedEvent
import app.assistant.state.AssistantEvent
import app.assistant4.AssistantChatApi
import app.assistant4.AssistantStrings
import app.config3.QuickChip
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.SelectedModifier
import com.privomex.assistant.sdk.clients.assistant.model.garleren.DisplayUserItemSelectionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import menu.describeItem
import menu.groupSummary
import menu.hasSelectedModifiers

/**
 * Holds no mutable state of its own; prompt, listState and the assistant's message list are owned
 * by the caller and changed here as side effects.
 */
class ChatUiActionHandler(
    private val context: Context,
    private val assistant: AssistantChatApi,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val prompt: MutableState<String>,
    private val replyLoadingState: State<AssistantEvent?>,
    private val functions: ChatUiFunctions,
    private val eventTracker: AssistantChatEventLogger,
) {

    /**
     * Returns nothing. Example: while the reply state is Waiting and no greeting is pending, a
     * tapped option is discarded, but a PromptTextChanged still updates the prompt.
     */
    fun executeAction(action: AssistantAction) {
        // While a reply is loading only prompt edits are accepted, unless the initial greeting is still pending
        if (replyLoadingState.value is AssistantEvent.Waiting && action !is AssistantAction.PromptTextChanged && !assistant.isInitialGreetingPending) {
            // An early return also skips the analytics event, so dropped actions are never logged.
            return
        }
        when (action) {
            is AssistantAction.SendMessage ->
                if (replyLoadingState.value !is AssistantEvent.Waiting) {
                    // A second check is needed because the gate above lets SendMessage through
                    // while Waiting if the initial greeting is pending; in that case nothing is
                    // sent and the prompt keeps its text, but the list still scrolls.
                    assistant.assist(action.message)
                    // Cleared only after assist has been given the message, so the typed text is
                    // not lost before it is sent.
                    prompt.value = ""
                    scope.launch { scrollToLatestMessage(listState, assistant) }
                } else {
                    scope.launch { scrollToLatestMessage(listState, assistant) }
                }

            is AssistantAction.SubmitLoginForm -> {
                // When the host gives no login handler, nothing is submitted, yet the list still
                // scrolls.
                functions.onSubmitLoginForm?.invoke(action.username, action.password)
                scope.launch { scrollToLatestMessage(listState, assistant) }
            }

            is AssistantAction.ItemsSelected ->
                assistant.assist(
                    message = action.selectionData.items.joinToString(".") { item ->
                        item.describeItemSelection()
                    },
                    data = AssistantArgs.DisplayItemListSelectionData(action.selectionData.items),
                ).also { scope.launch { scrollToLatestMessage(listState, assistant) } }

            is AssistantAction.AddSimpleItemToOrder ->
                assistant.assist(action.item.describeItem()).also {
                    // Logged after the message is handed to assist; this branch launches no
                    // scroll.
                    eventTracker.onEvent(
                        AddSimpleItemToOrderButtonClickedEvent(
                            chatId = assistant.chatId.value,
                            id = action.item.id,
                            name = action.item.name,
                            quantity = action.item.quantity,
                        )
                    )
                }

            is AssistantAction.ModifierChanged ->
                Unit

            is AssistantAction.ApplyModifierGroup ->
                if (action.group.hasSelectedModifiers) {
                    // All modifiers in the group are mapped, not only the selected ones, each with
                    // the current value of its quantity state.
                    assistant.assist(
                        message = action.group.groupSummary,
                        data = AssistantArgs.ModifierGroupApplied(
                            modifierGroupId = action.group.id,
                            selectedModifiers = action.group.modifiers.map { modifier ->
                                SelectedModifier(
                                    modifierId = modifier.id,
                                    quantity = modifier.quantity.value,
                                )
                            },
                        ),
                    )
                } else {
                    // With nothing selected, the localized decline text is sent together with only
                    // the group id, so the assistant still learns which group was answered.
                    assistant.assist(
                        message = context.getString(AssistantStrings.assistant_chat_action_no_thanks),
                        data = AssistantArgs.ModifierGroupApplied(modifierGroupId = action.group.id),
                    )
                }

            is AssistantAction.MealPartChoiceChanged ->
                assistant.assist(
                    message = action.choice.name,
                    data = AssistantArgs.MealPartChoiceSelected(
                        mealPartGroupId = action.group.id,
                        mealPartChoiceId = action.choice.id,
                    ),
                )

            is AssistantAction.OptionClicked -> {
                // True only when a host handler exists, the action is client-only and the handler
                // returns true; a null handler or a non-client action gives false.
                val clientHandled = functions.onDisplayActionClicked?.let { handler ->
                    if (action.action.isClientOnly) {
                        handler(action.action)
                    } else {
                        false
                    }
                } ?: false
                if (!clientHandled) {
                    // Sends the action's text plus its id so the assistant can tell which option
                    // was tapped.
                    assistant.assist(action.action.text, AssistantArgs.ActionId(action.action.id))
                        .also { scope.launch { scrollToLatestMessage(listState, assistant) } }
                }

                // Runs whether the client or the assistant handled the option, and only when
                // event_category is non-blank; missing action, label or value parameters are
                // logged as empty strings.
                if (!(action.action.parameters["event_category"] as CharSequence?).isNullOrBlank()) {
                    eventTracker.onEvent(
                        ChatEvent.HelpSelfServiceActionEvent(
                            chatId = assistant.chatId.value,
                            category = action.action.parameters["event_category"].orEmpty(),
                            action = action.action.parameters["event_action"].orEmpty(),
                            label = action.action.parameters["event_label"].orEmpty(),
                            value = action.action.parameters["event_value"].orEmpty(),
                        ),
                    )
                } else Unit
            }

            is AssistantAction.LoginOptionSelected ->
                functions.onLoginOptionSelected?.invoke()

            is AssistantAction.OrderConfirmed -> {
                // The text is formatted with the order number, while the structured args carry
                // orderId; the list is scrolled by a fixed distance, not to the last item.
                assistant.assist(
                    message = context.getString(
                        AssistantStrings.assistant_chat_action_see_confirmation,
                        action.item.orderNumber),
                    data = AssistantArgs.OrderId(action.item.orderId!!)
                ).also { scope.launch { listState.scrollBy(1000f) } }
            }

            is AssistantAction.OrderStatusAction ->
                functions.onOrderClicked?.invoke(action.orderDetails, action.index)
                    ?: assistant.assist(
                        context.getString(
                            AssistantStrings.assistant_chat_action_see_order,
                            action.orderDetails.orderNumber,
                        )
                    ).also { scope.launch { scrollToLatestMessage(listState, assistant) } }

            is AssistantAction.HelpLinkClicked -> {
                // Logged before the host callback, so the click is recorded even when no callback
                // is set.
                eventTracker.onEvent(
                    FaqLinkClicked(
                        chatId = assistant.chatId.value,
                        url = action.link,
                    ),
                )
                // With no host handler, the link is only logged and nothing else happens.
                functions.onHelpLinkClicked?.invoke(action.link)
            }

            is AssistantAction.HelpFaqCsatClicked -> {
                eventTracker.onEvent(
                    FaqCsatClicked(
                        chatId = assistant.chatId.value,
                        rating = action.userCsat,
                    ),
                )
                // The rating is passed to the host unchanged, after being logged.
                functions.onHelpFaqCsatClicked?.invoke(action.userCsat)
            }

            is AssistantAction.ConfirmAddItemToBasket -> {
                // Quantity 3 picks the counted string formatted with 3; a quantity of 1 or less
                // uses the plain string with no count.
                if (action.quantity > 1) {
                    assistant.assist(context.getString(AssistantStrings.assistant_chat_action_add_n_to_basket, action.quantity))
                } else {
                    assistant.assist(context.getString(AssistantStrings.assistant_chat_action_add_to_basket))
                }
                // Scrolling is launched whichever string was sent.
                scope.launch { scrollToLatestMessage(listState, assistant) }
                // The logged quantity is the same value that chose the message text.
                eventTracker.onEvent(
                    ConfirmAddItemToBasketClickedEvent(
                        chatId = assistant.chatId.value,
                        retailerId = action.retailer.id,
                        retailerName = action.retailer.name,
                        itemId = action.item.id,
                        itemName = action.item.name,
                        quantity = action.quantity,
                    )
                )
            }

            is AssistantAction.PromptTextChanged ->
                prompt.value = action.text

            // Matched by equality because RetrySend has no fields; resending is left to the API.
            AssistantAction.RetrySend -> {
                assistant.retryAssist()
            }

            is AssistantAction.OrderAgainClicked ->
                assistant.assist(
                    message = context.getString(
                        AssistantStrings.assistant_chat_action_reorder_order,
                        action.item.name,
                    ),
                    data = AssistantArgs.OrderAgainDetails(action.item.id),
                ).also { scope.launch { scrollToLatestMessage(listState, assistant) } }

            is AssistantAction.RetailerClicked -> {
                // With no host handler, the retailer's name is sent as a chat message; otherwise
                // the host gets the id, uniqueName and list index and no message is sent.
                if (functions.onRetailerClicked == null) {
                    assistant.assist(action.retailer.name)
                        .also { scope.launch { scrollToLatestMessage(listState, assistant) } }
                } else {
                    functions.onRetailerClicked.invoke(
                        RetailerClickInfo(
                            id = action.retailer.id,
                            uniqueName = action.retailer.uniqueName
                        ),
                        action.index
                    )
                }
                // Logged on both paths, after the click has been handled.
                eventTracker.onEvent(
                    RetailerSearchResultClickedEvent(
                        chatId = assistant.chatId.value,
                        id = action.retailer.id,
                        name = action.retailer.name,
                    ),
                )
            }

            is AssistantAction.RetailerRecommendationClicked -> {
                // Same fallback as a search result click, but a recommendation event is logged
                // below.
                if (functions.onRetailerClicked == null) {
                    assistant.assist(action.retailer.name)
                        .also { scope.launch { scrollToLatestMessage(listState, assistant) } }
                } else {
                    functions.onRetailerClicked.invoke(
                        RetailerClickInfo(
                            id = action.retailer.id,
                            uniqueName = action.retailer.uniqueName
                        ),
                        action.index
                    )
                }
                eventTracker.onEvent(
                    RetailerRecommendationClickedEvent(
                        chatId = assistant.chatId.value,
                        retailerId = action.retailer.id,
                        retailerName = action.retailer.name,
                    ),
                )
            }

            is AssistantAction.RecommendedItemClicked -> {
                // The message names both product and retailer and carries no structured args, so
                // the assistant receives only the text.
                assistant.assist(
                    message = context.getString(
                        AssistantStrings.assistant_chat_action_add_recommended,
                        action.product.name,
                        action.retailer.name,
                    ),
                ).also { scope.launch { scrollToLatestMessage(listState, assistant) } }
                eventTracker.onEvent(
                    RecommendedItemClickedEvent(
                        chatId = assistant.chatId.value,
                        retailerId = action.retailer.id,
                        retailerName = action.retailer.name,
                        itemId = action.product.id,
                        itemName = action.product.name,
                    ),
                )
            }

            is AssistantAction.SuggestedActionClicked -> {
                // Exact, case-sensitive type match; this path sends no message, leaves the prompt
                // alone and logs no chip event.
                if (action.suggestedAction.type == "REDIRECT_TO_JETSON") {
                    functions.onJetsonLinkClicked()
                } else {
                    // The label is shown as the user's message, while args carries the chip's
                    // structured payload.
                    assistant.assist(action.suggestedAction.label, action.suggestedAction.args)
                        .also {
                            // Cleared because choosing a chip replaces whatever the user had
                            // typed.
                            prompt.value = ""
                            scope.launch { scrollToLatestMessage(listState, assistant) }
                            // Logs suggestedAction.text, which can differ from the label sent
                            // above, together with the chip type from the action.
                            eventTracker.onEvent(
                                ChatEvent.QuickChipSelected(
                                    chatId = assistant.chatId.value,
                                    quickChipType = action.type,
                                    text = action.suggestedAction.text,
                                ),
                            )
                        }
                }
            }

            is AssistantAction.SaveUserQuickChip -> {
                // Copies the current chips into a new mutable set so the stored collection is not
                // edited in place.
                val userQuickChips = assistant.userQuickChips.map { chip -> chip }.toMutableSet()
                userQuickChips.add(QuickChip(action.chip))
                // The whole set is saved, not only the added chip.
                assistant.saveUserQuickChips(userQuickChips)
                eventTracker.onEvent(
                    ChatEvent.UserAddQuickChip(chatId = assistant.chatId.value)
                )
            }

            is AssistantAction.DeleteUserQuickChip -> {
                val userQuickChips = assistant.userQuickChips.toMutableSet()
                // Removes every chip whose text equals the action's chip; if none match, the
                // unchanged set is saved and the event is still logged.
                userQuickChips.removeAll { quickChip -> quickChip.matchesQuickChip(action) }
                assistant.saveUserQuickChips(userQuickChips)
                eventTracker.onEvent(
                    ChatEvent.UserDeleteQuickChip(chatId = assistant.chatId.value)
                )
            }

            // With no host callback, this action does nothing.
            AssistantAction.GoToPlayStore ->
                functions.onGoToPlayStoreClicked?.invoke()

            // Navigation goes through the assistant API rather than a host callback.
            AssistantAction.AmendPreferencesClicked ->
                assistant.navigateTo(Screen2.ConsentAmendPreferencesScreen)

            is AssistantAction.GoToBasket -> {
                // Logged at once, before the callback coroutine below is launched.
                eventTracker.onEvent(
                    ChatEvent.GoToBasket(
                        chatId = assistant.chatId.value,
                        retailer = action.retailer,
                        basketInfo = action.basketInfo,
                    )
                )
                // The basket callback runs inside a coroutine on the given scope, not directly in
                // executeAction.
                scope.launch {
                    functions.onBasketActionClicked?.invoke()
                }
            }
        }.let { } // makes the when exhaustive over all actions
    }

    /**
     * Called only inside coroutines launched on scope, since the animated scroll suspends.
     */
    private suspend fun scrollToLatestMessage(
        listState: LazyListState,
        assistant: AssistantChatApi,
    ) {
        // lastIndex is -1 for an empty message list, so nothing is scrolled until a message
        // exists.
        if (assistant.messages.lastIndex > -1) {
            // With 5 messages this targets index 4; the very large offset asks the list to scroll
            // past the item's top as far as it can, and the list stops at its end, so the bottom
            // of a tall last message is shown.
            listState.animateScrollToItem(assistant.messages.lastIndex, Int.MAX_VALUE)
        }
    }

    /**
     * Builds the text for one selected item; ItemsSelected joins these texts with a period.
     */
    private fun DisplayUserItemSelectionData.describeItemSelection() =
        if (children.isEmpty())
            /**
             * An item with no children is described by its name alone.
             */
            name
        else
            context.getString(
                AssistantStrings.assistant_chat_action_items_selected,
                children.joinToString(", ") { it.describeSubItem() },
                name
            )

    /**
     * Only the child's own name is used; any deeper children are left out.
     */
    private fun DisplayUserItemSelectionData.describeSubItem(): CharSequence {
        return name
    }

    /**
     * Casts the action, so it must only be given a DeleteUserQuickChip, as in the delete branch;
     * any other action would throw ClassCastException.
     */
    private fun QuickChip.matchesQuickChip(action: AssistantAction) =
        text == (action as AssistantAction.DeleteUserQuickChip).chip

}
