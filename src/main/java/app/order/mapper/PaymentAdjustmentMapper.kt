/*
 * Maps a payment adjustment, replacing a null type, reference or description with an empty string.
 * The price passes through unchanged.
 */
package app.order.mapper

import app.basket5.PaymentAdjustment
import com.renvalio.ordersapi.data.remote.model.PaymentAdjustmentResponse

class PaymentAdjustmentMapper {

    fun mapPaymentAdjustment(input: PaymentAdjustmentResponse): PaymentAdjustment {
        return PaymentAdjustment(
            input.adjustmentType.orEmpty(),
            input.reference.orEmpty(),
            input.price,
            input.description.orEmpty()
        )
    }

}
