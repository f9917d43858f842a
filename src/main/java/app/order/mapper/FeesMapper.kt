/*
 * Copies the five fee amounts from a remote fees response into the domain Fees object one field at
 * a time, with no defaults or conversion.
 */
package app.order.mapper

import app.basket5.Fees
import com.renvalio.ordersapi.data.remote.model.FeesResponse

class FeesMapper {

    fun mapFees(input: FeesResponse): Fees {
        val membership = input.membership
        val serviceCharge = input.serviceCharge
        val delivery = input.delivery
        val transactionCost = input.transactionCost
        val deferredPayment = input.deferredPayment
        // Named arguments tie each amount to its matching field, so a change in the order of the
        // Fees constructor parameters cannot swap values.
        return Fees(
            membership = membership,
            serviceCharge = serviceCharge,
            delivery = delivery,
            transactionCost = transactionCost,
            deferredPayment = deferredPayment
        )
    }
}
