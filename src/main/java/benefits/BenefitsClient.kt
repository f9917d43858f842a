package benefits

import app.environments.EnvironmentConfigs
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.torrevel.sdk.data.api.BenefitsApi
import com.torrevel.sdk.data.api.models.BenefitsListRequest
import com.torrevel.sdk.data.api.models.BenefitsListResponse
import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.OrderData
import com.torrevel.sdk.data.repository.BenefitsRepository
import error.ErrorMapper
import error.ResponseHandler
import kotlinx.serialization.json.Json
import network.HttpClientProvider
import okhttp3.MediaType.Companion.toMediaType
import result.ApiResult
import retrofit2.Retrofit

/**
 * Loads the benefits list from the benefits service (its base URL is the "torrevel" service under
 * the app's backend setting). HTTP failures come back through [ResponseHandler], thrown ones
 * through [ErrorMapper]; the client logs requests and responses when debug logs are on.
 */
internal class BenefitsClient(private val enableDebugLogs: Boolean) : BenefitsRepository {

    private val json = Json {
        ignoreUnknownKeys = true
    }

    private val api: BenefitsApi = Retrofit.Builder()
        .baseUrl(EnvironmentConfigs.serviceUrl("torrevel"))
        .client(HttpClientProvider.getClient(enableDebugLogs))
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(BenefitsApi::class.java)

    private val responseHandler = ResponseHandler.create()

    private val errorMapper = ErrorMapper.create()

    override suspend fun getBenefits(
        trafficSourceNumber: Int,
        trafficMediumNumber: Int,
        sandbox: Boolean,
        consumerData: ConsumerData?,
        orderData: OrderData?
    ): ApiResult<BenefitsListResponse> {
        val request = BenefitsListRequest.create(
            trafficSourceNumber = trafficSourceNumber,
            trafficMediumNumber = trafficMediumNumber,
            sandbox = sandbox,
            sdkPlatform = SDK_PLATFORM,
            sdkVersion = SDK_VERSION,
            consumerData = consumerData,
            orderData = orderData
        )
        // ErrorMapper.map rethrows cancellation, so a cancelled load is not turned into an error.
        return try {
            responseHandler.toResult(api.getBenefitsList(request))
        } catch (e: Exception) {
            ApiResult.Error(errorMapper.map(e))
        }
    }

    private companion object {
        const val SDK_PLATFORM = "native-sdk-android"
        const val SDK_VERSION = "1.0.5"
    }
}
