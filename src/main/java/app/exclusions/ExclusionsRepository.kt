/*
 * Reads and updates exclusion settings for the configured country through ExclusionsService,
 * turning API models into domain groups and failures into ElroRoError. Both calls run on the
 * default dispatcher and wrap the service call in result, so exceptions become values, and both
 * send errors through the same ErrorMapper.
 */
package app.exclusions

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.elroro.DomainElroRoGroup
import app.elroro.ElroRoError
import app.text3.lowercaseName
import com.privomex.exclusions.data.api.ExclusionsService
import com.privomex.exclusions.data.model.ApiExclusionsRequest
import com.privomex.exclusions.data.model.ApiElroRoState
import com.privomex.exclusions.domain.mapper.ApiToDomainElroRoGroupListMapper
import com.privomex.exclusions.domain.mapper.ApiToDomainElroRoGroupMapper
import com.privomex.exclusions.domain.mapper.ErrorMapper
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.flatMap
import result.mapError
import result.result

internal class ExclusionsRepository(
    private val exclusionsService: ExclusionsService,
    private val countryCode: CountryCode,
    private val dispatchers: DispatcherSet,
    private val apiToDomainExclusionErrorMapper: ErrorMapper,
    private val apiToDomainElroRoGroupListMapper: ApiToDomainElroRoGroupListMapper,
    private val apiToDomainElroRoGroupMapper: ApiToDomainElroRoGroupMapper
) {

    /**
     * Runs on the default dispatcher. Any exception from the service or the list mapper is turned
     * into a ElroRoError.
     */
    suspend fun getExclusionsState(): Result2<ElroRoError, List<DomainElroRoGroup>> {
        return withContext(dispatchers.defaultDispatcher()) {
            result {
                val response = exclusionsService.getExclusions(countryCode.lowercaseName())
                apiToDomainElroRoGroupListMapper.toDomain(response)
            }.mapError {
                apiToDomainExclusionErrorMapper.map(it)
            }
        }
    }

    /**
     * Sends the new state for one exclusion type and returns the updated group as the service
     * reports it.
     */
    suspend fun sendExclusionState(
        exclusionType: String,
        state: ApiElroRoState
    ): Result2<ElroRoError, DomainElroRoGroup> {
        return withContext(dispatchers.defaultDispatcher()) {
            result {
                // Only exceptions from the service call go through the error mapper; converting
                // the response happens afterwards, in flatMap.
                exclusionsService.putExclusion(
                    countryCode.lowercaseName(),
                    exclusionType,
                    ApiExclusionsRequest(state)
                )
            }.mapError { throwable ->
                apiToDomainExclusionErrorMapper.map(throwable)
            }.flatMap { exclusion ->
                apiToDomainElroRoGroupMapper.toDomain(exclusion)?.let {
                    // When the group mapper returns null, the result is an UnmappedProductType
                    // error naming the API type rather than an exception; for example, a response
                    // whose type the mapper does not handle ends here.
                    Result2.Success(it)
                } ?: Result2.Error(
                    ElroRoError.UnmappedProductType("Unknown product type: ${exclusion.type}.")
                )
            }
        }
    }

    companion object
}
