/*
 * Copies the bulk and restaurant discount values from the response into Discounts without
 * converting them.
 */
package app.order.mapper

import app.basket5.Discounts
import com.renvalio.ordersapi.data.remote.model.DiscountsResponse

class DiscountsMapper {

    fun mapDiscounts(input: DiscountsResponse) =
        Discounts(
            bulk = input.bulkDiscount,
            restaurant = input.restaurantDiscount
        )

}
