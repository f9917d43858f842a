package integritytoken.huawei

import android.content.Context
import app.coroutine.DispatcherSet
import app.logging3.logLazily
import auth.logging.IntegrityTokenProviderLogger
import kotlinx.coroutines.withContext
import result.Result
import services.availability.MobileServicesChecker

/**
 * HMS SysIntegrity. Huawei's safety-detect SDK is served by no registry this build reads, so no
 * token can be made here: the provider is available only on a device with Huawei's services alone
 * (the Google provider is asked first everywhere), and a token request is logged and answered with
 * an error, which the callers treat as "no token".
 */
internal class HuaweiIntegrityTokenProviderImpl(
    private val context: Context,
    private val mobileServicesChecker: MobileServicesChecker,
    private val logger: IntegrityTokenProviderLogger,
    private val coroutineDispatchers: DispatcherSet,
) : HuaweiIntegrityTokenProvider, () -> String by ({ "HuaweiIntegrityTokenProviderImpl" }) {

    override fun isAvailable(): Boolean = mobileServicesChecker.isHuaweiServicesOnly

    override suspend fun getIntegrityToken(): Result<Throwable, String> =
        withContext(coroutineDispatchers.defaultDispatcher()) {
            val error = UnsupportedOperationException("Huawei SysIntegrity is not available for ${context.packageName}")
            logger.logHuaweiTokenGenerationError(error.message, null)
            logLazily { "Huawei SysIntegrity token generation failed: ${error.message}" }
            Result.Error(error)
        }
}
