/*
 * Builds PaymentInfo by sending totals, fees and taxes to their own mappers and mapping each
 * payment item and each adjustment one at a time.
 */
package app.order.mapper

import app.basket5.PaymentInfo
import com.renvalio.ordersapi.data.remote.model.PaymentInfoResponse

class PaymentInfoMapper(
    private val totalsMapper: TotalsMapper,
    private val paymentItemMapper: PaymentItemMapper,
    private val feesMapper: FeesMapper,
    private val taxItemMapper: TaxItemMapper,
    private val paymentAdjustmentMapper: PaymentAdjustmentMapper
) {

    /**
     * A null payment item list becomes empty, but a null adjustment list stays null. The paid time
     * and currency code fall back to empty strings.
     */
    fun mapPaymentInfo(input: PaymentInfoResponse) = PaymentInfo(
        paidAt = input.paidAt.orEmpty(),
        currencyCode = input.currencyCode.orEmpty(),
        totals = totalsMapper.mapTotals(input.totals),
        paymentItems = input.paymentItems?.map { paymentItemMapper.mapPaymentItem(it) }.orEmpty(),
        fees = feesMapper.mapFees(input.fees),
        taxes = taxItemMapper.mapTaxItem(input.taxes),
        adjustment = input.adjustment?.map { paymentAdjustmentMapper.mapPaymentAdjustment(it) }
    )

}
