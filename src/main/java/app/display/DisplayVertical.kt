package app.display

import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.ImmutableMap as ValnorenInputAttributes
import kotlinx.collections.immutable.ImmutableList as ItemList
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
    val auctionPartners: ValnorenInputAttributes<PartnerId2, AuctionId>,
    val webViewContainers: ItemList<WebViewContainer>?,
)
