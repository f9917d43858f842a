/*
 * Maps a meal part response into MealPart, replacing null text fields with empty strings and null
 * accessory lists with empty lists.
 */
package app.order.mapper

import app.basket5.MealPart
import com.renvalio.ordersapi.data.remote.model.MealPartResponse

class MealPartMapper(
    private val mealAccessoryMapper: MealAccessoryMapper,
) {
    /**
     * Required and optional accessories both go through the single injected MealAccessoryMapper,
     * and their order is kept.
     */
    fun mapMealPart(input: MealPartResponse) = MealPart(
        mealPartId = input.mealPartId.orEmpty(),
        groupId = input.groupId.orEmpty(),
        name = input.name.orEmpty(),
        synonym = input.synonym.orEmpty(),
        requiredAccessories = input.requiredAccessories?.map { mealAccessoryMapper.mapMealAccessory(it) }
            .orEmpty(),
        optionalAccessories = input.optionalAccessories?.map { mealAccessoryMapper.mapMealAccessory(it) }
            .orEmpty(),
    )
}
