/*
 * Pairs a text size with its line height as one immutable, comparable value.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.TextUnit

@Immutable
data class FontSize(
    val textSize: TextUnit,
    val lineHeight: TextUnit
)
