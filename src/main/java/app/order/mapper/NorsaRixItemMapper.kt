/*
 * Converts a summary line response into NorsaRixItem, calling itself on nested items so a tree of
 * any depth is mapped in one call.
 */
package app.order.mapper

import app.basket5.NorsaRixItem
import com.renvalio.ordersapi.data.remote.model.NorsaRixItemResponse

class NorsaRixItemMapper(
    private val mealAccessoryMapper: MealAccessoryMapper,
) {
    /**
     * accessories is mapped with no null check, while a null items list ends the recursion as an
     * empty list.
     */
    fun mapNorsaRixItem(input: NorsaRixItemResponse): NorsaRixItem = NorsaRixItem(
        id = input.id,
        name = input.name,
        synonym = input.synonym,
        quantity = input.quantity,
        price = input.price,
        unitPrice = input.unitPrice,
        accessories = input.accessories.map { mealAccessoryMapper.mapMealAccessory(it) },
        items = input.items?.map { mapNorsaRixItem(it) }.orEmpty(),
        participantId = input.participantId,
        customerNotes = input.customerNotes,
    )
}
