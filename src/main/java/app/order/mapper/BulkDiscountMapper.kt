/*
 * Builds a BulkDiscount by parsing each response benefit with PartnerOfferType.fromValue. A null
 * benefits list gives an empty list.
 */
package app.order.mapper

import app.basket5.BulkDiscount
import app.order.codes.PartnerOfferType
import com.renvalio.ordersapi.data.remote.model.BulkDiscountResponse

class BulkDiscountMapper {

    fun mapBulkDiscount(input: BulkDiscountResponse): BulkDiscount {
        return BulkDiscount(
            input.benefits?.map { PartnerOfferType.fromValue(it) }.orEmpty()
        )
    }

}
