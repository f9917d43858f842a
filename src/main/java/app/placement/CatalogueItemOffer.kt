/*
 * Describes the deal that a CatalogueItem may carry; its price is nullable.
 */
package app.placement

data class CatalogueItemOffer(
    val id: DealId,
    val description: Text,
    val price: OfferPrice?,
)
