/*
 * Pairs each cancel-order role with the four string resource IDs for its bottom sheet: title,
 * body, confirm label and dismiss label.
 */
package app.ordering.uimodel

import app.resources4.StringResources2

/**
 * The text is held as Int resource IDs rather than strings, and each subclass fixes all four at
 * construction.
 */
sealed class CancelOrderBottomSheetUiModel(
  val title: Int,
  val body: Int,
  val ctaText: Int,
  val cancelText: Int
) {
    data object Initiator : CancelOrderBottomSheetUiModel(
      StringResources2.group_ordering_cancel_dialog_initiator_title,
      StringResources2.group_ordering_cancel_dialog_initiator_body,
      StringResources2.group_ordering_cancel_dialog_initiator_positive_action,
      StringResources2.group_ordering_cancel_dialog_initiator_negative_action
    )

    /**
     * Participant uses the invitee resource keys.
     */
    data object Participant : CancelOrderBottomSheetUiModel(
      StringResources2.group_ordering_cancel_dialog_invitee_title,
      StringResources2.group_ordering_cancel_dialog_invitee_body,
      StringResources2.group_ordering_cancel_dialog_invitee_positive_action,
      StringResources2.group_ordering_cancel_dialog_invitee_negative_action
    )
}
