/*
 * Holds a fixed PieDropdown sample, with a labelled single-choice list of three options, assistive
 * text and a placeholder, for preview use.
 */
package com.privomex.pie2.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Preview content for PieDropdown, wrapped in a Surface.
internal object DropdownComposableSingletons {
  private val surfaceLambda = @Composable {
    // The selection callback is an empty lambda, so picking an option here triggers no action.
    PieDropdown(
      label = ContentLabel.FormLabel(FormLabelData("Label", "Optional")),
      options = ListOptions.OptionList(
        items = setOf(
          DropdownOption("Option 1"),
          DropdownOption("Option 2"),
          DropdownOption("Option 3")
        )
      ),
      selectionType = OptionSelection.SingleOptionSelection(
        onOptionSelected = {}
      ),
      assistiveText = AssistiveTextData("Hello"),
      placeholder = Placeholder2.Default("Placeholder")
    )
  }

  /**
   * Only this lambda is visible outside the object, and it supplies the private dropdown lambda as
   * the Surface content.
   */
  val previewSurface = @Composable {
    Surface(content = surfaceLambda)
  }
}
