package app.preview3

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import offline.ui.AppOfflineUiState

/**
 * Supplies one preview per Boolean value of the state, false then true.
 */
internal class PreviewProvider : PreviewParameterProvider<AppOfflineUiState> {
    override val values: Sequence<AppOfflineUiState> = listOf(
        AppOfflineUiState(false),
        AppOfflineUiState(true),
    ).asSequence()
}
