/*
 * Provides span helpers that append text to an AnnotatedString builder in a theme typography
 * style, and a modifier that swallows clicks.
 */
package menu.loyalty

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.text.AnnotatedString
import app.theme3.JetThemeValues

@Composable
internal fun AnnotatedString.Builder.AppendBodyStrongL(text: String) {
    val pushedStyle = pushStyle(JetThemeValues.typography.bodyStrongL.toSpanStyle())
    // Popping in finally keeps the builder's style stack balanced even if append throws, so later
    // text is not styled by mistake.
    try {
        append(text)
    } finally {
        pop(pushedStyle)
    }
}

@Composable
internal fun AnnotatedString.Builder.AppendCaption(text: String) {
    val pushedStyle = pushStyle(JetThemeValues.typography.caption.toSpanStyle())
    try {
        append(text)
    } finally {
        pop(pushedStyle)
    }
}

// Consumes clicks without any visual indication.
internal fun Modifier.clickThrough() = composed {
    // remember keeps one interaction source per use across recompositions.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = {},
    )
}
