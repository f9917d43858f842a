/*
 * Wraps loyalty service calls for the configured country's tenant, catching any thrown exception
 * and returning it as a Result error. Each call first derives a lowercased tenant name from the
 * country code, then fetches schemes, links a card or unlinks a record. Fetching keeps the raw
 * Throwable as its error, while linking and unlinking pass theirs through toLoyaltyError.
 */
package menu.repository

import app.config2.CountryCode
import app.config2.tenantName
import app.coroutine.DispatcherSet
import com.renvalio.menu.network.api.LoyaltyService
import com.renvalio.menu.network.model.LinkLoyaltySchemeRequest
import com.renvalio.menu.network.model.LoyaltySchemesResponse
import java.io.IOException
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.mapError
import result.success
import retrofit2.HttpException

class LoyaltyRepository(
    private val loyaltyService: LoyaltyService,
    private val coroutineDispatchers: DispatcherSet,
    private val countryCode: CountryCode,
) {
    /**
     * Runs on the default dispatcher, and a failure in the tenant lookup or the service call
     * becomes error(e) with the Throwable unchanged.
     */
    suspend fun getLoyaltyConnections(): Result2<Throwable, LoyaltySchemesResponse> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                val tenant = countryCode.tenantName().lowercase()
                success(loyaltyService.getLoyalSchemes(tenant))
            } catch (e: Throwable) {
                error(e)
            }
        }

    /**
     * The try/catch yields a Result carrying a Throwable, and mapError then converts it so callers
     * only see LoyaltyError.
     */
    suspend fun linkLoyaltyCard(
        schemeId: String,
        membershipNumber: String,
    ): Result2<LoyaltyError, Unit> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            (
                try {
                    val tenant = countryCode.tenantName().lowercase()
                    loyaltyService.linkLoyaltyScheme(
                        tenant,
                        LinkLoyaltySchemeRequest(
                            schemeId = schemeId,
                            membershipNumber = membershipNumber,
                        ),
                    )
                    success(Unit)
                } catch (e: Throwable) {
                    error(e)
                }
            ).mapError { it.toLoyaltyError() }
        }

    /**
     * Not wrapped in withContext, so it runs on the caller's dispatcher, and its errors map the
     * same way as when linking.
     */
    suspend fun unlinkLoyaltyCard(recordId: String): Result2<LoyaltyError, Unit> =
        (
            try {
                val tenant = countryCode.tenantName().lowercase()
                loyaltyService.unlinkLoyaltyScheme(
                    tenant,
                    recordId,
                )
                success(Unit)
            } catch (e: Throwable) {
                error(e)
            }
        ).mapError { it.toLoyaltyError() }

    /**
     * HttpException keeps its status code and error body text, which is empty when the response or
     * body is null, IOException maps to ConnectionError, and anything else maps to UnknownError.
     */
    private fun Throwable.toLoyaltyError(): LoyaltyError =
        when (this) {
            is HttpException -> LoyaltyError.HttpError(
                code = this.code(),
                errorBody = this.response()?.errorBody()?.string().orEmpty(),
            )
            is IOException -> LoyaltyError.ConnectionError
            else -> LoyaltyError.UnknownError
        }
}
