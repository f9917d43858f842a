/*
 * Holds what is needed to render one purchase item row: name, price, offers, details, quantity,
 * notes state and pill text, allowed actions, and callbacks for removal, notes, counter and item
 * clicks.
 */
package purchase.ui.model

import app.linkify.UiText

/**
 * As a data class, equals and copy include the lambda fields, and lambdas compare by reference, so
 * rebuilding listeners makes otherwise identical models unequal.
 */
data class PurchaseItemUiModel(
        val configurationId: String,
        val itemName: String,
        val itemPrice: String,
        val offers: List<ItemOfferUiModel>,
        val details: List<PurchaseItemDetail>,
        val extraDetails: UiText,
        val quantity: Int,
        val isAgeRestricted: Boolean,
        val notesState: NotesState,
        val notesPillText: UiText,
        val isNotesPillDisabled: Boolean,
        val availableActions: ItemAvailableActions,
        val removeByStepperListener: () -> Unit,
        val removeBySwipeListener: () -> Unit,
        val notesClickListener: (String) -> Unit,
        val onCounterIncreaseListener: (String, Int) -> Unit,
        val onCounterDecreaseListener: (String, Int) -> Unit,
        val itemClickListener: (String) -> Unit
)
