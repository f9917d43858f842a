/*
 * Fetches post-purchase benefits through one BenefitsClient and passes the outcome to the caller's
 * callbacks. As the call goes on, it builds a list of step names. That list is sent to
 * ErrorReporter together with any error result or caught exception. Cancellation is rethrown, and
 * any other exception reaches the caller as ApiError.Unexpected.
 */
package torrevel.core

import benefits.BenefitsClient
import com.torrevel.sdk.TorrevelConfig
import com.torrevel.sdk.data.api.models.BenefitsListResponse
import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.OrderData
import error.ErrorReporter
import java.util.concurrent.CancellationException
import result.ApiError
import result.ApiResult

internal object TorrevelInitializer {
    /**
     * Built on the first call and reused after that, so the enableDebugLogs value of later calls
     * has no effect on the client.
     */
    private var cachedLogger: BenefitsClient? = null

    private fun getOrCreateLogger(enableDebugLogs: Boolean): BenefitsClient {
        val logger = cachedLogger ?: BenefitsClient(enableDebugLogs = enableDebugLogs)
        cachedLogger = logger
        return logger
    }

    /**
     * Loads post-purchase benefits and passes the outcome to [onSuccess] or [onError].
     */
    suspend fun loadPostPurchaseData(
        config: TorrevelConfig,
        trafficSourceNumber: Int,
        trafficMediumNumber: Int,
        sandbox: Boolean,
        consumerData: ConsumerData?,
        orderData: OrderData?,
        onSuccess: (BenefitsListResponse) -> Unit,
        onError: (ApiError) -> Unit,
    ) {
        // This becomes the breadcrumb list sent as actions. For example, an error result reports
        // [loadPostPurchaseData, getBenefits, onError: <error class simple name>].
        val methodChain = mutableListOf("loadPostPurchaseData")
        try {
            methodChain.add("getBenefits")
            val logger = getOrCreateLogger(config.enableDebugLogs)

            when (val result = logger.getBenefits(
                trafficSourceNumber = trafficSourceNumber,
                trafficMediumNumber = trafficMediumNumber,
                sandbox = sandbox,
                consumerData = consumerData,
                orderData = orderData
            )) {
                is ApiResult.Success -> {
                    if (config.enableDebugLogs) {
                        result.value.list?.products?.size
                    }
                    methodChain.add("onSuccess")
                    onSuccess(result.value)
                }
                is ApiResult.Error -> {
                    // An Ignored error is neither reported nor passed to onError, so the caller
                    // gets no callback at all.
                    if (result.error != ApiError.Ignored) {
                        methodChain.add("onError: ${result.error::class.java.simpleName}")
                        // Report the API error via ErrorReporter
                        val errorReporter = ErrorReporter.create(config, config.enableDebugLogs)
                        errorReporter.reportError(
                            error = result.error,
                            actions = methodChain,
                            additionalData = mapOf(
                                "trafficSourceNumber" to trafficSourceNumber,
                                "trafficMediumNumber" to trafficMediumNumber,
                                "sandbox" to sandbox
                            )
                        )
                        onError(result.error)
                    }
                }
            }
        } catch (e: CancellationException) {
            // This must stay before the Exception catch, so that cancellation propagates instead
            // of being reported and turned into onError.
            throw e
        } catch (e: Exception) {
            if (config.enableDebugLogs) {
            }
            // Exceptions thrown inside onSuccess or onError also end up here, so a throwing
            // onSuccess is followed by a report and an onError call.
            methodChain.add("exception: ${e::class.java.simpleName}")
            // Report the exception via ErrorReporter
            val errorReporter = ErrorReporter.create(config, config.enableDebugLogs)
            errorReporter.reportException(
                exception = e,
                message = "Load Post Purchase Data",
                actions = methodChain
            )
            // A null exception message becomes "Unknown error".
            onError(ApiError.Unexpected(e.message ?: "Unknown error"))
        }
    }

}
