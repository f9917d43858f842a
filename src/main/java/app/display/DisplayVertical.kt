/*
 * Describes one vertical as displayed: its id, title, selection and visibility flags, an optional
 * hero image, a partner-to-auction map and optional web view containers. The @Stable annotation
 * and immutable collections mark it as stable for Compose.
 */
package app.display

import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableList
import app.placement.AuctionId
import app.placement.HeroImage
import app.placement.PartnerId2
import app.placement.WebViewContainer

@Stable
data class DisplayVertical(
    val verticalId: DisplayVerticalId,
    val verticalTitle: DisplayVerticalTitle,
    val selected: Boolean,
    val isBrandLanding: Boolean,
    val isHidden: Boolean,
    val heroImageUrl: HeroImage?,
    val auctionPartners: ImmutableMap<PartnerId2, AuctionId>,
    val webViewContainers: ImmutableList<WebViewContainer>?,
)
