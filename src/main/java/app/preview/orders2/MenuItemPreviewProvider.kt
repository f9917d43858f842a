package app.preview.orders2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import app.receipt.ReceiptItemUiModel
import app.receipt.ReceiptSubItemUiModel

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Preview inputs for receipt item rows. The variable names below are only labels, and each row
 * shows its name string.
 */
class MenuItemPreviewProvider : PreviewParameterProvider<ReceiptItemUiModel> {
    override val values: Sequence<ReceiptItemUiModel>
        get() {
            // This is the only sub-item with a quantity above zero, so previews exercise the
            // quantity display.
            val small =
                ReceiptSubItemUiModel(
                    quantity = 2,
                    name = "Large Twister Fries",
                    totalPrice = "0",
                    unitPrice = "",
                )
            // Some sub-items carry a unitPrice and others leave it empty, so rows render both with
            // and without a unit price.
            val medium =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Coke",
                    totalPrice = "0",
                    unitPrice = "£1.99",
                )
            val large =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Extra lettuce",
                    totalPrice = "0",
                    unitPrice = "",
                )
            val veggie =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Bacon",
                    totalPrice = "0",
                    unitPrice = "£2.50",
                )
            // This is the only sub-item with a non-zero totalPrice. It is reused both directly and
            // inside optionalSelection.
            val chicken =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Extra cheese",
                    totalPrice = "1.50",
                    unitPrice = "",
                )
            val double =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Extra garlic sauce",
                    totalPrice = "0",
                    unitPrice = "",
                )
            // This is the only sub-item with its own subItemList, so it previews nested rendering.
            // Its children are the same instances as double and chicken.
            val optionalSelection =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Optional Selections",
                    totalPrice = "0",
                    unitPrice = "",
                    subItemList = listOf(double, chicken).toImmutableList(),
                )
            val reuben =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Shredded Mozzarella",
                    totalPrice = "0",
                    unitPrice = "",
                )
            // The items step down from six sub-items to five and then four, followed by a nested
            // selection. The quantity of 15 tests wide quantity text. The deal uses
            // fixedGroupItemList with a null subItemList, and its 56,55 equals 3 × 18,85.
            return sequenceOf(
                ReceiptItemUiModel(
                    quantity = 15,
                    name = "Big King menu",
                    totalPrice = "€14,99",
                    unitPrice = "€14,99",
                    fullItemPrice = "€14,99",
                    subItemList =
                        persistentListOf(
                            small,
                            medium,
                            large,
                            veggie,
                            chicken,
                            double,
                        ),
                    fixedGroupItemList = null,
                    itemMessage = "No sauce please",
                ),
                ReceiptItemUiModel(
                    quantity = 1,
                    name = "Big King menu",
                    totalPrice = "€14,99",
                    unitPrice = "€14,99",
                    fullItemPrice = "€14,99",
                    subItemList =
                        persistentListOf(
                            small,
                            medium,
                            large,
                            veggie,
                            chicken,
                        ),
                    fixedGroupItemList = null,
                    itemMessage = "No sauce please",
                ),
                ReceiptItemUiModel(
                    quantity = 1,
                    name = "Big King XXL",
                    totalPrice = "€8,95",
                    unitPrice = "€8,95",
                    fullItemPrice = "€8,95",
                    subItemList =
                        persistentListOf(
                            small,
                            medium,
                            large,
                            veggie,
                        ),
                    fixedGroupItemList = null,
                    itemMessage = null,
                ),
                ReceiptItemUiModel(
                    quantity = 1,
                    name = "Big King XXL",
                    totalPrice = "€8,95",
                    unitPrice = "€8,95",
                    fullItemPrice = "€8,95",
                    subItemList =
                        persistentListOf(
                            small,
                            optionalSelection,
                        ),
                    fixedGroupItemList = null,
                    itemMessage = null,
                ),
                ReceiptItemUiModel(
                    quantity = 3,
                    name = "Veggie Double Cheeseburger XXL Super Menu",
                    totalPrice = "€18,85",
                    unitPrice = "€56,55",
                    fullItemPrice = "€56,55",
                    subItemList = null,
                    fixedGroupItemList =
                        persistentListOf(
                            reuben,
                            medium,
                        ),
                    itemMessage = null,
                    isDeal = true,
                ),
            )
        }
}
