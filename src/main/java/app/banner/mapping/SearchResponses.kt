package app.banner.mapping

import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchResponse
import app.model2.ConversationId

/**
 * Each response is paired with its conversation id. A text search response exists only in the
 * combined case.
 */
private sealed interface SearchResponses {
    data class RestaurantSearchResponse(
        val restaurantSearchResponse: Pair<ApiRestaurantSearchResponse, ConversationId>,
    ) : SearchResponses

    data class RestaurantAndTextSearchResponse(
        val restaurantSearchResponse: Pair<ApiRestaurantSearchResponse, ConversationId>,
        val textSearchResponse: Pair<ApiTextSearchResponse, ConversationId>,
    ) : SearchResponses
}
