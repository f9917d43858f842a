/*
 * Supplies DroneNeedToKnowPreviewItem values to Compose preview tooling through
 * PreviewParameterProvider; the sequence it returns holds no items.
 */
package menu.ui.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class DroneNeedToKnowPreviewProvider : PreviewParameterProvider<DroneNeedToKnowPreviewItem> {
    override val values: Sequence<DroneNeedToKnowPreviewItem>
        get() = sequenceOf()
}
