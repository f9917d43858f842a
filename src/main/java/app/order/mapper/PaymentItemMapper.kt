/*
 * Maps one payment line to PaymentItem. The payment method goes through a private when, the
 * payment type is parsed with PaymentMethod3.fromValue, and the remaining card, fee and voucher
 * fields are copied.
 */
package app.order.mapper

import app.basket5.PaymentItem
import app.basket5.PaymentMethod2
import app.basket5.PaymentMethod3
import com.renvalio.ordersapi.data.remote.model.PaymentItemResponse
import com.renvalio.ordersapi.data.remote.model.PaymentMethodResponse

class PaymentItemMapper {

    /**
     * Has one branch per constant and no else, so a new PaymentMethodResponse value breaks
     * compilation until its PaymentMethod2 counterpart is added here.
     */
    private fun mapPaymentMethod(input: PaymentMethodResponse): PaymentMethod2 {
        return when (input) {
            PaymentMethodResponse.NONE -> PaymentMethod2.NONE
            PaymentMethodResponse.CASH -> PaymentMethod2.CASH
            PaymentMethodResponse.CARD -> PaymentMethod2.CARD
            PaymentMethodResponse.ACCOUNT_CREDIT -> PaymentMethod2.ACCOUNT_CREDIT
            PaymentMethodResponse.VOUCHER -> PaymentMethod2.VOUCHER
            PaymentMethodResponse.PAY_PAL -> PaymentMethod2.PAY_PAL
            PaymentMethodResponse.INTERAC -> PaymentMethod2.INTERAC
            PaymentMethodResponse.APPLE_PAY -> PaymentMethod2.APPLE_PAY
        }
    }

    /**
     * Only the display name gets an empty-string default. Card type, last digits, handler,
     * transaction reference, deferred fee and voucher code keep whatever the response holds.
     */
    fun mapPaymentItem(input: PaymentItemResponse) = PaymentItem(
        paymentMethod = mapPaymentMethod(input.paymentMethod),
        paymentType = PaymentMethod3.fromValue(input.paymentType),
        displayName = input.displayName.orEmpty(),
        value = input.value,
        fee = input.fee,
        cardType = input.cardType,
        lastCardDigits = input.lastCardDigits,
        creditCardHandler = input.creditCardHandler,
        transactionReference = input.transactionReference,
        deferredFee = input.deferredFee,
        voucherCode = input.voucherCode
    )

}
