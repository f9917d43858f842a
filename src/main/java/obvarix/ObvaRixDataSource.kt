/*
 * Fetches a directions route on the default dispatcher and maps it to an ObvaRix, returning a
 * Result whose error side is an OrderApiError. Any Throwable from the service or the mapper is
 * captured and sent to the crash logger. It is then reduced to one of two error codes, depending
 * on whether it was a cancellation.
 */
package obvarix

import app.basket5.OrderApiError
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import com.renvalio.orders.data.remote.obvarix.service.GoogleDirectionsService
import kotlinx.coroutines.withContext
import order.model.ObvaRix
import orders.routes.ObvaRixMapper
import result.Result
import result.error
import result.mapError
import result.mapLeft
import result.success
import java.util.concurrent.CancellationException

class ObvaRixDataSource(
    private val googleDirectionsService: GoogleDirectionsService,
    private val obvaRixMapper: ObvaRixMapper,
    private val crashLogger: CrashLogger,
    private val coroutineDispatchers: DispatcherSet
) {
    suspend fun getRoute(destination: String, origin: String, travelMode: String): Result<OrderApiError, ObvaRix> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            // Catching Throwable also catches coroutine cancellation, which is returned as an
            // error value instead of being rethrown.
            val result = try {
                success(
                    obvaRixMapper.toObvaRix(
                        googleDirectionsService.getDirectionsRoute(
                            origin = origin,
                            destination = destination,
                            waypoints = travelMode
                        )
                    )
                )
            } catch (e: Throwable) {
                error(e)
            }
            result.mapLeft { error ->
                crashLogger.logHandledException(error)
            }.mapError { error ->
                if (error is CancellationException) {
                    // On the JVM, coroutine cancellations are
                    // java.util.concurrent.CancellationException instances, which this check
                    // matches.
                    OrderApiError.ERROR_CANCELLING_JOB_IGNORE
                } else {
                    OrderApiError.ERROR_LOADING_ORDER_ROUTE_KONG
                }
            }
        }
}
