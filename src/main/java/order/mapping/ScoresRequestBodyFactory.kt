/*
 * Packs the quality and experience ratings into a ScoresRequestBody without changing their values.
 */
package order.mapping

import com.renvalio.ordersapi.data.remote.model.ScoresRequestBody

class ScoresRequestBodyFactory {
  fun createScoresRequestBody(qualityRating: Float, experienceRating: Float) =
    ScoresRequestBody(qualityRating = qualityRating, experienceRating = experienceRating)
}
