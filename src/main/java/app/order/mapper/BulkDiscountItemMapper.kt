/*
 * Builds a BulkDiscountItem from a response. A null name or product type id becomes an empty
 * string, and the amount passes through unchanged.
 */
package app.order.mapper

import app.basket5.BulkDiscountItem
import com.renvalio.ordersapi.data.remote.model.BulkDiscountItemResponse

class BulkDiscountItemMapper {

    fun mapBulkDiscountItem(input: BulkDiscountItemResponse): BulkDiscountItem {
        return BulkDiscountItem(
            input.name.orEmpty(),
            input.amount,
            input.productTypeId.orEmpty()
        )
    }

}
