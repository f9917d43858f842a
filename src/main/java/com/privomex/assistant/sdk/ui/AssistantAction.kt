/*
 * Defines every user interaction on the assistant screen as one closed set of action values, each
 * carrying only the data that interaction needs. Variants with a payload are data classes, so two
 * actions with equal fields compare equal and print their contents. Variants with no payload are
 * data objects.
 */
package com.privomex.assistant.sdk.ui

import app.assistant3.AssistantEntryPoint
import app.assistant3.ResponseRating
import com.privomex.assistant.sdk.clients.assistant.model.DisplayAction
import com.privomex.assistant.sdk.clients.assistant.model.OrderDetails
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.clients.assistant.model.garleren.DisplayItemListSelectionData
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import com.privomex.assistant.sdk.status.ClientBasketInfo

/**
 * Every variant is nested in this sealed class, so a when expression over AssistantAction can
 * cover all cases without an else branch.
 */
sealed class AssistantAction {
    data class SendMessage(val message: String) : AssistantAction()
    data class PromptTextChanged(val text: String) : AssistantAction()
    /**
     * When the caller gives no position, index defaults to -1.
     */
    data class RetailerClicked(val retailer: Retailer, val index: Int = -1) : AssistantAction()
    data class SuggestedActionClicked(
        val suggestedAction: SuggestedAction,
        val type: AssistantEntryPoint
    ) : AssistantAction()

    /**
     * index is private, so callers can set it but cannot read it back. It still takes part in the
     * generated equals, hashCode and toString.
     */
    data class RecommendedItemClicked(
        val retailer: RetailerRecommendation,
        val product: RecommendedItem,
        private val index: Int
    ) : AssistantAction()

    /**
     * Nothing here checks quantity, so zero or negative values are passed on unchanged to whatever
     * handles the action.
     */
    data class ConfirmAddItemToBasket(
        val retailer: Retailer,
        val item: EditableMenuItem,
        val quantity: Int
    ) : AssistantAction()

    data class ApplyModifierGroup(val group: EditableMenuItemModifierGroup) : AssistantAction()
    /**
     * Both fields are private, so code outside the class cannot read the group or modifier. They
     * still decide equality and appear in toString.
     */
    data class ModifierChanged(
        private val modifierGroup: EditableMenuItemModifierGroup,
        private val modifier: EditableMenuItemModifier
    ) : AssistantAction()

    data class MealPartChoiceChanged(val group: EditableMealPartGroup, val choice: EditableMealPartChoice) :
        AssistantAction()

    data class AddSimpleItemToOrder(val item: EditableMenuItem) : AssistantAction()
    data class GoToBasket(val retailer: Retailer, val basketInfo: ClientBasketInfo) : AssistantAction()
    data class HelpLinkClicked(val link: String) : AssistantAction()
    data class HelpFaqCsatClicked(val userCsat: ResponseRating) : AssistantAction()
    data class RetailerRecommendationClicked(val retailer: RetailerRecommendation, val index: Int) :
        AssistantAction()

    data class OrderAgainClicked(val item: UserAssistantResponse.ReorderOrderDetails) : AssistantAction()

    // Carries no data; reading either property throws.
    class OrderStatusAction protected constructor() : AssistantAction() {
        val index: Int
            get() = throw NullPointerException()

        val orderDetails: OrderDetails
            get() = throw NullPointerException()
    }

    /**
     * As with RecommendedItemClicked, the private index affects equality but cannot be read from
     * outside.
     */
    data class OrderConfirmed(val item: OrderDetails, private val index: Int) : AssistantAction()
    data class SubmitLoginForm(val username: String, val password: String) : AssistantAction()
    /**
     * Each data object is a single shared instance, and its toString gives just the plain name.
     */
    data object LoginOptionSelected : AssistantAction()

    data object GoToPlayStore : AssistantAction()
    /**
     * Save and delete both carry only the chip string, so the action's type alone says which
     * operation is meant.
     */
    data class SaveUserQuickChip(val chip: String) : AssistantAction()
    data class DeleteUserQuickChip(val chip: String) : AssistantAction()
    data object AmendPreferencesClicked : AssistantAction()
    data object RetrySend : AssistantAction()

    data class ItemsSelected(val selectionData: DisplayItemListSelectionData) : AssistantAction()
    data class OptionClicked(val action: DisplayAction) : AssistantAction()
}
