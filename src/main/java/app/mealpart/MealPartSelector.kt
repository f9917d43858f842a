package app.mealpart

import com.privomex.assistant.sdk.core.entities.DisplayMealPartChoice
import com.privomex.assistant.sdk.core.entities.DisplayMealPartGroup

/**
 * Picks a meal-part group's selected choice by the name the group keeps, as
 * EditableMealPartGroup.findSelectedChoice does for the editable model.
 */
object MealPartSelector {
    /**
     * Null when no choice has the selected name. With duplicate names the first match wins.
     */
    fun findSelectedChoice(group: DisplayMealPartGroup): DisplayMealPartChoice? =
        group.choices.firstOrNull { it.name == group.selectedChoiceName }
}
