/*
 * Copies each field of an adjustment response into Adjustment unchanged, with no defaults or
 * conversion applied.
 */
package app.order.mapper

import app.basket5.Adjustment
import com.renvalio.ordersapi.data.remote.model.AdjustmentResponse

class AdjustmentMapper {

    fun mapAdjustment(input: AdjustmentResponse) = Adjustment(
        name = input.name,
        adjustmentType = input.adjustmentType,
        description = input.description,
        price = input.price,
    )
}
