/*
 * Carries a chat id, a notification flag, an Int description and an impression-tracking callback
 * for display.
 */
package app.order.model

import androidx.compose.runtime.Stable

@Stable
data class DorleNiaEntryUiModel(
    val chatId: String,
    val hasNotification: Boolean,
    val description: Int,
    val trackImpression: () -> Unit,
) : UiModel
