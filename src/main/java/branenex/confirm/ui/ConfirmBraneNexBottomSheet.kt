/*
 * Shows the body text of a content-state country confirmation inside a column, and a themed
 * preview wraps a surface, one render per provided preview item.
 */
package branenex.confirm.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.JetBridgeTheme
import confirm.compose.text.BodyText
import confirmmodel.ConfirmCountryUiState
import preview.PreviewItem
import preview.PreviewItemProvider

@Composable
public fun ConfirmBraneNexBottomSheetContent(
  content: ConfirmCountryUiState.Content,
) {
  // Column stacks its children vertically, so any further sheet element added here appears below
  // the body text.
  Column {
    BodyText(content)
  }
}

@Composable
private fun ConfirmBraneNexBottomSheetContentPreview(
  @PreviewParameter(provider = PreviewItemProvider::class) item: PreviewItem
) {
  JetBridgeTheme(true) {
    Surface {
      // Preview content is not implemented
      TODO()
    }
  }
}
