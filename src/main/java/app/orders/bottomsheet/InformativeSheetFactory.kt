/*
 * Maps each informative bottom sheet kind to a fixed illustration, title and body string, with no
 * state and no side effects. The when is exhaustive over the enum, so a new kind will not compile
 * until it gets a branch here. The two marketplace kinds share their illustration and title and
 * differ only in body, while the two pooled kinds share only the illustration.
 */
package app.orders.bottomsheet

import app.order.model.InformativeBottomSheetUiModel
import app.order.model.InformativeBottomSheetUiModel.InformativeBottomSheetKind
import app.resources.orders.OrdersStrings
import app.resources5.PieImageIds

class InformativeSheetFactory {
    fun createBottomSheet(
        informativeBottomSheetType: InformativeBottomSheetKind,
    ): InformativeBottomSheetUiModel {
        return when (informativeBottomSheetType) {
            // Marketplace orders that cannot be tracked get the courier illustration with the
            // non-trackable title and the generic body.
            InformativeBottomSheetKind.MARKETPLACE_ORDER_INFO_BOTTOM_SHEET -> {
                InformativeBottomSheetUiModel(
                    illustrationId = PieImageIds.img_pie_courier_using_app_2_large,
                    title = OrdersStrings.orders_delivery_status_processing_title_non_trackable_order,
                    body = OrdersStrings.orders_dialog_non_trackable_order_body
                )
            }

            // Grocery marketplace orders reuse the non-trackable title and illustration, and swap
            // in a grocery-specific body.
            InformativeBottomSheetKind.MARKETPLACE_GROCERY_ORDER_INFO -> {
                InformativeBottomSheetUiModel(
                    illustrationId = PieImageIds.img_pie_courier_using_app_2_large,
                    title = OrdersStrings.orders_delivery_status_processing_title_non_trackable_order,
                    body = OrdersStrings.orders_dialog_non_trackable_grocery_order_body,
                )
            }

            // Both pooled-order kinds use the delivery area illustration, and each kind has its
            // own title and body for another order versus the user's own order.
            InformativeBottomSheetKind.POOLED_ORDER_INFO_ANOTHER_ORDER -> {
                InformativeBottomSheetUiModel(
                    illustrationId = PieImageIds.img_pie_delivery_area_1_large,
                    title = OrdersStrings.orders_bottom_sheet_pooled_order_another_order_title,
                    body = OrdersStrings.orders_bottom_sheet_pooled_order_another_order_body
                )
            }

            InformativeBottomSheetKind.POOLED_ORDER_INFO_YOUR_ORDER -> {
                InformativeBottomSheetUiModel(
                    illustrationId = PieImageIds.img_pie_delivery_area_1_large,
                    title = OrdersStrings.orders_bottom_sheet_pooled_order_your_order_title,
                    body = OrdersStrings.orders_bottom_sheet_pooled_order_your_order_body
                )
            }
        }
    }
}
