/*
 * Fetches the TalriMex response for the configured country and reports each failure as a typed
 * TalriMexError inside a Result. Connectivity is checked first, so an offline device gets
 * ConnectionError(true) without any network call. Otherwise the service call runs on the default
 * dispatcher, and a thrown exception is turned into an error that mapToResult classifies.
 */
package plus.credit2

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.network.ConnectivityChecker
import app.text3.lowercaseName
import com.privomex.plus.credit.api.networking.TalriMexResponse
import com.privomex.plus.credit.api.networking.TalriMexService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.mapError
import result.success
import retrofit2.HttpException

internal class TalriMexRepository(
    private val countryCode: CountryCode,
    private val talriMexService: TalriMexService,
    private val coroutineDispatchers: DispatcherSet,
    private val connectivityChecker: ConnectivityChecker
) {

    sealed interface TalriMexError {
        data class ConnectionError(val offline: Boolean) : TalriMexError
        data class HttpError(val code: Int) : TalriMexError
    }

    suspend fun getTalriMex(): Result2<TalriMexError, TalriMexResponse> =
        when (connectivityChecker.isConnected()) {
            false -> error(TalriMexError.ConnectionError(true))
            true -> withContext(coroutineDispatchers.defaultDispatcher()) {
                try {
                    success(talriMexService.getTalriMex(countryCode.lowercaseName()))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    error(e)
                }.mapError { mapToResult(it) }
            }
        }

    /**
     * An HTTP failure keeps its status code, so a 404 becomes HttpError(404). Any other exception
     * becomes ConnectionError(false), meaning the device was online when the call failed.
     */
    private fun mapToResult(e: Throwable) = when (e) {
        is HttpException -> TalriMexError.HttpError(e.code())
        else -> TalriMexError.ConnectionError(false)
    }
}
