/*
 * Supplies success-content values to Compose previews through a sequence that is rebuilt on each
 * access.
 */
package previews

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import contentclick.ElroRoContent

internal class NotificationPrefsPreviewProvider : PreviewParameterProvider<ElroRoContent.SuccessContent> {
    override val values: Sequence<ElroRoContent.SuccessContent>
        get() = emptySequence()
}
