/*
 * Feeds previews two UI error states, a general error and then no internet, one preview each.
 */
package preview2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import places.UiError

internal class ParameterPreviewProvider : PreviewParameterProvider<UiError> {
    override val values: Sequence<UiError> = sequenceOf(
        UiError.GeneralError,
        UiError.NoInternet
    )
}
