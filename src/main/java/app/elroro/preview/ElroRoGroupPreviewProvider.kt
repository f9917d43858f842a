/*
 * A preview parameter provider for SwitchesUiModel whose sequence is empty, so it supplies no
 * preview values.
 */
package app.elroro.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import switches.ui.SwitchesUiModel

class ElroRoGroupPreviewProvider : PreviewParameterProvider<SwitchesUiModel> {
    override val values: Sequence<SwitchesUiModel> = sequenceOf()
}
