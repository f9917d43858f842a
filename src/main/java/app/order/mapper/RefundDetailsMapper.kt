/*
 * Maps refund details by converting the refund type through an exhaustive when and keeping the
 * amount as given.
 */
package app.order.mapper

import app.basket5.RefundDetails
import app.basket5.RefundType
import com.renvalio.ordersapi.data.remote.model.RefundDetailsResponse
import com.renvalio.ordersapi.data.remote.model.RefundTypeResponse

class RefundDetailsMapper {

    /**
     * A response UNKNOWN maps to RefundType.UNKNOWN instead of failing. Every other constant needs
     * its own branch.
     */
    private fun mapRefundType(input: RefundTypeResponse): RefundType =
        when (input) {
            RefundTypeResponse.SERVICE_CHARGE -> RefundType.SERVICE_CHARGE
            RefundTypeResponse.UNKNOWN -> RefundType.UNKNOWN
        }

    fun mapRefundDetails(input: RefundDetailsResponse): RefundDetails {
        return RefundDetails(
            mapRefundType(input.type),
            input.amount
        )
    }

}
