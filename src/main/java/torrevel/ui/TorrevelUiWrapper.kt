/*
 * Renders a model as a composable; the modifier defaults to an empty Modifier.
 */
package torrevel.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface TorrevelUiWrapper {

    @Composable
    fun Render(model: TorrevelUiModel, modifier: Modifier = Modifier)
}
