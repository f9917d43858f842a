package app.date

import fi1.w_2
import retrofit2.HttpException

fun <T : Any> unwrapBody(apiResponse: w_2<T>): T {
    val unwrappedBody = apiResponse
        .takeIf { response -> response.g() }
        ?.a()

    // Throws HttpException whenever g() is false or a() is null.
    return (unwrappedBody ?: throw HttpException(apiResponse))
}
