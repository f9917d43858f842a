/*
 * Wraps a UiText so a warning stays a distinct type from other text.
 */
package menu.ui.composable

import app.linkify.UiText

@JvmInline()
public value class Warning(
  public val warningRes: UiText,
)
