/*
 * Holds a product's id, name, image, base price and a nullable offer.
 */
package app.placement

data class CatalogueItem(
    val id: ProductId,
    val name: ItemName,
    val imageUrl: ProductImageUrl,
    val basePrice: BasePrice,
    val offer: CatalogueItemOffer?,
)
