/*
 * Serializable enum of eight claim error codes, which by default are decoded from JSON strings
 * matching the constant names exactly.
 */
package com.privomex.wallet.api.network

import kotlinx.serialization.Serializable

@Serializable
enum class VoucherClaimErrorCode {
    UNEXPECTED_ERROR,
    INVALID_REQUEST,
    PROGRAM_QUOTA_REACHED,
    PROGRAM_EXPIRED,
    VOUCHER_REDEEMED,
    VOUCHER_CLAIMED,
    USER_NOT_ELIGIBLE,
    AUTHENTICATION_REQUIRED,
}
