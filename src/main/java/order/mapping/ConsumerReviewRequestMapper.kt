/*
 * Builds the body for a consumer review request. The two ratings are nested into a scores object
 * through the injected factory, while delivery time and comments pass through unchanged, nulls
 * included.
 */
package order.mapping

import com.renvalio.ordersapi.data.remote.model.ConsumerReviewRequestBody

class ConsumerReviewRequestMapper(
  private val scoresRequestBodyFactory: ScoresRequestBodyFactory
) {

  fun buildRequestBody(
    qualityRating: Float,
    experienceRating: Float,
    perceivedDeliveryTime: Int?,
    comments: String?
  ) = ConsumerReviewRequestBody(
    scores = scoresRequestBodyFactory.createScoresRequestBody(
      qualityRating = qualityRating,
      experienceRating = experienceRating
    ),
    perceivedDeliveryTime = perceivedDeliveryTime,
    comments = comments
  )
}
