/*
 * Asks the service whether the consumer is returning for the configured country and maps the
 * answer to ConsumerType. Any failure other than coroutine cancellation is logged as a handled
 * exception and yields UNKNOWN.
 */
package app.telravo

import app.config2.CountryCode
import app.consumer2.ConsumerType
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.text3.lowercaseName
import com.privomex.branoro.data.service.BranoRoService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class BranoRoDataSource(
    private val api: BranoRoService,
    private val crashLogger: CrashLogger,
    private val countryCode: CountryCode,
    private val coroutineDispatchers: DispatcherSet
) {
    suspend fun fetchBranoRo(): ConsumerType {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            try {
                val countryCodeString = countryCode.lowercaseName()
                val response = api.getBranoRo(countryCodeString)
                when (response.isReturningCustomer) {
                    true -> ConsumerType.RETURNING
                    false -> ConsumerType.NEW
                }
            } catch (throwable: Throwable) {
                // Cancellation is rethrown so the caller's coroutine still stops. Catching it here
                // would turn a cancelled fetch into UNKNOWN.
                if (throwable is CancellationException) throw throwable
                crashLogger.logHandledException(throwable)
                ConsumerType.UNKNOWN
            }
        }
    }
}
