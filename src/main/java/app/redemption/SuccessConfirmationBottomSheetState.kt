/*
 * Sheet content with an optional icon id plus UiText title, body and button title.
 */
package app.redemption

import app.linkify.UiText

data class SuccessConfirmationBottomSheetState(
    val iconId: String?,
    val title: UiText,
    val body: UiText,
    val buttonTitle: UiText
)
