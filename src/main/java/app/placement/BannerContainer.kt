/*
 * Groups one carousel's banners with the carousel id, a layout type, an optional sub-type and
 * optional focused property strings.
 */
package app.placement

import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import functional.types.Option2 as Option

data class BannerContainer(
    val id: CarouselId,
    val type: LayoutType,
    val subType: Option<LayoutType>,
    val banners: List<Banner>,
    val focusedProperty: Option<List<String>>,
)
