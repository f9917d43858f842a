/*
 * Turns a failure from a voucher claim call into a VoucherClaimError. An HttpException's error
 * body is decoded as an ApiError with the injected Json, and any other throwable becomes Unknown.
 */
package app.wallet.repository

import com.privomex.wallet.api.network.VoucherClaimError
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class VoucherErrorMapper(private val json: Json) {
  // Falls back to Unknown when the error body cannot be read or parsed.
  private fun parseApiError(exception: HttpException): VoucherClaimError {
    return runCatching {
        // A missing response or body becomes an empty string, which fails decoding and so ends in
        // the fallback.
        val errorBody = exception.response()?.errorBody()?.string().orEmpty()
        json.decodeFromString<VoucherClaimError.ApiError>(errorBody)
    }
        .getOrElse { VoucherClaimError.Unknown }
  }

  operator fun invoke(throwable: Throwable): VoucherClaimError {
    return when (throwable) {
      is HttpException -> parseApiError(throwable)
      else -> VoucherClaimError.Unknown
    }
  }
}
