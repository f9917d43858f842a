package app.receipt

import kotlinx.collections.immutable.ImmutableList as ItemList

/**
 * Prices are already formatted text, so nothing here does arithmetic on them.
 */
data class ReceiptItemUiModel(
    val quantity: Int,
    val name: String,
    val unitPrice: String,
    val total: String,
    val totalWithSubItems: String,
    val subItems: ItemList<ReceiptSubItemUiModel>?,
    val accessories: ItemList<ReceiptSubItemUiModel>?,
    val itemNotes: String?,
    val isExcludedFromVoucher: Boolean = false,
    // set by the menu item preview data for its deal row; nothing reads it yet
    val isDeal: Boolean = false,
)
