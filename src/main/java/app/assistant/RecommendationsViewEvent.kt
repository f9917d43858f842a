/*
 * Immutable ChatEvent carrying chat and question ids, a response message, the Recommendations
 * payload and the MapType of the search.
 */
package app.assistant

import com.privomex.assistant.sdk.clients.assistant.model.Recommendations
import app.maps.MapType

data class RecommendationsViewEvent(
    val chatId: String,
    val questionId: String,
    val responseMessage: String,
    val recommendations: Recommendations,
    val searchType: MapType,
) : ChatEvent
