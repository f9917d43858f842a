/*
 * Defines the sealed set of chat events, each an immutable data class that carries at least the id
 * of the chat it concerns. Because ChatEvent is sealed, every direct implementation must sit in
 * this package and module, so the add-item, confirm, FAQ link and rating classes in sibling files
 * count as cases too. A `when` over ChatEvent without an else branch must cover nested and
 * top-level classes alike, and adding a case breaks such exhaustive checks at compile time.
 */
package app.assistant

import app.assistant3.AssistantEntryPoint
import app.consent.event.SwipeDirection
import com.privomex.assistant.sdk.clients.assistant.model.BasketEventInfo
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.status.ClientBasketInfo

sealed interface ChatEvent {
    data class QuickChipSelected(
        val chatId: String,
        val quickChipType: AssistantEntryPoint,
        val text: String,
    ) : ChatEvent

    data class ChatRequest(
        val chatId: String,
        val apiName: String,
        val conversationId: String = "",
    ) : ChatEvent

    data class ChatResponse(
        val chatId: String,
        val questionId: String,
        val apiName: String,
        val conversationId: String = "",
    ) : ChatEvent

    /**
     * Data-class equality compares the Throwable by reference, so two errors with the same message
     * are still unequal events.
     */
    data class ChatResponseError(
        val chatId: String,
        val apiName: String,
        val error: Throwable,
        val conversationId: String = "",
    ) : ChatEvent

    data class UnknownMessageType(
        val chatId: String,
        val questionId: String,
    ) : ChatEvent

    data class ChatVisible(
        val chatId: String,
    ) : ChatEvent

    data class CloseChat(
        val chatId: String,
    ) : ChatEvent

    data class GoToBasket(
        val chatId: String,
        val retailer: Retailer,
        val basketInfo: ClientBasketInfo,
    ) : ChatEvent

    data class UserAddQuickChip(
        val chatId: String,
    ) : ChatEvent

    data class UserDeleteQuickChip(
        val chatId: String,
    ) : ChatEvent

    data class ConsentWelcomeContinueClicked(
        val chatId: String,
    ) : ChatEvent

    /**
     * Mirrors the WeirdReplies pair below: one class reports the continue tap, the other each
     * swipe with its direction.
     */
    data class ConsentWelcomePageSwiped(
        val chatId: String,
        val swipeDirection: SwipeDirection,
    ) : ChatEvent

    data class ConsentWeirdRepliesContinueClicked(
        val chatId: String,
    ) : ChatEvent

    data class ConsentWeirdRepliesPageSwiped(
        val chatId: String,
        val swipeDirection: SwipeDirection,
    ) : ChatEvent

    data class AdditionalConsent(
        val chatId: String,
        val hasAccepted: Boolean,
    ) : ChatEvent

    /**
     * Equality compares the list element by element, so equal events need the same basket entries
     * in the same order.
     */
    data class CartInteraction(
        val chatId: String,
        val questionId: String,
        val eventInfo: List<BasketEventInfo>,
    ) : ChatEvent

    data class HelpSelfServiceActionEvent(
        val chatId: String,
        val category: String,
        val action: String,
        val label: String,
        val value: String,
    ) : ChatEvent

    // asst: consent-info events the assistant view model reports
    data class ConsentInfoOpened(val chatId: String) : ChatEvent

    data class ConsentInfoClosed(val chatId: String) : ChatEvent

    data class ConsentLinkClicked(val chatId: String, val link: String) : ChatEvent

    data class ConsentLinkShown(val chatId: String, val link: String) : ChatEvent
}
