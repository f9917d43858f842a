package previews

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class SavedListPreviewStateProvider : PreviewParameterProvider<SavedListPreviewState> {

    /** One instance, so the preview using this provider renders once. */
    override val values: Sequence<SavedListPreviewState> = sequenceOf(SavedListPreviewState())
}
