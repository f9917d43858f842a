/*
 * Turns failures from the voucher redemption calls into VoucherError values and turns successful
 * responses into Double amounts.
 */
package app.vouchers2

import app.payment2.PaycodeResponse
import com.privomex.vouchers.api.network.RedeemGiftCardResponse
import java.io.IOException
import retrofit2.HttpException
import vouchers.errors.VoucherError

private fun HttpException.body(): String =
    response()?.errorBody()?.string().orEmpty()

/**
 * A 409 maps to NotFound just like 404, while a 500 becomes HttpError carrying the code and the
 * error body, or empty text when no body exists.
 */
private fun mapToVoucherError(error: HttpException): VoucherError =
    when (error.code()) {
        400 -> VoucherError.BadRequest
        404, 409 -> VoucherError.NotFound
        else -> VoucherError.HttpError(error.code(), error.body())
    }

fun Throwable.toRedeemError(): VoucherError = when (this) {
    is HttpException -> mapToVoucherError(this)
    is IOException -> VoucherError.Network
    is IllegalArgumentException -> VoucherError.BadRequest
    else -> VoucherError.Unknown
}

/**
 * The value is divided by 100, so 1250 becomes 12.5.
 */
fun RedeemGiftCardResponse.toAmount(): Double = value / 100.0
fun PaycodeResponse.toBalance(): Double = amount?.toDouble() ?: 0.0
