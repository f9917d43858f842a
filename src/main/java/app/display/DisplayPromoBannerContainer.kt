/*
 * Groups a carousel's banners under its id, with a layout type and an optional layout subtype.
 */
package app.display

import app.placement.CarouselId
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import functional.types.Option2

data class DisplayPromoBannerContainer(
    val id: CarouselId,
    val type: LayoutType,
    val subType: Option2<LayoutType>,
    val banners: List<Banner2>,
)
