/*
 * Turns a remote meal accessory response into the domain MealAccessory, keeping price and quantity
 * as they are.
 */
package app.order.mapper

import app.basket5.MealAccessory
import com.renvalio.ordersapi.data.remote.model.MealAccessoryResponse

class MealAccessoryMapper {

    fun mapMealAccessory(input: MealAccessoryResponse): MealAccessory {
        // A null id or name becomes an empty string, so the domain object never holds null for
        // either.
        val accessoryId = input.accessoryId ?: ""
        val name = input.name ?: ""
        val unitPrice = input.unitPrice
        val quantity = input.quantity
        return MealAccessory(
            accessoryId = accessoryId,
            name = name,
            unitPrice = unitPrice,
            quantity = quantity
        )
    }
}
