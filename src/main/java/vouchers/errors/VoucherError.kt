package vouchers.errors

/**
 * Why redeeming a voucher or gift card code failed (see toRedeemError): the code was refused
 * (BadRequest, NotFound), or the request failed (HttpError, Network, Unknown).
 */
sealed class VoucherError {
    data object BadRequest : VoucherError()
    data object NotFound : VoucherError()
    data class HttpError(val code: Int, val errorBody: String) : VoucherError()
    data object Network : VoucherError()
    data object Unknown : VoucherError()
}
