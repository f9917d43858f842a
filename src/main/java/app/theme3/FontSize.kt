/*
 * Holds a text size and its line height together as one immutable value.
 */
package app.theme3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.TextUnit

@Immutable
data class FontSize ( val textSize: TextUnit, val lineHeight: TextUnit )
