/*
 * Copies all eleven amounts of a totals response into Totals one to one, from subtotal through
 * totalToPay and totalPaid, without computing or checking any of them.
 */
package app.order.mapper

import app.basket5.Totals
import com.renvalio.ordersapi.data.remote.model.TotalsResponse

class TotalsMapper {

    fun mapTotals(input: TotalsResponse): Totals = Totals(
        subtotal = input.subtotal,
        accountCredits = input.accountCredits,
        fees = input.fees,
        discounts = input.discounts,
        complimentary = input.complimentary,
        taxes = input.taxes,
        tips = input.tips,
        vouchers = input.vouchers,
        adjustments = input.adjustments,
        totalToPay = input.totalToPay,
        totalPaid = input.totalPaid,
    )
}
