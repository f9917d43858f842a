/*
 * Turns one basket summary item response into a UI model by flattening its options into detail
 * rows, formatting its price from minor units, and deriving quantity limits and flags from its
 * available actions. Callbacks from ListenerParams are wrapped in lambdas, and the note,
 * item-click and quantity callbacks all pass the fixed key "config123". The mapper holds no state
 * beyond the injected formatter, so its methods can be called in any order.
 */
package app.basket8

import app.linkify.UiText
import com.privomex.purchase.api.network.model.response.ItemAvailableActionsResponse
import com.privomex.purchase.api.network.model.response.SummaryItemResponse
import currency.CurrencyFormatter
import teltador.showMoreLabel
import purchase.ui.model.ItemAvailableActions
import purchase.ui.model.NotesState
import purchase.ui.model.PurchaseItemDetail
import purchase.ui.model.PurchaseItemUiModel
import app.resources4.StringResources2 as StringResources
class BasketItemMapper(
    private val moneyFormatter: CurrencyFormatter
) {

    public fun mapItem(
        item: SummaryItemResponse,
        listeners: ListenerParams
    ): PurchaseItemUiModel {
        // Computed once so that the detail rows and the show-more label count come from the same
        // list.
        val options: List<PurchaseItemDetail> = mapOptions(item)
        return PurchaseItemUiModel(
            "",
            item.name,
            formatPrice(item.price.total),
            emptyList(),
            options,
            showMoreLabel(options.size),
            item.quantity,
            false,
            NotesState.HIDE,
            buildNotesPill(null),
            true,
            buildQuantityAction(item.actions, item.quantity),
            listeners.removeByStepperListener,
            listeners.removeBySwipeListener,
            { listeners.notesClickListener("config123") },
            { _, newQuantity -> increaseQuantity(newQuantity, listeners.quantityIncreasedListener) },
            { _, newQuantity -> decreaseQuantity(newQuantity, listeners.quantityDecreasedListener) },
            { listeners.itemClickListener("config123") },
        )
    }

    public fun mapOptions(item: SummaryItemResponse): List<PurchaseItemDetail> {
        // Nested options follow their parent, so A (containing B) followed by C gives A, B, C;
        // every detail row gets false as its third field.
        return item.options.flattenOptions().map { option ->
            PurchaseItemDetail(
                option.name,
                option.quantity,
                false
            )
        }
    }

    private fun formatPrice(totalPrice: Int): String {
        // Floating division keeps the cents, so 1250 becomes 12.5 before formatting.
        return moneyFormatter.format(totalPrice / 100.0)
    }

    private fun buildNotesPill(customerNotes: String?): UiText {
        // mapItem passes null, so the pill there always shows the add-note resource text.
        return if (!customerNotes.isNullOrEmpty()) {
            UiText.fromString(customerNotes)
        } else {
            UiText.fromResource(StringResources.basket_add_note_item_pill)
        }
    }

    private fun buildQuantityAction(
        actions: ItemAvailableActionsResponse?,
        currentQuantity: Int
    ): ItemAvailableActions {
        if (actions == null) {
            // Without actions there is no key, the maximum equals the current quantity, and both
            // flags are false.
            return ItemAvailableActions(null, currentQuantity, false, false)
        }
        // The key comes from the first action that is present, in this order: updateItemQuantity,
        // updateItem, removeItem. It is null if none of them is present.
        val itemKey: String? = actions.updateItemQuantity?.itemKey
            ?: actions.updateItem.let { updateItem ->
                if (updateItem != null) updateItem.itemKey else actions.removeItem?.itemKey
            }
        // Without updateItemQuantity, an item with quantity 3 gets a maximum of 3.
        val maxQty: Int = actions.updateItemQuantity?.maxQuantity ?: currentQuantity
        return ItemAvailableActions(
            itemKey,
            maxQty,
            actions.removeItem != null,
            actions.updateItem != null
        )
    }

    /**
     * This and increaseQuantity forward the same fixed key and the new quantity, and differ only
     * in which listener they call.
     */
    private fun decreaseQuantity(newQuantity: Int, updateBasket: (String, Int) -> Unit) {
        updateBasket("config123", newQuantity)
    }

    private fun increaseQuantity(newQuantity: Int, updateBasket: (String, Int) -> Unit) {
        updateBasket("config123", newQuantity)
    }

    public data class ListenerParams(
        public val removeByStepperListener: () -> Unit,
        public val removeBySwipeListener: () -> Unit,
        public val itemClickListener: (String) -> Unit,
        public val quantityIncreasedListener: (String, Int) -> Unit,
        public val quantityDecreasedListener: (String, Int) -> Unit,
        public val quantityRestrictionReachedListener: () -> Unit,
        public val notesClickListener: (String) -> Unit
    )
}
