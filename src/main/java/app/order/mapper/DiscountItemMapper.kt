/*
 * Maps a discount line to a DiscountItem. A null name becomes an empty string, and the amount
 * passes through unchanged.
 */
package app.order.mapper

import app.basket5.DiscountItem
import com.renvalio.ordersapi.data.remote.model.DiscountItemResponse

class DiscountItemMapper {

    fun mapDiscountItem(input: DiscountItemResponse): DiscountItem {
        return DiscountItem(
            input.discountName.orEmpty(),
            input.discountAmount
        )
    }

}
