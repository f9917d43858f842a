/*
 * Maps review details to ReviewInfo, converting scores through ScoresResponseMapper and the type
 * with ReviewInfo.ReviewType.fromValue. An empty comments string becomes null, so "" and null mean
 * the same, and a null rating code becomes empty.
 */
package app.order.mapper

import app.basket5.ReviewInfo
import com.renvalio.ordersapi.data.remote.model.ReviewInfoResponse

class ReviewInfoMapper(
    private val scoresMapper: ScoresResponseMapper
) {

    fun mapReviewInfo(input: ReviewInfoResponse): ReviewInfo {
        return ReviewInfo(
            input.canReview,
            input.reviewerGivenName,
            input.isReviewed,
            input.maximumScore,
            input.averageScore,
            scoresMapper.mapScores(input.scores),
            input.comments?.ifEmpty { null },
            input.ratingCode.orEmpty(),
            input.reviewDate,
            ReviewInfo.ReviewType.fromValue(input.type)
        )
    }

}
