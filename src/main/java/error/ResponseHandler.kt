/*
 * Converts a Retrofit Response into an ApiResult, wrapping successful bodies in Success and
 * passing every other status to ErrorMapper.mapResponse.
 */
package error

import result.ApiError
import result.ApiResult
import retrofit2.Response

public class ResponseHandler(private val errorMapper: ErrorMapper) {

    public fun <T> toResult(response: Response<T>): ApiResult<T> = when {
        // A successful reply with a null body, such as a 204, becomes a Serialization error.
        response.isSuccessful && response.code() in 200..299 -> response.body()?.let { ApiResult.Success(it) }
            ?: ApiResult.Error(ApiError.Serialization("Response body is null"))
        else -> ApiResult.Error(errorMapper.mapResponse(response))
    }

    public companion object {
        public fun create(): ResponseHandler = ResponseHandler(errorMapper = ErrorMapper.create())
    }

}
