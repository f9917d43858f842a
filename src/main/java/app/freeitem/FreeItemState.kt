/*
 * Sealed hierarchy giving each free-item outcome a fixed Status, together with the chosen items
 * and the offer id.
 */
package app.freeitem

sealed class FreeItemState(
    val state: Status
) {
    enum class Status {
        ADD_FREE_ITEM_TO_BASKET,
        DECLINED,
        ADD_FREE_ITEM_WITH_ITEM_SELECTOR_TO_BASKET
    }

    abstract val selectedFreeItems: List<FreeItemDomain.FreeItem>
    abstract val offerId: String

    /**
     * Only a decline records where it came from, in source.
     */
    data class Declined(
        override val selectedFreeItems: List<FreeItemDomain.FreeItem>,
        override val offerId: String,
        val source: String
    ) : FreeItemState(Status.DECLINED)

    data class ItemSelectorAdded(
        override val selectedFreeItems: List<FreeItemDomain.FreeItem>,
        override val offerId: String,
    ) : FreeItemState(Status.ADD_FREE_ITEM_WITH_ITEM_SELECTOR_TO_BASKET)
}
