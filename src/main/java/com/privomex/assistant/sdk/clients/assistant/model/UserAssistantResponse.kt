package com.privomex.assistant.sdk.clients.assistant.model

import com.privomex.assistant.sdk.clients.assistant.model.garleren.GarleRenItem
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One reply of the assistant backend, chosen by its "type". A type this client does not know
 * decodes as [UnknownMessage] carrying that type (see UserAssistantClient's Json).
 */
@Serializable
sealed class UserAssistantResponse {
    abstract val messageId: String

    /** Extra values of the reply (e.g. "SearchType"); only recommendation replies carry them. */
    open val metadata: Map<String, String> get() = emptyMap()

    /** The reply's text; empty for the replies that carry none. */
    open val text: String get() = ""

    /** Progress text sent while a streamed reply is being worked out; never a final reply. */
    @Serializable
    sealed class Auxiliary : UserAssistantResponse() {
        @Serializable
        @SerialName("auxiliary")
        data class Message(
            override val messageId: String = "",
            val content: String,
        ) : Auxiliary()
    }

    @Serializable
    @SerialName("message")
    data class Message(
        override val messageId: String = "",
        override val text: String,
        val collapsedText: String = "",
        val originalPrompt: String = "",
        val showChips: Boolean = false,
        val suggestedActions: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("failure")
    data class FailureResponse(
        override val messageId: String = "",
        val message: String,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("authentication_required")
    data class AuthenticationRequired(
        override val messageId: String = "",
        val message: String = "",
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("retailer_search")
    data class RetailerSearchResponse(
        override val messageId: String = "",
        override val text: String = "",
        val retailers: List<Retailer> = emptyList(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("menu_agent")
    data class MenuAgentResponse(
        override val messageId: String = "",
        override val text: String,
        val suggestedActions: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse()

    /** The assistant is building an item with the user (choosing modifiers or meal parts). */
    @Serializable
    @SerialName("menu_agent_customizing_item")
    data class MenuAgentCustomizingItemResponse(
        override val messageId: String = "",
        override val text: String = "",
        val menuItem: DisplayMenuItem,
        val basketEvent: BasketEventInfo? = null,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("menu_agent_customizing_item_ready")
    data class MenuAgentCustomizingItemReadyResponse(
        override val messageId: String = "",
        override val text: String = "",
        val menuItem: DisplayMenuItem,
    ) : UserAssistantResponse()

    /** One item was put into the basket; norsaRix is the upsell line shown under it. */
    @Serializable
    @SerialName("menu_agent_item_added_to_basket")
    data class MenuAgentItemAddedToBasketResponse(
        override val messageId: String = "",
        override val text: String = "",
        val retailer: Retailer,
        val retailerSlug: String = retailer.uniqueName,
        val item: DisplayMenuItem,
        val norsaRix: String = "",
        val suggestedActions: List<SuggestedAction> = emptyList(),
        val basketInfo: ClientBasketInfo,
        val basketEvent: BasketEventInfo? = null,
    ) : UserAssistantResponse()

    /** Several items were put into the basket at once; valneRa lists the basket changes. */
    @Serializable
    @SerialName("instant_order_items")
    data class InstantOrderItemsResponse(
        override val messageId: String = "",
        override val text: String = "",
        val retailer: Retailer,
        val retailerSlug: String = retailer.uniqueName,
        val items: List<DisplayMenuItem> = emptyList(),
        val norsaRix: String = "",
        val suggestedActions: List<SuggestedAction> = emptyList(),
        val basketInfo: ClientBasketInfo,
        val valneRa: List<BasketEventInfo> = emptyList(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("reorder_items_added_to_basket")
    data class ReorderItemsAddedToBasketResponse(
        override val messageId: String = "",
        override val text: String = "",
        val retailer: Retailer,
        val retailerSlug: String = retailer.uniqueName,
        val items: List<DisplayMenuItem> = emptyList(),
        val norsaRix: String = "",
        val suggestedActions: List<SuggestedAction> = emptyList(),
        val basketInfo: ClientBasketInfo,
        val valneRa: List<BasketEventInfo> = emptyList(),
    ) : UserAssistantResponse()

    /** The assistant found several past orders that match and asks which one. */
    @Serializable
    @SerialName("reorder_clarification")
    data class ReorderClarificationResponse(
        override val messageId: String = "",
        val message: String = "",
        val previousOrders: List<ReorderOrderDetails> = emptyList(),
    ) : UserAssistantResponse()

    /** A past order offered for ordering again. */
    @Serializable
    data class ReorderOrderDetails(
        val orderId: String,
        val restaurantId: String = "",
        val orderPlacedDate: String = "",
        val restaurantName: String = "",
        val itemsNumber: Int = 0,
        val items: List<DisplayMenuItem> = emptyList(),
        val logoUrl: String? = null,
        // the reorder card's stamp row and order-again button read these.
        val stampCount: Int = 0,
        val isReorderable: Boolean = true,
    ) {
        val id: String get() = orderId
        val name: String get() = restaurantName
    }

    /** A help step with options; event echoes the answer given to the previous step. */
    @Serializable
    @SerialName("message_with_single_choice_option")
    data class MessageWithSingleChoiceOption(
        override val messageId: String = "",
        override val text: String = "",
        val actions: List<DisplayAction> = emptyList(),
        val event: MessageOption? = null,
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("html_message_with_single_choice_option")
    data class HtmlMessageWithSingleChoiceOption(
        override val messageId: String = "",
        val message: String = "",
        val options: List<DisplayAction> = emptyList(),
    ) : UserAssistantResponse()

    /** A reply that lets the user pick one of their orders. */
    interface OrderSelection {
        val options: List<OrderDetails>
    }

    @Serializable
    @SerialName("message_with_order_selection")
    data class MessageWithOrderSelection(
        override val messageId: String = "",
        override val text: String = "",
        override val options: List<OrderDetails> = emptyList(),
    ) : UserAssistantResponse(), OrderSelection

    @Serializable
    @SerialName("message_with_item_selection")
    data class MessageWithItemSelection(
        override val messageId: String = "",
        override val text: String = "",
        val collapsedText: String = "",
        val messages: List<String> = emptyList(),
        val items: List<GarleRenItem> = emptyList(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("recommendations_search")
    data class RecommendationsSearchResponse(
        override val messageId: String = "",
        val message: String = "",
        val recommendations: Recommendations = Recommendations(),
        override val metadata: Map<String, String> = emptyMap(),
    ) : UserAssistantResponse()

    @Serializable
    @SerialName("help_faq_article")
    data class HelpFaqArticle(
        override val messageId: String = "",
        override val text: String = "",
        val faqLinks: List<DisplayFaqLink> = emptyList(),
        val suggestedActions: List<SuggestedAction> = emptyList(),
    ) : UserAssistantResponse()

    /** A reply of a type this app version does not know; itemType is the type received. */
    @Serializable
    @SerialName("unknown")
    data class UnknownMessage(
        override val messageId: String = "",
        val itemType: String = "",
    ) : UserAssistantResponse()
}
