/*
 * Forwards the voucher, amount, source and commercial partnership flag held by an
 * ApplyVoucherCompose to the view model's applyVoucher, suspending until that call returns.
 */
package com.renvalio.checkout.customerdetails.viewmodel

import app.checkout.action.ApplyVoucherCompose

internal class ApplyVoucherCoroutine(
    private val compose : ApplyVoucherCompose,
    private val model : CustomerDetailsViewModel,
) {

    suspend fun run() {
        with(compose) {
            model.applyVoucher(
                voucher = voucher,
                voucherAmount = voucherAmount,
                source = source,
                isCommercialPartnership = isCommercialPartnership
            )
        }
    }
}
