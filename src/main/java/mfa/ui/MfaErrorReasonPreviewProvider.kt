/*
 * Feeds every MfaErrorReason to a Compose preview, so the preview renders once for each value.
 */
package mfa.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class MfaErrorReasonPreviewProvider : PreviewParameterProvider<MfaErrorReason> {
    override val values: Sequence<MfaErrorReason> = MfaErrorReason.entries.asSequence()
}
