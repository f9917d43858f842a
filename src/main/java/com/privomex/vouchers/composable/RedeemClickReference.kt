/*
 * Function object that passes each voucher code it receives to onRedeemButtonClick on the given
 * VouchersViewModel.
 */
package com.privomex.vouchers.composable

import com.privomex.vouchers.VouchersViewModel

internal class RedeemClickReference(private val receiver: VouchersViewModel) : (String) -> Unit {

    override fun invoke(voucherCode: String) {
        receiver.onRedeemButtonClick(voucherCode)
    }
}
