/*
 * Groups the fields that describe a single banner modal as one immutable value.
 */
package app.placement

import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import functional.types.Option2

/**
 * Title and message are required, while the image and both actions are optional.
 */
data class BannerModal(
    val bannerId: BannerId,
    val bannerType: BannerType,
    val bannerPosition: BannerPosition,
    val title: BannerLabel,
    val message: BannerMessage,
    val imageUrl: Option2<BannerImageUrl>,
    val primaryAction: Option2<BannerModalAction>,
    val secondaryAction: Option2<BannerModalAction>,
)
