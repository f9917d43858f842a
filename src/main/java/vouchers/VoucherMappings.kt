/*
 * Extension functions that map voucher and network errors to user-facing text and to redemption
 * states.
 */
package vouchers

import app.linkify.UiText
import app.promotions.NetworkError
import vouchers.errors.VoucherError

internal fun VoucherError.toErrorText(): UiText =
    when (this) {
        // BadRequest and NotFound get the specific redemption message; every other error gets the
        // generic one.
        VoucherError.BadRequest,
        VoucherError.NotFound -> UiText.fromResource(VouchersStrings.vouchers_error_redemption_text)
        is VoucherError.HttpError,
        VoucherError.Network,
        VoucherError.Unknown -> UiText.fromResource(VouchersStrings.vouchers_error_redemption_generic_text)
    }

internal fun NetworkError.toRedemptionStatus(): RedemptionStatus =
    when (this) {
        is NetworkError.HttpError,
        NetworkError.UnknownError -> RedemptionStatus.Idle
        // A connection error maps to Redeemed, while HTTP and unknown errors map to Idle.
        NetworkError.ConnectionError -> RedemptionStatus.Redeemed
    }
