/*
 * Holds the state for an action bottom sheet: an illustration, a title, a body resource, two
 * labelled actions with their callbacks, a type, and a dismiss callback.
 */
package app.order.model

import androidx.compose.runtime.Stable
import app.linkify.UiText

@Stable
internal data class ActionBottomSheetUiModel(
    val illustrationId: Int,
    val title: UiText,
    val body: Int,
    val primaryAction: BottomSheetAction,
    val secondaryAction: BottomSheetAction,
    val actionBottomSheetType: ActionBottomSheetType,
    val onDismissModal: () -> Unit,
) {

    @Stable
    internal data class BottomSheetAction(
        val label: Int,
        val action: () -> Unit,
    )

    /**
     * NONE is the sheet type when no specific purpose applies.
     */
    internal enum class ActionBottomSheetType {
        PUSH_NOTIFICATION_CONSENT_ACTION,
        NONE,
    }
}
