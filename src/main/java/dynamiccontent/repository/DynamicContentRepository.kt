/*
 * Fetches one dynamic content item on the default dispatcher and returns it as a Result. The
 * request sends the app version name, the lowercased country code as tenant and the given id. A
 * usable response body is mapped and paired with the conversation id read from the response. Every
 * failure path, whether thrown by the service or raised for a bad response, ends in the same
 * catch.
 */
package dynamiccontent.repository

import com.privomex.dynamiccontent.api.network.DynamicContentService
import app.config2.AppInfo
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import kotlinx.coroutines.withContext
import app.dynamiccontent.mapping.DynamicContentErrorMapper
import app.dynamiccontent.mapping.DynamicContentMapper
import dynamiccontent.model.DynamicContentResult
import result.Result
import result.error
import result.mapError
import result.success
import retrofit2.HttpException
import app.text3.lowercaseName
import api.tracking.getConversationIdOrEmpty

internal class DynamicContentRepository(
    private val dynamicContentService: DynamicContentService,
    private val dynamicContentMapper: DynamicContentMapper,
    private val mapDynamicContentError: DynamicContentErrorMapper,
    private val coroutineDispatchers: DispatcherSet,
    private val countryCode: CountryCode,
    private val appInfo: AppInfo,
) {

    /** Fetches the dynamic content for [q]; any thrown error is mapped by [mapDynamicContentError]. */
    suspend fun fetchDynamicContent(q: String): Result<DynamicContentResult.Failure, DynamicContentResult.Success> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                val response = dynamicContentService.getDynamicContent(
                    jetApplicationVersion = appInfo.versionName,
                    tenant = countryCode.lowercaseName(),
                    dynamicContentId = q
                )

                val responseConversationId = response.getConversationIdOrEmpty()
                val responseBody = response.body()

                // A successful status with a null body counts as a failure, so a Success always
                // carries mapped content.
                if (response.isSuccessful.not() || responseBody == null) {
                    // Throwing here rather than returning an error sends HTTP failures through the
                    // same catch and mapper as service exceptions.
                    throw HttpException(response)
                } else {
                    success(
                        DynamicContentResult.Success(
                            dynamicContent = dynamicContentMapper.mapResponse(responseBody),
                            conversationId = responseConversationId
                        )
                    )
                }
            } catch (e: Throwable) {
                // The raw throwable becomes the error value, which mapError below turns into a
                // DynamicContentResult.Failure.
                error(e)
            }
                .mapError(mapDynamicContentError::mapError)
        }
}
