/*
 * Holds one suggested cross-sell product as an immutable value, with display data, price,
 * variation and restriction flags.
 */
package app.domain

import app.basket.display.CaloriesAndServings
import app.menu.InitialProductInformation
import app.menu.VariationType2

/**
 * variationType, initialProductInformation and auctionId are nullable; equals, hashCode and copy
 * span all sixteen properties.
 */
data class DomainCrossSellItem(
    val conversationId: String,
    val productId: String,
    val imageInfo: CrossSellImageInfo,
    val name: String,
    val price: Double,
    val parentItemId: String,
    val variationType: VariationType2?,
    val isPromoted: Boolean,
    val description: String,
    val hasVariablePrice: Boolean,
    val isMaxHeight: Boolean,
    val caloriesAndServings: CaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val isComplex: Boolean,
    val isAgeRestricted: Boolean,
    val auctionId : String?,
)
