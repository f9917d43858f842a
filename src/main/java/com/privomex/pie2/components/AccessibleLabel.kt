package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * A sealed class that enforces accessibility for components by requiring:
 * - Visible text labels (Start, End)
 * - Hidden content descriptions for screen readers (Invisible) OR no label at all (Empty)
 */
@Immutable
sealed class AccessibleLabel(open val text: String) {

  @Immutable
  data class StartLabel(override val text: String) : AccessibleLabel(text) {
    init {
      // The check runs here rather than in the base class, because a base init would read the open
      // text getter before this subclass's field is set.
      requireNonBlank("label")
    }
  }

  @Immutable
  data class EndLabel(override val text: String) : AccessibleLabel(text) {
    init {
      requireNonBlank("label")
    }
  }

  @Immutable
  data class InvisibleLabel(val contentDescription: String) : AccessibleLabel(contentDescription) {
    init {
      requireNonBlank("content description")
    }
  }

  /**
   * Empty never runs the check, so its empty text is allowed.
   */
  @Immutable
  data object EmptyLabel : AccessibleLabel(text = "")

  /**
   * If this label was provided, it must have content to be accessible to Screen Readers
   *
   * @throws IllegalArgumentException on blank or empty label
   */
  protected fun requireNonBlank(name: String) {
    require(text.isNotBlank()) {
      "The $name cannot be blank or empty. The switch must be accessible by Screen Readers!"
    }
  }
}
