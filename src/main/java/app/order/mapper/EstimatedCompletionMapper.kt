/*
 * Converts a remote minutes-based completion estimate into the domain EstimatedCompletion, copying
 * min into from and max into to without changing either value.
 */
package app.order.mapper

import app.basket5.EstimatedCompletion
import com.renvalio.ordersapi.data.remote.model.EstimatedCompletionInMinutesResponse

class EstimatedCompletionMapper {

    fun mapEstimatedCompletion(input: EstimatedCompletionInMinutesResponse): app.basket5.EstimatedCompletion {
        val min = input.min
        val max = input.max
        return EstimatedCompletion(
            from = min,
            to = max
        )
    }
}
