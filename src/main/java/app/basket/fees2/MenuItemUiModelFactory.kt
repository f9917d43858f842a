package app.basket.fees2

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.MenuItem2.BasketItem
import app.basket9.ProductInBasketUiModel
import app.linkify.UiText
import app.resources4.StringResources2
import currency.CurrencyFormatter

@StabilityInferred(parameters = 0)
internal class MenuItemUiModelFactory(
    private val moneyFormatter: CurrencyFormatter,
) {
    private fun formatPrice(data: BasketItem): String {
        val price = data.price
        val caloriesAndServings = data.caloriesAndServings
        return moneyFormatter.formatCurrency(price, false, caloriesAndServings)
    }

    /**
     * Shows the "menu without extras" string only when category is blank and description is true.
     * Otherwise category is shown as given, even if blank.
     */
    private fun createNameText(data: BasketItem): UiText =
        if (data.category.isBlank() && data.description) {
            UiText.resource(StringResources2.menu_without_extras)
        } else {
            UiText.text(data.category)
        }

    /**
     * position is passed through as itemPosition and is not checked against the list.
     */
    fun create(
        position: Int,
        data: BasketItem,
        lastInGroup: Boolean,
        clickListener: (BasketItem, position: Int) -> Unit,
    ): ProductInBasketUiModel {
        return ProductInBasketUiModel(
            data = data,
            itemPosition = position,
            categoryName = createNameText(data),
            price = formatPrice(data),
            quantity = data.basketQuantity,
            lastInGroup = lastInGroup,
            onMenuItemClick = clickListener,
        )
    }
}
