/*
 * Either nothing to show, or a notification holding a message text.
 */
package basket.ui

import app.linkify.UiText

sealed interface ClaimedVouchersUiModel {
    data object None : ClaimedVouchersUiModel
    data class Notification(
        val message: UiText
    ) : ClaimedVouchersUiModel
}
