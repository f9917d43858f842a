/*
 * Supplies three fixed cross-sell products for Compose previews. Each is built with createProduct,
 * so they share its price and calorie text. They differ in name, id, description and flags, and
 * only the first carries initial product information, with ABV and deposit values. The getter
 * builds a new sequence on each read.
 */
package app.preview.crosssell

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.domain.DomainCrossSellItem
import app.menu.Abv
import app.menu.Deposit
import app.menu.InitialProductInformation

internal class BurgerProductsPreviewProvider : PreviewParameterProvider<DomainCrossSellItem> {
    override val values: Sequence<DomainCrossSellItem>
        get() = sequenceOf(
            createProduct(
                name = "Bulgarian Dual Burger",
                productId = "1",
                isPromoted = true,
                description = "Description",
                hasVariablePrice = true,
                isAgeRestricted = true,
                initialProductInformation = InitialProductInformation(
                    null, null, Abv(7.0, false), Deposit(11.3, false, null), null, null)),
            createProduct(
                name = "Chicken Burger",
                productId = "2",
                isPromoted = true,
                description = "Description",
                hasVariablePrice = true,
                isAgeRestricted = true),
            createProduct(
                name = "Chicken Burger and a piece of pie",
                productId = "3",
                isPromoted = true,
                description = "",
                hasVariablePrice = false,
                isAgeRestricted = false),
        )
}
