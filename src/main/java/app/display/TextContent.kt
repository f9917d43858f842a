/*
 * Holds either fixed UiText or animated placeholder data, so callers handle both cases with a
 * `when`.
 */
package app.display

import app.linkify.UiText
import ui.prompts.AnimatedPlaceholderData

sealed class TextContent {
  data class Fixed(val text: UiText) : TextContent()

  data class Animated(val data: AnimatedPlaceholderData) : TextContent()
}
