/*
 * Tells apart a restaurant search response on its own from one that comes with a text search
 * response. Each response is paired with the ConversationId it belongs to.
 */
package app.banner.mapping

import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchResponse
import app.model2.ConversationId

internal sealed interface SearchResponses {
    data class RestaurantOnlyResponses(
        val restaurantSearchApiResponse: Pair<ApiRestaurantSearchResponse, ConversationId>,
    ) : SearchResponses

    data class RestaurantAndTextResponses(
        val restaurantSearchApiResponse: Pair<ApiRestaurantSearchResponse, ConversationId>,
        val textSearchResponse: Pair<ApiTextSearchResponse, ConversationId>,
    ) : SearchResponses
}
