/*
 * Builds a preview of three MealPartChoiceRow states, stacked in a column aligned to the start
 * edge: an online choice that is not selected, an online choice that is selected, and an offline
 * choice with a very long name. Each row gets its own group with one online choice and
 * numberOfChoices of 1. The row's item is a separate choice object that shares that choice's id.
 * All callbacks are private no-op functions, so tapping a row in the preview changes nothing.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup

/**
 * Keeps the preview lambda beside its handlers, so the handlers can be passed as function
 * references.
 */
internal object MealPartChoiceRowPreviews {

  /**
   * The three rows differ only in item name, isOnline, selected and the handler they receive.
   * Their groups are identical, so any visual difference comes from those four arguments.
   */
  val mealPartRowPreview: @Composable () -> Unit = {
    Column(
      horizontalAlignment = Alignment.Start,
    ) {
      // item is enabled
      MealPartChoiceRow(
        mealPartGroup = EditableMealPartGroup(
          id = "mealPartId",
          name = "Meal Part Name",
          numberOfChoices = 1,
          choices = listOf(
            EditableMealPartChoice(
              id = "mealPartChoiceId",
              name = "Meal Part Choice Name",
              isOnline = true,
              modifierGroups = emptyList()
            )
          ),
          selectedChoiceName = "Meal Part Choice Name",
        ),
        item = EditableMealPartChoice(
          id = "mealPartChoiceId",
          name = "Hearty Beef Stroganoff Bowl",
          isOnline = true,
          modifierGroups = listOf(),
        ),
        selected = false,
        onMealPartChoiceChanged = ::onFirstChoiceClick
      )

      // item is selected
      MealPartChoiceRow(
        mealPartGroup = EditableMealPartGroup(
          id = "mealPartId",
          name = "Meal Part Name",
          numberOfChoices = 1,
          choices = listOf(
            EditableMealPartChoice(
              id = "mealPartChoiceId",
              name = "Meal Part Choice Name",
              isOnline = true,
              modifierGroups = emptyList()
            )
          ),
          selectedChoiceName = "Meal Part Choice Name",
        ),
        item = EditableMealPartChoice(
          id = "mealPartChoiceId",
          name = "Spicy Lemon Butter Shrimp",
          isOnline = true,
          modifierGroups = listOf(),
        ),
        selected = true,
        onMealPartChoiceChanged = ::onSecondChoiceClick
      )

      // item is disabled
      MealPartChoiceRow(
        mealPartGroup = EditableMealPartGroup(
          id = "mealPartId",
          name = "Meal Part Name",
          numberOfChoices = 1,
          choices = listOf(
            EditableMealPartChoice(
              id = "mealPartChoiceId",
              name = "Meal Part Choice Name",
              isOnline = true,
              modifierGroups = emptyList()
            )
          ),
          selectedChoiceName = "Meal Part Choice Name",
        ),
        item = EditableMealPartChoice(
          id = "mealPartChoiceId",
          name = "Succulent Grilled Chicken with a Side of Seasonal Vegetables and Creamy Garlic Mashed Potatoes",
          isOnline = false,
          modifierGroups = listOf(),
        ),
        selected = false,
        onMealPartChoiceChanged = ::onThirdChoiceClick
      )
    }
  }

  /**
   * Matches the (group, choice) shape that onMealPartChoiceChanged expects, and ignores both
   * arguments.
   */
  private fun onFirstChoiceClick(
    group: EditableMealPartGroup,
    choice: EditableMealPartChoice,
  ) {
    // no-op in preview
  }

  /**
   * Handler for the selected row. A separate reference gives each row its own callback.
   */
  private fun onSecondChoiceClick(
    group: EditableMealPartGroup,
    choice: EditableMealPartChoice,
  ) {
    // no-op in preview
  }

  /**
   * Handler for the offline row. Whether a tap reaches it at all is left to MealPartChoiceRow.
   */
  private fun onThirdChoiceClick(
    group: EditableMealPartGroup,
    choice: EditableMealPartChoice,
  ) {
    // no-op in preview
  }
}
