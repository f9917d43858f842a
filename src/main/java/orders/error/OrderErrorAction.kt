/*
 * Lists the actions an order error can offer, each holding its button label's string resource id.
 * OK and RETRY use OrdersStrings, and FIND_RESTAURANTS uses OrdersStringResourceIds.
 */
package orders.error

import androidx.annotation.StringRes
import app.orders.resources.OrdersStringResourceIds
import app.resources.orders.OrdersStrings

enum class OrderErrorAction(
    @StringRes val labelId: Int,
) {
    OK(labelId = OrdersStrings.orders_OK),
    RETRY(labelId = OrdersStrings.orders_error_retry_button),
    FIND_RESTAURANTS(labelId = OrdersStringResourceIds.orders_error_find_restaurants_button),
}
