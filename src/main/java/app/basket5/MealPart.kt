/*
 * Identifies a meal part and its group, splitting MealAccessory entries into required and optional
 * lists.
 */
package app.basket5

data class MealPart(
        val mealPartId: String,
        val groupId: String,
        val name: String,
        val synonym: String,
        val requiredAccessories: List<MealAccessory>,
        val optionalAccessories: List<MealAccessory>
)
