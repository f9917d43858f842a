/*
 * Describes one pay button: style, label, optional icon resource, and a composable modifier
 * transform.
 */
package paybutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class PayButtonUiModel(
    val buttonType: ButtonStyle,
    val text: String,
    val iconResId: Int?,
    val modifierConfig: @Composable (Modifier) -> Modifier = { it },
)
