/*
 * Runs the reorder call for a basket on the default dispatcher and returns a Result. Any Throwable
 * thrown by the service becomes the error side, which is logged and then converted to a
 * ReorderError.
 */
package app.reorder2

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.error.mapping.ReorderErrorMapper
import app.logging2.ReorderLogger
import app.text3.lowercaseName
import com.renvalio.reorder.api.model.ReorderError
import com.renvalio.reorder.api.model.ReorderResponse
import com.renvalio.reorder.api.service.ReorderService
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.mapError
import result.success

class ReorderRepository(
    private val reorderService: ReorderService,
    private val countryCode: CountryCode,
    private val coroutineDispatchers: DispatcherSet,
    private val reorderErrorMapper: ReorderErrorMapper,
    private val reorderLogger: ReorderLogger,
) {
    suspend fun reorder(basketId: String): Result2<ReorderError, ReorderResponse> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            try {
                // The tenant is the lowercase name of the configured country code, and the basket
                // id is sent as orderId.
                success(reorderService.reorder(tenant = countryCode.lowercaseName(), orderId = basketId))
            } catch (e: Throwable) {
                error(e)
            }
        }.mapError { mapError(it) }

    /**
     * Logging happens before mapping, so each failure caught in reorder is logged once, whatever
     * ReorderError it becomes.
     */
    private fun mapError(e: Throwable): ReorderError {
        reorderLogger.logThrowable(e)

        return reorderErrorMapper.toReorderError(e)
    }
}
