/*
 * Gives Compose previews one parameter value, a PreviewState with no fields.
 */
package account.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class AccountInfoPreviewProvider : PreviewParameterProvider<AccountInfoPreviewProvider.PreviewState> {

	override val values: Sequence<PreviewState>
		get() = sequenceOf(PreviewState())

	class PreviewState
}
