/*
 * Converts a basket item restriction response into the domain AlcoholCategory. The when has no
 * else branch, so each new response type needs its own branch here.
 */
package app.order.mapper

import app.basket5.AlcoholCategory
import com.renvalio.ordersapi.data.remote.model.BasketInfoItemRestrictionResponse
import com.renvalio.ordersapi.data.remote.model.BasketInfoItemRestrictionType

class BasketInfoItemRestrictionMapper {

    fun mapBasketInfoItemRestriction(input: BasketInfoItemRestrictionResponse): AlcoholCategory {
        return when (input.type) {
            BasketInfoItemRestrictionType.ALCOHOL -> AlcoholCategory.ALCOHOL
        }
    }

}
