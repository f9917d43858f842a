/*
 * Wraps a UiText so a title stays a distinct type from other text.
 */
package menu.ui.composable

import app.linkify.UiText

@JvmInline()
public value class Title internal constructor(
  public val textRes: UiText,
)
