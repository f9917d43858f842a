package app.receipt

import kotlinx.collections.immutable.ImmutableList

/**
 * Prices are already formatted text, so nothing here does arithmetic on them.
 */
data class ReceiptItemUiModel(
    val quantity: Int,
    val name: String,
    val unitPrice: String,
    val total: String,
    val totalWithSubItems: String,
    val subItems: ImmutableList<ReceiptSubItemUiModel>?,
    val accessories: ImmutableList<ReceiptSubItemUiModel>?,
    val itemNotes: String?,
    val isExcludedFromVoucher: Boolean = false,
    // set by the menu item preview data for its deal row; nothing reads it yet
    val isDeal: Boolean = false,
)
