/*
 * Gets Google Play Integrity tokens bound to a hashed request, and prepares and caches Play's
 * standard token provider lazily. warmUp prepares the provider once, behind an in-app rate
 * limiter. getIntegrityToken calls warmUp itself when nothing is cached yet. Play task callbacks
 * are turned into coroutine results with suspendCoroutine, and both public calls switch to the
 * default dispatcher. Outcomes go to the analytics logger and the lazy debug log, with the Play
 * error code when there is one.
 */
package integritytoken

import android.content.Context
import app.coroutine.DispatcherSet
import app.logging3.logLazily
import auth.logging.IntegrityTokenProviderLogger
import com.google.android.play.core.integrity.StandardIntegrityException
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import integrity.ratelimiter.GooglePlayIntegrityTokenRateLimiter
import kotlinx.coroutines.withContext
import result.Result
import result.onLeft
import result.onRight
import result.suspendMap
import services.availability.MobileServicesChecker
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class GooglePlayIntegrityTokenProvider(
    private val context: Context,
    private val mobileServicesChecker: MobileServicesChecker,
    private val logger: IntegrityTokenProviderLogger,
    private val rateLimiter: GooglePlayIntegrityTokenRateLimiter,
    private val coroutineDispatchers: DispatcherSet,
) : IntegrityTokenProvider, () -> String {
    /**
     * Holds the prepared provider and stays null until createIntegrityManager succeeds. Once it is
     * set, warmUp returns success without asking the rate limiter.
     */
    private var integrityManager: StandardIntegrityManager.StandardIntegrityTokenProvider? = null
    private val providerNameSupplier: () -> String = { "GooglePlayIntegrityTokenProviderProd" }
    /**
     * The class also acts as a () -> String, so invoke returns this fixed provider name.
     */
    override fun invoke() = providerNameSupplier()

    /**
     * Availability depends only on Google Play services being present, not on whether warm-up has
     * run.
     */
    override fun isAvailable(): Boolean = mobileServicesChecker.isGoogleServicesAvailable

    override suspend fun getIntegrityToken(hashedRequest: String): Result<Throwable, String> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            // Fast path: a provider is already prepared, so the token is requested directly.
            if (integrityManager != null) {
                requestToken(hashedRequest)
            } else {
                logger.logWarmUpNeeded()

                // Lazy warm-up. Any failure, including a rate-limit block, is returned as the
                // token error and no token is requested.
                val warmUpResult = warmUp()
                if (warmUpResult is Result.Error) {
                    Result.Error(warmUpResult.value)
                } else {
                    requestToken(hashedRequest)
                }
            }
        }

    override suspend fun warmUp(): Result<Throwable, Unit> {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            if (integrityManager != null) {
                Result.Success(Unit)
            } else if (!rateLimiter.shouldAllowRequest()) {
                logLazily { "Google Play Integrity API warm up was not executed due to the rate limit" }
                Result.Error(Throwable("Blocked by in app rate limit"))
            } else {
                val integrityManagerResult = createIntegrityManager()

                // Logs the outcome and then passes it through suspendMap, so a successful
                // preparation records a new request timestamp with the limiter.
                integrityManagerResult
                    .onRight {
                        logger.logWarmUpSuccess()
                        logLazily { "Google Play Integrity API warm up finished with success" }
                    }
                    .onLeft {
                        logger.logWarmUpError(it.message, errorCodeOf(it))
                        logLazily { "Google Play Integrity API warm up finished with error: ${it.message}" }
                    }
                    .suspendMap { rateLimiter.saveNewRequestTimestamp() }
            }
        }
    }

    /**
     * Turns the Play token request task into a suspend call. The request hash is bound into the
     * token, and the coroutine resumes once with either the token string or the task's exception.
     */
    private suspend fun requestToken(hashedRequest: String) =
        suspendCoroutine<Result<Throwable, String>> { continuation ->
            integrityManager
                ?.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().setRequestHash(hashedRequest).build())
                ?.addOnSuccessListener(
                    FunctionSuccessListener { result ->
                        val response = result as StandardIntegrityManager.StandardIntegrityToken
                        // The result arrives untyped, so it is cast to the standard token before
                        // token() is read.
                        logger.logTokenGenerationSuccess()
                        logLazily { "Google Play Integrity API token generation finished with success" }
                        continuation.resume(Result.Success(response.token()))
                    },
                )?.addOnFailureListener { exception ->
                    logger.logTokenGenerationError(exception.message, errorCodeOf(exception))
                    logLazily { "Google Play Integrity API token generation finished with error:" + " ${exception.message}" }
                    // A failure resumes as an error holding the Play exception itself, so callers
                    // can inspect it.
                    continuation.resume(Result.Error(exception))
                }
        }

    // Prepares the token provider for the given cloud project number and keeps it for later requests.
    private suspend fun createIntegrityManager() =
        suspendCoroutine<Result<Exception, Unit>> { continuation ->
            IntegrityManagerFactory
                .createStandard(context)
                .prepareIntegrityToken(
                    StandardIntegrityManager.PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(20387230305L).build(),
                ).addOnSuccessListener(
                    FunctionSuccessListener { response ->
                        integrityManager = response as StandardIntegrityManager.StandardIntegrityTokenProvider
                        // The provider is cached before resuming, so every later getIntegrityToken
                        // or warmUp call takes the fast path.
                        continuation.resume(Result.Success(Unit))
                    },
                ).addOnFailureListener { exception ->
                    continuation.resume(Result.Error(exception))
                }
        }

    /**
     * Turns the Play status code into text for the logs. For example, a plain RuntimeException
     * gives null.
     */
    private fun errorCodeOf(exception: Exception) =
        if (exception is StandardIntegrityException) {
            exception.errorCode.toString()
        } else {
            null
        }
}
