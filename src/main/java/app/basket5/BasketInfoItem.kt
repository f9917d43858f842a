/*
 * Holds one basket product as an immutable value: its ids, display text, a unit and a combined
 * price, and the lists of parts, required and optional accessories, discounts, bulk discounts and
 * alcohol restrictions attached to it. Only participantId may be null; every list is non-null, so
 * a missing list is an empty one.
 */
package app.basket5

import app.basket5.AlcoholCategory
import app.basket5.BulkDiscountItem
import app.basket5.DiscountItem
import app.basket5.MealAccessory
import app.basket5.MealPart

data class BasketInfoItem(val productId: String,
                          val participantId: String?,
                          val name: String,
                          val description: String,
                          val synonym: String,
                          val unitPrice: Double,
                          val combinedPrice: Double,
                          val parts: List<MealPart>,
                          val requiredAccessories: List<MealAccessory>,
                          val optionalAccessories: List<MealAccessory>,
                          val discounts: List<DiscountItem>,
                          val bulkDiscounts: List<BulkDiscountItem>,
                          val restrictions: List<AlcoholCategory>)
