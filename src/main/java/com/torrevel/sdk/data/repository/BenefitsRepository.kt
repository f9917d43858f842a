/*
 * Defines an internal suspend contract for fetching the benefits list, with the result wrapped in
 * ApiResult.
 */
package com.torrevel.sdk.data.repository

import com.torrevel.sdk.data.api.models.BenefitsListResponse
import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.OrderData
import result.ApiResult

internal interface BenefitsRepository {
    /**
     * Sandbox defaults to true, so callers must pass false explicitly to leave it.
     */
    suspend fun getBenefits(
        trafficSourceNumber: Int,
        trafficMediumNumber: Int,
        sandbox: Boolean = true,
        consumerData: ConsumerData? = null,
        orderData: OrderData? = null
    ): ApiResult<BenefitsListResponse>
}
