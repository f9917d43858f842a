package app.orders.bottomsheet

import app.order.model.InformativeBottomSheetUiModel
import app.order.model.InformativeBottomSheetUiModel.InformativeBottomSheetType
import app.resources.orders.OrdersStrings
import app.resources5.PieImageIds

class InformativeSheetFactory {
    fun createBottomSheet(
        informativeBottomSheetType: InformativeBottomSheetType,
    ): InformativeBottomSheetUiModel {
        // This `when` has no else branch, so adding a new sheet type will not compile until it
        // gets a model here. The two marketplace types share an icon and title and differ only in
        // body text. The two pooled types share an icon but have their own title and body.
        return when (informativeBottomSheetType) {
            InformativeBottomSheetType.MARKETPLACE_ORDER_INFO_BOTTOM_SHEET -> {
                InformativeBottomSheetUiModel(
                    imageIcon = PieImageIds.img_pie_courier_using_app_2_large,
                    title = OrdersStrings.orders_delivery_status_processing_title_non_trackable_order,
                    message = OrdersStrings.orders_dialog_non_trackable_order_body
                )
            }

            InformativeBottomSheetType.MARKETPLACE_GROCERY_ORDER_INFO -> {
                InformativeBottomSheetUiModel(
                    imageIcon = PieImageIds.img_pie_courier_using_app_2_large,
                    title = OrdersStrings.orders_delivery_status_processing_title_non_trackable_order,
                    message = OrdersStrings.orders_dialog_non_trackable_grocery_order_body,
                )
            }

            InformativeBottomSheetType.POOLED_ORDER_INFO_ANOTHER_ORDER -> {
                InformativeBottomSheetUiModel(
                    imageIcon = PieImageIds.img_pie_delivery_area_1_large,
                    title = OrdersStrings.orders_bottom_sheet_pooled_order_another_order_title,
                    message = OrdersStrings.orders_bottom_sheet_pooled_order_another_order_body
                )
            }

            InformativeBottomSheetType.POOLED_ORDER_INFO_YOUR_ORDER -> {
                InformativeBottomSheetUiModel(
                    imageIcon = PieImageIds.img_pie_delivery_area_1_large,
                    title = OrdersStrings.orders_bottom_sheet_pooled_order_your_order_title,
                    message = OrdersStrings.orders_bottom_sheet_pooled_order_your_order_body
                )
            }
        }
    }
}
