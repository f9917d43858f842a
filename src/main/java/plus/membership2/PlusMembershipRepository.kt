package plus.membership2

import com.privomex.plus.management.api.networking.PlusMembershipData
import com.privomex.plus.management.api.networking.PlusMembershipService
import app.network.ConnectivityChecker
import app.config2.CountryCode
import app.text3.lowercaseName
import app.coroutine.DispatcherSet
import kotlinx.coroutines.withContext
import result.error
import result.mapError
import result.Result
import result.runCatching
import retrofit2.HttpException

class PlusMembershipRepository(
    private val countryCode: CountryCode,
    private val membershipService: PlusMembershipService,
    private val coroutineDispatchers: DispatcherSet,
    private val connectivityChecker: ConnectivityChecker,
) {
    sealed interface Error {
        /**
         * There was a connectivity error when trying to retrieve the Plus Membership details.
         */
        data class ConnectionError(val offline: Boolean) : Error
        /**
         * There was an HTTP error when trying to retrieve the Plus Membership details.
         */
        data class HttpError(val code: Int) : Error
        /**
         * There was no Plus Membership returned.
         */
        data object NoMembershipError : Error
    }

    /**
     * Retrieves the Plus Membership details.
     *
     * @return The result of the Plus Membership retrieval.
     */
    suspend fun getPlusMembership(): Result<Error, PlusMembershipData> {
        // The offline check runs before any network call, so no request is made without a
        // connection and the result is always ConnectionError with offline = true.
        if (!connectivityChecker.isConnected()) {
            return error(Error.ConnectionError(offline = true))
        }
        // The service call runs on the default dispatcher, so callers may invoke this from the
        // main thread.
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            runCatching {
                membershipService.getPlusMembership(countryCode.lowercaseName()).membership
            }.mapError {
                // HTTP failures keep their status code, and a KotlinNullPointerException means no
                // membership. Any other throwable, such as an I/O failure while connected, becomes
                // ConnectionError with offline = false.
                when (it) {
                    is HttpException -> Error.HttpError(code = it.code())
                    is KotlinNullPointerException -> Error.NoMembershipError
                    else -> Error.ConnectionError(offline = false)
                }
            }
        }
    }
}
