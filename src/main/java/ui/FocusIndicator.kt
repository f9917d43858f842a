package ui

import androidx.compose.foundation.border
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

/**
 * Draws the theme's focused border around the element while it (or a child) holds focus, so
 * keyboard and switch-access users can see where they are.
 */
fun Modifier.focusIndicator(): Modifier = composed {
    var focused by remember { mutableStateOf(false) }
    val color = JetThemeValues.colors.borderFocused
    onFocusChanged { focused = it.hasFocus }
        .then(if (focused) Modifier.border(2.dp, color) else Modifier)
}
