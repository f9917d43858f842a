/*
 * Fetches the IdealBank list for one restaurant from IdealBanksRepository with an ALWAYS cache
 * policy. A response with a body is mapped to domain objects through IdealBanksMapper. A response
 * without one becomes a Result.Error.
 */
package com.telvinor.android.core.payment

import com.telvinor.android.base.ResultUseCase
import com.telvinor.android.commonkotlin.cachepolicy.CachePolicy
import com.telvinor.android.core.payment.mappers.IdealBanksMapper
import com.telvinor.android.domain.paymentmethod.IdealBank
import com.telvinor.android.repositories.idealbanks.IdealBanksRepository
import com.telvinor.android.repositories.idealbanks.IdealBanksRequestParameters
import com.telvinor.android.util.Result
import javax.inject.Inject

class GetIdealBanks @Inject constructor(
    private val repository: IdealBanksRepository,
    private val mapper: IdealBanksMapper
) : ResultUseCase<GetIdealBanks.Parameters, List<IdealBank>>() {

    override suspend fun execute(params: Parameters): Result<List<IdealBank>> {
        val requestParameters = IdealBanksRequestParameters(params.restaurantId)
        val cachePolicy = CachePolicy(CachePolicy.Type.ALWAYS)

        val response = repository.fetch(requestParameters, cachePolicy)
        // A null successBody is the only failure signal checked. When requestError is null, both
        // the message and the exception passed to Result.Error are null too, so only the emergency
        // message remains.
        val successBody = response.successBody
            ?: return Result.Error(
                message =  response.requestError?.message,
                exception =   response.requestError,
                errorMessage =  response.emergencyMessage)

        return Result.Success(mapper.mapToDomain(successBody))
    }

    data class Parameters(val restaurantId: String)
}
