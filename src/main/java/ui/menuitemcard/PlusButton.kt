/*
 * Draws a 24 dp outlined icon button with a 1 dp border in the primary text colour that calls
 * onClick when tapped; its content comes from the shared plusButtonIcon lambda.
 */
package ui.menuitemcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

@Composable
internal fun PlusButton(onClick: () -> Unit) {
    OutlinedIconButton(
        onClick = onClick,
        modifier = Modifier.size(24.dp),
        border = BorderStroke(1.dp, JetThemeValues.colors.textPrimary),
        content = plusButtonIcon
    )
}

/**
 * This lambda draws nothing, so the button shows only its outline.
 */
private val plusButtonIcon: @Composable () -> Unit = {}
