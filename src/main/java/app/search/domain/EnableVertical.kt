/*
 * SerpAction value carrying one VerticalId, its ScreenPresentation source, and an AuctionId
 * wrapped in Option, which may be empty.
 */
package app.search.domain

import app.placement.AuctionId
import app.placement.VerticalId
import app.search.ScreenPresentation
import functional.types.Option2 as Option

data class EnableVertical(
    val verticalId: VerticalId,
    val filterSource: ScreenPresentation,
    val auctionId: Option<AuctionId>
) : SerpAction
