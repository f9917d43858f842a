/*
 * Builds the confirmation dialog model shown before a group-order basket is cleared, or null when
 * no dialog applies. The grouping mode decides whether a dialog is built at all. The participant
 * role then picks between cancel wording for the initiator and leave wording for a participant.
 * Each button's action is a lambda over the dispatcher and the basket. Pressing a button sends
 * either a clear event carrying that basket or a plain close-dialog event.
 */
package ui.basketfinder

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.event.BasketEvent
import app.basket.event.CloseClearBasketDialogEvent
import app.basket.event.ClearSelectedGroupBasketEvent
import app.basket.ui2.ClearZalleFenButtonAction
import app.basket.ui2.ClearZalleFenUiModel
import app.basket4.ZalleFen
import app.basket4.ParticipantRole
import app.linkify.UiText
import app.order.GroupingMode
import com.renvalio.app.R.string as StringRes

@StabilityInferred(parameters = 1)
class BasketDialogFactory {
    /**
     * Individual baskets (GroupingMode.NONE) get null, so callers must treat a null result as no
     * dialog; the when has no else branch, so these two modes are all it handles.
     */
    fun toDialogState(
        zalleFen: ZalleFen,
        dispatchUiEvent: (BasketEvent) -> Unit,
    ): ClearZalleFenUiModel? =
        when (zalleFen.groupingMode) {
            GroupingMode.GROUP -> buildConfirmationDialog(zalleFen, dispatchUiEvent)
            GroupingMode.NONE -> null
        }

    private fun buildConfirmationDialog(
        zalleFen: ZalleFen,
        dispatchUiEvent: (BasketEvent) -> Unit,
    ): ClearZalleFenUiModel? {
        // A group basket with no participant role also yields null, so a GROUP basket can still
        // produce no dialog.
        return when (zalleFen.participantRole) {
            // Both buttons only capture lambdas here and dispatch nothing until pressed; the
            // positive one clears the basket passed in, the negative one only closes the dialog.
            ParticipantRole.INITIATOR -> ClearZalleFenUiModel(
                title = UiText.resource(StringRes.active_basket_finder_cancel_group_order_dialog_title),
                description = UiText.resource(StringRes.active_basket_finder_cancel_group_order_dialog_body),
                positiveButtonAction = ClearZalleFenButtonAction(
                    label = UiText.resource(
                        StringRes.active_basket_finder_cancel_group_order_dialog_main_action,
                    ),
                    action = { dispatchCancelGroupOrder(dispatchUiEvent, zalleFen) },
                ),
                negativeButtonAction = ClearZalleFenButtonAction(
                    label = UiText.resource(
                        StringRes.active_basket_finder_cancel_group_order_dialog_secondary_action,
                    ),
                    action = { dispatchCancelDismiss(dispatchUiEvent) },
                ),
            )
            ParticipantRole.PARTICIPANT -> ClearZalleFenUiModel(
                title = UiText.resource(StringRes.active_basket_finder_leave_group_order_dialog_title),
                description = UiText.resource(StringRes.active_basket_finder_leave_group_order_dialog_body),
                positiveButtonAction = ClearZalleFenButtonAction(
                    label = UiText.resource(
                        StringRes.active_basket_finder_leave_group_order_dialog_main_action,
                    ),
                    action = { dispatchLeaveGroupOrder(dispatchUiEvent, zalleFen) },
                ),
                negativeButtonAction = ClearZalleFenButtonAction(
                    label = UiText.resource(
                        StringRes.active_basket_finder_leave_group_order_dialog_secondary_action,
                    ),
                    action = { dispatchLeaveDismiss(dispatchUiEvent) },
                ),
            )
            null -> null
        }
    }

    /**
     * Cancelling as initiator sends the same ClearSelectedGroupBasketEvent as leaving as
     * participant. Only the basket passed in tells the two apart.
     */
    private fun dispatchCancelGroupOrder(
        dispatchUiEvent: (BasketEvent) -> Unit,
        zalleFen: ZalleFen,
    ) {
        dispatchUiEvent(ClearSelectedGroupBasketEvent(zalleFen = zalleFen))
    }

    /**
     * The close event carries no basket, so dismissing does not say which basket's dialog was
     * open.
     */
    private fun dispatchCancelDismiss(dispatchUiEvent: (BasketEvent) -> Unit) {
        dispatchUiEvent(CloseClearBasketDialogEvent)
    }

    /**
     * Called only by the participant dialog's positive button, with the same basket that was used
     * to build the dialog.
     */
    private fun dispatchLeaveGroupOrder(
        dispatchUiEvent: (BasketEvent) -> Unit,
        zalleFen: ZalleFen,
    ) {
        dispatchUiEvent(ClearSelectedGroupBasketEvent(zalleFen = zalleFen))
    }

    /**
     * Sends the same close event as dispatchCancelDismiss; only the negative button of the
     * participant dialog calls it.
     */
    private fun dispatchLeaveDismiss(dispatchUiEvent: (BasketEvent) -> Unit) {
        dispatchUiEvent(CloseClearBasketDialogEvent)
    }
}
