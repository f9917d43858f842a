/*
 * Maps each dialog type to a fixed dialog model built from a title, body text, an optional
 * illustration and a close button that runs the caller's action. Only the QR-code dialog takes
 * order data into its content: its title is formatted with the order's friendlyId, it alone
 * receives the order id, and it alone sets isQrCode to true. Both marketplace types share the same
 * title and illustration and differ only in their body text.
 */
package orderdetails.factory

import app.basket5.Order
import app.linkify.FormatArg
import app.linkify.UiText
import app.order.model.OrderDetailsDialogUiModel
import app.order.model.OrderDetailsDialogUiModel.DialogType
import app.resources.orders.OrdersStrings
import app.resources5.PieImageIds

class OrderDialogFactory() {

    /**
     * The when is used as the return value with no else branch, so every DialogType must map to a
     * model; the action lambda is passed through unchanged as each close button's callback.
     */
    fun createDialog(
        order: Order,
        dialogType: DialogType,
        action: () -> Unit
    ): OrderDetailsDialogUiModel {
        return when (dialogType) {
            DialogType.QR_CODE -> {
                // The order-number string is formatted with friendlyId as its argument, while the
                // model's orderId field takes order.id instead.
                val dialogTitle = UiText.of(
                    OrdersStrings.orders_stl_order_number,
                    FormatArg.StringArg(order.friendlyId)
                )

                OrderDetailsDialogUiModel(
                    title = dialogTitle,
                    body = OrdersStrings.orders_stl_dialog_message,
                    orderId = order.id,
                    action = OrderDetailsDialogUiModel.DialogAction(
                        OrdersStrings.orders_dialog_close_button,
                        action
                    ),
                    isQrCode = true
                )
            }

            DialogType.MARKETPLACE_ORDER_INFO_DIALOG -> {
                OrderDetailsDialogUiModel(
                    illustrationId = PieImageIds.img_pie_courier_using_app_2_large,
                    title = UiText.of(OrdersStrings.orders_delivery_status_processing_title_non_trackable_order),
                    body = OrdersStrings.orders_dialog_non_trackable_order_body,
                    action = OrderDetailsDialogUiModel.DialogAction(
                        OrdersStrings.orders_dialog_close_button,
                        action
                    ),
                    isQrCode = false
                )
            }

            // Same title and illustration as the case above; only the body text switches to the
            // grocery variant.
            DialogType.MARKETPLACE_GROCERY_ORDER_INFO -> {
                OrderDetailsDialogUiModel(
                    illustrationId = PieImageIds.img_pie_courier_using_app_2_large,
                    title = UiText.of(OrdersStrings.orders_delivery_status_processing_title_non_trackable_order),
                    body = OrdersStrings.orders_dialog_non_trackable_grocery_order_body,
                    action = OrderDetailsDialogUiModel.DialogAction(
                        OrdersStrings.orders_dialog_close_button,
                        action
                    ),
                    isQrCode = false
                )
            }

            // Shown with the celebration illustration; its title and body come from the
            // review-success strings.
            DialogType.THANKS_FOR_YOUR_REVIEW -> {
                OrderDetailsDialogUiModel(
                    illustrationId = PieImageIds.img_pie_celebrate_6_large,
                    title = UiText.of(OrdersStrings.orders_dialog_review_order_success_title),
                    body = OrdersStrings.orders_dialog_review_order_success_body,
                    action = OrderDetailsDialogUiModel.DialogAction(
                        OrdersStrings.orders_dialog_close_button,
                        action
                    ),
                    isQrCode = false
                )
            }

            // Shows an error title and body with no illustration, like the QR-code case, and the
            // same close button as every other case.
            DialogType.ROBOT_UNLOCK -> {
                OrderDetailsDialogUiModel(
                    title = UiText.of(OrdersStrings.orders_dialog_robot_unlock_error_title),
                    body = OrdersStrings.orders_dialog_robot_unlock_error_body,
                    action = OrderDetailsDialogUiModel.DialogAction(
                        OrdersStrings.orders_dialog_close_button,
                        action
                    ),
                    isQrCode = false
                )
            }
        }
    }
}
