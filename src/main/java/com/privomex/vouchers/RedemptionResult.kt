/*
 * Outcome of one voucher redemption: error text to show, or the formatted redeemed amount.
 */
package com.privomex.vouchers

import app.linkify.UiText

sealed class RedemptionResult {
    data class RedemptionFailed(val errorText: UiText) : RedemptionResult()
    data class Success(val redeemedAmount: String) : RedemptionResult()
}
