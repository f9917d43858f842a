/*
 * Builds sample receipt line items for Compose previews. The samples vary in how many accessory
 * rows an item has, whether it has an item note, whether a sub-item nests further rows, and
 * whether the item is a deal. Each sub-item object is declared once and shared by reference across
 * several items, so editing one changes every preview that lists it. The getter builds the whole
 * list again each time values is read.
 */
package app.preview.orders2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import app.receipt.ReceiptItemUiModel
import app.receipt.ReceiptSubItemUiModel

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * The type parameter means each preview receives one ReceiptItemUiModel at a time, taken in
 * sequence order.
 */
class MenuItemPreviewProvider : PreviewParameterProvider<ReceiptItemUiModel> {
    /**
     * This is a getter rather than a stored property, so every access allocates new models. The
     * five items are returned in the order written.
     */
    override val values: Sequence<ReceiptItemUiModel>
        get() {
            // small is the only sub-item with a quantity above zero (2). It appears in the first
            // four items, so each of those previews includes one accessory that has a quantity.
            val small =
                ReceiptSubItemUiModel(
                    quantity = 2,
                    name = "Large Twister Fries",
                    total = "0",
                    unitPrice = "",
                )
            // medium is one of two sub-items with a unit price. It is also the only one that sits
            // in the deal's subItems, so it appears both as an accessory and as a sub-item.
            val medium =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Coke",
                    total = "0",
                    unitPrice = "£1.99",
                )
            // large has zero quantity, a zero total and an empty unit price. It is listed only in
            // the first three items.
            val large =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Extra lettuce",
                    total = "0",
                    unitPrice = "",
                )
            // veggie carries the other unit price, £2.50. Like large, it is absent from the fourth
            // and fifth items.
            val veggie =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Bacon",
                    total = "0",
                    unitPrice = "£2.50",
                )
            // This is the only sub-item with a non-zero total. It is reused both directly and
            // inside optionalSelection.
            val chicken =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Extra cheese",
                    total = "1.50",
                    unitPrice = "",
                )
            // double appears only in the six-accessory first item and inside optionalSelection.
            // Taking it out of the first list is what produces the five-accessory second item.
            val double =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Extra garlic sauce",
                    total = "0",
                    unitPrice = "",
                )
            // This is the only sub-item with its own accessories, so it previews nested rendering.
            // Its children are the same instances as double and chicken.
            val optionalSelection =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Optional Selections",
                    total = "0",
                    unitPrice = "",
                    accessories = listOf(double, chicken).toImmutableList(),
                )
            // reuben is used only as a deal sub-item and never as an accessory.
            val reuben =
                ReceiptSubItemUiModel(
                    quantity = 0,
                    name = "Shredded Mozzarella",
                    total = "0",
                    unitPrice = "",
                )
            // The items step down from six sub-items to five and then four, followed by a nested
            // selection. The quantity of 15 tests wide quantity text. The deal uses
            // subItems with null accessories, and its 56,55 equals 3 × 18,85.
            return sequenceOf(
                ReceiptItemUiModel(
                    quantity = 15,
                    name = "Big King menu",
                    total = "€14,99",
                    unitPrice = "€14,99",
                    totalWithSubItems = "€14,99",
                    accessories =
                        persistentListOf(
                            small,
                            medium,
                            large,
                            veggie,
                            chicken,
                            double,
                        ),
                    subItems = null,
                    itemNotes = "No sauce please",
                ),
                ReceiptItemUiModel(
                    quantity = 1,
                    name = "Big King menu",
                    total = "€14,99",
                    unitPrice = "€14,99",
                    totalWithSubItems = "€14,99",
                    accessories =
                        persistentListOf(
                            small,
                            medium,
                            large,
                            veggie,
                            chicken,
                        ),
                    subItems = null,
                    itemNotes = "No sauce please",
                ),
                ReceiptItemUiModel(
                    quantity = 1,
                    name = "Big King XXL",
                    total = "€8,95",
                    unitPrice = "€8,95",
                    totalWithSubItems = "€8,95",
                    accessories =
                        persistentListOf(
                            small,
                            medium,
                            large,
                            veggie,
                        ),
                    subItems = null,
                    itemNotes = null,
                ),
                ReceiptItemUiModel(
                    quantity = 1,
                    name = "Big King XXL",
                    total = "€8,95",
                    unitPrice = "€8,95",
                    totalWithSubItems = "€8,95",
                    accessories =
                        persistentListOf(
                            small,
                            optionalSelection,
                        ),
                    subItems = null,
                    itemNotes = null,
                ),
                ReceiptItemUiModel(
                    quantity = 3,
                    name = "Veggie Double Cheeseburger XXL Super Menu",
                    total = "€56,55",
                    unitPrice = "€18,85",
                    totalWithSubItems = "€56,55",
                    accessories = null,
                    subItems =
                        persistentListOf(
                            reuben,
                            medium,
                        ),
                    itemNotes = null,
                    isDeal = true,
                ),
            )
        }
}
