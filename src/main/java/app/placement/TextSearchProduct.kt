/*
 * Holds a product found by text search. It has an id, name, base price and calorie description.
 * Price details, servings and image are optional, and it keeps a list of energy contents.
 */
package app.placement

import functional.types.Option2 as Option

data class TextSearchProduct(
    val productId: ProductId,
    val fullName: ItemName,
    val price: BasePrice,
    val productPrice: Option<ProductPriceDetails>,
    val numberOfServings: Option<Servings2>,
    val energyContent: List<EnergyContent2>,
    val caloriesInfo: ServingsDescription,
    val imageUrl: Option<ProductImageUrl>)
