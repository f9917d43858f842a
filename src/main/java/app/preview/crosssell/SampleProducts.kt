/*
 * Creates preview cross-sell products from the few fields that vary. It fixes the price at 10.0,
 * the calorie text at 100 kJ in kJ mode, and the image and other text fields at blank values.
 * Initial product information defaults to null.
 */
package app.preview.crosssell

import app.domain.CrossSellImageInfo
import app.domain.DomainCrossSellItem
import app.menu.EnergyDisplayMode
import app.menu.InitialProductInformation
import app.basket.display.CaloriesAndServings

fun createProduct(
    name: String,
    productId: String,
    isPromoted: Boolean,
    description: String,
    hasVariablePrice: Boolean,
    isAgeRestricted: Boolean,
    initialProductInformation: InitialProductInformation? = null,
) =
    DomainCrossSellItem(
        "", productId, CrossSellImageInfo("", false),
        name, 10.0, "", null,
        isPromoted, description, hasVariablePrice, false,
        CaloriesAndServings("100 kJ", "", false, false, EnergyDisplayMode.KJ)
        , initialProductInformation, false, isAgeRestricted, null
    )
