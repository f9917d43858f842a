package checkout.response

import retrofit2.Response

/**
 * The body of a successful checkout response (CheckoutRepository, its caller, reads it). Hands
 * on to app.date.unwrapBody: an unsuccessful response, or one without a body, throws
 * HttpException, which the repository turns into an error result.
 */
fun <T : Any> Response<T>.unwrapBody(): T = app.date.unwrapBody(this)
