package app.date

import retrofit2.Response
import retrofit2.HttpException

fun <T : Any> unwrapBody(apiResponse: Response<T>): T {
    val unwrappedBody = apiResponse
        .takeIf { response -> response.isSuccessful }
        ?.body()

    // Throws HttpException whenever isSuccessful is false or body() is null.
    return (unwrappedBody ?: throw HttpException(apiResponse))
}
