/*
 * Builds a BasketInfoItem from one basket line response and hands parts, accessories, discounts,
 * bulk discounts and restrictions to five injected mappers. Null text fields become empty strings
 * and null lists become empty lists. participantId, unitPrice and combinedPrice are copied as
 * given.
 */
package app.order.mapper

import app.basket5.BasketInfoItem
import com.renvalio.ordersapi.data.remote.model.BasketInfoItemResponse

class BasketInfoItemMapper(
    private val mealPartMapper: MealPartMapper,
    private val mealAccessoryMapper: MealAccessoryMapper,
    private val discountItemMapper: DiscountItemMapper,
    private val bulkDiscountItemMapper: BulkDiscountItemMapper,
    private val restrictionsMapper: BasketInfoItemRestrictionMapper,
) {
    /**
     * Required and optional accessories both go through the same MealAccessoryMapper, and list
     * order is kept. For example, a response with null parts and two discounts gives parts = []
     * and two mapped discounts in their original order.
     */
    fun mapBasketInfoItem(input: BasketInfoItemResponse) = BasketInfoItem(
        productId = input.productId.orEmpty(),
        participantId = input.participantId,
        name = input.name.orEmpty(),
        description = input.description.orEmpty(),
        synonym = input.synonym.orEmpty(),
        unitPrice = input.unitPrice,
        combinedPrice = input.combinedPrice,
        parts = input.parts?.map { mealPartMapper.mapMealPart(it) }.orEmpty(),
        requiredAccessories = input.requiredAccessories?.map { mealAccessoryMapper.mapMealAccessory(it) }
            .orEmpty(),
        optionalAccessories = input.optionalAccessories?.map { mealAccessoryMapper.mapMealAccessory(it) }
            .orEmpty(),
        discounts = input.discounts?.map { discountItemMapper.mapDiscountItem(it) }.orEmpty(),
        bulkDiscounts = input.bulkDiscounts?.map { bulkDiscountItemMapper.mapBulkDiscountItem(it) }
            .orEmpty(),
        restrictions = input.restrictions?.map { restrictionsMapper.mapBasketInfoItemRestriction(it) }
            .orEmpty(),
    )
}
