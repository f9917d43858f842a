package com.privomex.pie2.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Preview content for PieDropdown, wrapped in a Surface.
internal object DropdownComposableSingletons {
  /**
   * Held as a private value so previewSurface can hand it straight to the Surface content slot.
   */
  private val surfaceLambda = @Composable {
    // onOptionSelected is a no-op, so picking an option here triggers no outside action.
    PieDropdown(
      dropdownLabel = DropdownLabel.FormLabel(LabelData.LabelWithOptional("Label", "Optional")),
      listOptions = ListOptions.OptionList(
        dropdownOptions = listOf(
          DropdownOption("Option 1"),
          DropdownOption("Option 2"),
          DropdownOption("Option 3")
        )
      ),
      dropdownSelect = DropdownSelect.SingleOptionSelection(
        onOptionSelected = {}
      ),
      helperText = InputText("Hello"),
      placeholder = DropdownPlaceholder.DefaultPlaceholder("Placeholder")
    )
  }

  val previewSurface = @Composable {
    Surface(content = surfaceLambda)
  }
}
