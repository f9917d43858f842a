/*
 * Turns a search API promoted-placement payload and the text-search result list into the domain
 * PromotedPlacement. Restaurant map keys, restaurant ids, ranked ids and text-search ids are all
 * rewrapped as PartnerId, and the filtered-search promoted limit passes through unchanged.
 */
package app.banner.mapping

import app.placement.AuctionId
import app.placement.PartnerId2 as PartnerId
import app.placement.PromotedPlacement
import app.placement.PromotedPlacementRestaurant
import app.placement.TextSearchRestaurant
import com.privomex.serp.api.api.model.restaurantsearch.ApiPromotedPlacement
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchRestaurant

fun toPromotedPlacement(
    apiPromotedPlacement: ApiPromotedPlacement,
    apiTextSearchRestaurants: List<ApiTextSearchRestaurant>,
): PromotedPlacement {
    val restaurants =
        apiPromotedPlacement.restaurants.map {
            // If two API keys wrap the same value, toMap keeps the entry that comes last.
            PartnerId(it.key.value) to
                PromotedPlacementRestaurant(PartnerId(it.value.restaurantId), it.value.defaultPromoted)
        }.toMap()

    val filteredSearchPromotedLimit = apiPromotedPlacement.filteredSearchPromotedLimit
    val rankedIds = apiPromotedPlacement.rankedIds.map { PartnerId(it.value) }

    val textSearchRestaurants =
        apiTextSearchRestaurants.map {
            // A null isPromoted counts as not promoted, and an auction id is set only when the
            // restaurant has a sponsored block.
            TextSearchRestaurant(
                restaurantId = PartnerId(it.restaurantId.value),
                isPromoted = (it.isPromoted == true),
                auctionId = it.sponsored?.let { sponsored -> AuctionId(sponsored.auctionId.value) },
            )
        }
    return PromotedPlacement(restaurants, filteredSearchPromotedLimit, rankedIds, textSearchRestaurants)
}
