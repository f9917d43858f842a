package app.basket.fees2

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.MenuItem2.BasketItem
import app.basket9.ProductInBasketUiModel
import app.linkify.UiText
import app.resources4.StringResources2
import currency.CurrencyFormatter

@StabilityInferred(parameters = 0)
class MenuItemUiModelFactory(
    private val moneyFormatter: CurrencyFormatter,
) {
    private fun formatPrice(data: BasketItem): String {
        val price = data.price
        val currency = data.currency
        return moneyFormatter.formatCurrency(price, false, currency)
    }

    /**
     * Shows the "menu without extras" string only when description is blank and no modifier or deal
     * selections were made. Otherwise description is shown as given, even if blank.
     */
    private fun createNameText(data: BasketItem): UiText =
        if (data.description.isBlank() && data.noModifierOrDealSelectionsMade) {
            UiText.resource(StringResources2.menu_without_extras)
        } else {
            UiText.text(data.description)
        }

    /**
     * position is passed through as the model's position and is not checked against the list.
     */
    fun create(
        position: Int,
        data: BasketItem,
        lastInGroup: Boolean,
        clickListener: (BasketItem, position: Int) -> Unit,
    ): ProductInBasketUiModel {
        return ProductInBasketUiModel(
            basketItem = data,
            position = position,
            title = createNameText(data),
            price = formatPrice(data),
            quantity = data.basketQuantity,
            lastInGroup = lastInGroup,
            clickListener = clickListener,
        )
    }
}
