/*
 * Sends a support request on the default dispatcher. It returns the outcome as a Result whose
 * error side holds a NetworkError produced by NetworkErrorResponseMapper.
 */
package app.helpform

import app.coroutine.DispatcherSet
import app.network.error.NetworkError
import app.support.SupportRequest
import com.renvalio.helpcentre.network.form.SupportRequestResponse
import garleren.GarleRenApiService
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.mapError
import result.success
import retrofit2.Response

class SupportRequestRepository(private val apiService: GarleRenApiService,
                               private val coroutineDispatchers: DispatcherSet,
                               private val errorMapper: NetworkErrorResponseMapper) {

    suspend fun sendSupportRequest(supportRequest: SupportRequest): Result2<NetworkError, Response<SupportRequestResponse>> {
        // withContext suspends the caller until the block completes, then returns the block's last
        // value, which is the mapped result.
        return withContext(coroutineDispatchers.defaultDispatcher) {
            // Any Throwable from the API call, including HttpException, is wrapped as an error
            // value rather than rethrown, so the mapper can convert it.
            val result: Result2<Throwable, Response<SupportRequestResponse>> = try {
                success(apiService.postSupportRequest(supportRequest))
            } catch (e: Throwable) {
                error(e)
            }
            result.mapError(errorMapper::map)
        }
    }
}
