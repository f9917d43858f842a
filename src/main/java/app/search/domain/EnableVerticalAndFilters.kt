/*
 * Holds the same fields as EnableVertical plus EnableFilters' FilterId list, so a vertical and its
 * filters travel together in one SerpAction value.
 */
package app.search.domain

import app.placement.AuctionId
import app.placement.FilterId
import app.placement.VerticalId
import app.search.ScreenPresentation
import functional.types.Option2 as Option

data class EnableVerticalAndFilters(
    val verticalId: VerticalId,
    val filters: List<FilterId>,
    val filterSource: ScreenPresentation,
    val auctionId: Option<AuctionId>
) : SerpAction
