/*
 * Fetches a restaurant's hygiene result for the configured country on the default dispatcher.
 * Failures come back as `Either` values rather than exceptions, and each one is logged before it
 * is mapped.
 */
package app.restaurant.repository

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.renvalio.restaurantinfo.network.api.HygieneService
import com.renvalio.restaurantinfo.network.model.HygieneResult
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class HygieneRepository(
    private val coroutineDispatchers: DispatcherSet,
    private val crashLogger: CrashLogger,
    private val countryCode: CountryCode,
    private val hygieneService: HygieneService
) {
    /**
     * Either.catch turns anything thrown by the service call or its await into a Left, which
     * `mapError` converts; a success is wrapped as Right.
     */
    suspend fun getHygieneResult(restaurantId: String): Either<HygieneError, HygieneResult> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            // The country enum's name is lowercased for the request, so an entry named UK is sent
            // as uk.
            val countryCode = countryCode.name.lowercase()
            Either.catch { hygieneService.getHygieneResult(countryCode, restaurantId).await() }
                .fold(
                    ifLeft = { mapError(it) },
                    ifRight = { it.right() }
                )
        }

    /**
     * Every failure is logged first. An HttpException keeps its status code, so a 404 becomes
     * HttpError(404), and anything else becomes FsaError.
     */
    private fun mapError(error: Throwable): Either<HygieneError, Nothing> {
        crashLogger.logHandledException(error)

        return when (error) {
            is HttpException -> HygieneError.HttpError(code = error.code()).left()
            else -> HygieneError.FsaError.left()
        }
    }
}
