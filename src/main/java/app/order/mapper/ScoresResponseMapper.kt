/*
 * Copies the quality and delivery scores from a remote scores response into the domain Scores
 * unchanged.
 */
package app.order.mapper

import app.basket5.Scores
import com.renvalio.ordersapi.data.remote.model.ScoresResponse

class ScoresResponseMapper {

    fun mapScores(input: ScoresResponse): app.basket5.Scores {
        val quality = input.quality
        val delivery = input.delivery
        return Scores(
            quality = quality,
            delivery = delivery
        )
    }
}
