/*
 * Requests a client token from KongTokenService on the default dispatcher and maps the response
 * body into the domain token model. Every failure becomes null: an unsuccessful response, a body
 * the mapper turns into null, or an exception thrown while building or awaiting the call. Only the
 * mapper case is reported to the crash logger.
 */
package app.auth.kong

import app.coroutine.DispatcherSet
import app.auth4.ApiKongTokenResponse
import app.logging3.CrashLogger
import app.token.TokenMapper
import auth.headers.HeaderProvider
import auth.token2.DomainKongToken as ClientTokenInfo
import com.renvalio.authorization.api.kong.service.KongTokenService
import kotlinx.coroutines.withContext

class KongTokenServiceClient(
    private val kongTokenService: KongTokenService,
    private val kongTokenRequestParams: HeaderProvider,
    private val domainMapper: TokenMapper,
    private val crashLogger: CrashLogger,
    private val coroutineDispatchers: DispatcherSet
) {
    suspend fun getClientToken(): ClientTokenInfo? {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            try {
                // grant_type is read out of the same header map that is also sent whole, and a
                // missing or non-String value throws here and ends in null.
                val getClientTokenAsync = kongTokenService
                    .getClientTokenAsync(
                        kongTokenRequestParams.getAuthorization(),
                        kongTokenRequestParams.getHeaders2()["grant_type"] as String,
                        kongTokenRequestParams.getHeaders2()
                    )

                val response = getClientTokenAsync.await()
                if (response.isSuccessful) {
                    val apiResponse: ApiKongTokenResponse? = response.body()
                    val validModel = domainMapper.toTokenModel(apiResponse)

                    // This is a 2xx response whose body the mapper returned null for; it is
                    // logged, and null is still returned.
                    if (validModel == null) {
                        crashLogger.logHandledException(
                            exception = IllegalStateException(
                                "Success response (200-300) but the API object returned is invalid."
                            ),
                        )
                    }

                    return@withContext validModel
                }
                // Non-2xx responses reach this point and return null without any logging.
                null
            } catch (ex: Exception) {
                null
            }
        }
    }
}
