package app.date

import retrofit2.Response
import retrofit2.HttpException

fun <T : Any> unwrapBody(apiResponse: Response<T>): T {
    val unwrappedBody = apiResponse
        .takeIf { response -> response.g() }
        ?.a()

    // Throws HttpException whenever g() is false or a() is null.
    return (unwrappedBody ?: throw HttpException(apiResponse))
}
