package app.search

import app.placement.CarouselId
import app.placement.DealId
import app.placement.PartnerId2
import app.placement.ProductId
import app.placement.ProductPosition
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import fp.none
import functional.types.Option2

/**
 * View Object that represents the partner menu screen with a chosen product.
 */
data class PartnerMenuScreenWithChosenProduct(
    val partnerId: PartnerId2,
    val productId: ProductId,
    val layoutType: Option2<LayoutType> = none(),
    val carouselId: Option2<CarouselId> = none(),
    val dealId: Option2<DealId> = none(),
    val dealName: Option2<String> = none(),
    val productPosition: Option2<ProductPosition> = none()
) : BackNavigation
