/*
 * Groups a list of banners, kept in list order, under one container id with a layout type, an
 * optional subtype and a permanent-visibility flag.
 */
package app.display2

import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import functional.types.Option2

data class DisplayPromoBannerContainer(
        val id: BannerContainerId,
        val type: LayoutType,
        val subType: Option2<LayoutType>,
        val banners: List<DisplayPromoBanner>,
        val isPermanentlyVisibleComponent : Boolean
)
