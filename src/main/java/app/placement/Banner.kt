/*
 * Immutable model of a promotional banner. It has an id, source, type, title, theme, image and
 * primary action. Message, modal and auction id are optional.
 */
package app.placement

import com.privomex.serp.api.api.model.restaurantsearch.BannerTheme
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import functional.types.Option2 as Option

/**
 * Optional parts use Option rather than null, so a missing value must be handled explicitly.
 */
data class Banner(
    val id: BannerId,
    val source: PromoSource,
    val type: BannerType,
    val title: BannerLabel,
    val message: Option<BannerMessage>,
    val theme: BannerTheme,
    val imageUrl: BannerImageUrl,
    val primaryAction: BannerAction,
    val modal: Option<BannerModal>,
    val auctionId: Option<AuctionId>)
