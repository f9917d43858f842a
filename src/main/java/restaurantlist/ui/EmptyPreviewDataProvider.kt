/*
 * Provides Compose previews with DeviceResult parameters, though the sequence it returns is always
 * empty.
 */
package restaurantlist.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class EmptyPreviewDataProvider : PreviewParameterProvider<DeviceResult> {
    override val values: Sequence<DeviceResult> = emptySequence()

}
