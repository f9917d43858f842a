/*
 * Builds the post-order push notification consent sheet and wires its buttons and its dismissal to
 * analytics and the prompt coordinator. createBottomSheet only assembles the model, and the
 * tracking runs later when the user taps allow, taps maybe later, or dismisses the sheet. Each of
 * those paths records on the coordinator that the consent prompt was shown, then calls the
 * caller's dismissBottomSheet lambda last.
 */
package app.orders.bottomsheet

import app.analytics.optin.OptInChoice
import app.analytics.optin.OptInPlacement
import app.analytics.optin.PushNotificationTracker
import app.analytics2.NotificationConsentTracker
import app.order.model.ActionBottomSheetUiModel
import app.order.model.ActionBottomSheetUiModel.ActionBottomSheetType
import app.order.model.ActionBottomSheetUiModel.BottomSheetAction
import app.prompt.PostOrderPromptCoordinator
import app.resources.orders.OrdersStrings
import app.resources5.PieImageIds
import app.linkify.UiText

internal class PushNotificationConsentSheet(
    private val compositeDialogTriggerCalculator: PostOrderPromptCoordinator,
    private val pushNotificationConsentEventLogger: NotificationConsentTracker,
    private val pushNotificationPromptTracker: PushNotificationTracker
) {

    /**
     * A button choice is reported twice: the opt-in tracker gets placement AFTER_ORDER with ALLOW
     * or DENY, and the consent tracker gets yes or no. Recording that the prompt was shown happens
     * before the sheet is dismissed.
     */
    private fun handleConsentResult(isGranted: Boolean, dismissBottomSheet: () -> Unit) {
        pushNotificationPromptTracker.trackPromptSelected(
            OptInPlacement.AFTER_ORDER,
            if (isGranted) OptInChoice.ALLOW else OptInChoice.DENY
        )
        when (isGranted) {
            true -> pushNotificationConsentEventLogger.trackConsentYes()
            false -> pushNotificationConsentEventLogger.trackConsentNo()
        }
        compositeDialogTriggerCalculator.recordNotificationConsentShown()
        dismissBottomSheet()
    }

    /**
     * Closing the sheet without a button is tracked as a cancel and sends no opt-in choice, unlike
     * maybe later, which counts as DENY.
     */
    private fun handleDismissal(dismissBottomSheet: () -> Unit) {
        pushNotificationConsentEventLogger.trackConsentCancel()
        compositeDialogTriggerCalculator.recordNotificationConsentShown()
        dismissBottomSheet()
    }

    fun createBottomSheet(
        actionBottomSheetType: ActionBottomSheetType,
        dismissBottomSheet: () -> Unit
    ): ActionBottomSheetUiModel? {
        return when (actionBottomSheetType) {
            // NONE produces no sheet, so callers must handle the null result.
            ActionBottomSheetType.NONE -> null
            // The secondary maybe later button passes false, so it is tracked exactly like an
            // explicit refusal.
            ActionBottomSheetType.PUSH_NOTIFICATION_CONSENT_ACTION -> ActionBottomSheetUiModel(
                illustrationId = PieImageIds.img_pie_customer_notification_3_large,
                title = UiText.fromResource(OrdersStrings.orders_bottom_sheet_notification_consent_title),
                body = OrdersStrings.orders_dialog_notifications_body,
                primaryAction = BottomSheetAction(
                    label = OrdersStrings.orders_dialog_notifications_allow,
                    action = { handleConsentResult(true, dismissBottomSheet) },
                ),
                secondaryAction = BottomSheetAction(
                    label = OrdersStrings.orders_dialog_notifications_maybe_later,
                    action = { handleConsentResult(false, dismissBottomSheet) },
                ),
                actionBottomSheetType = ActionBottomSheetType.PUSH_NOTIFICATION_CONSENT_ACTION,
                onDismissModal = { handleDismissal(dismissBottomSheet) },
            )
        }
    }
}
