/*
 * Builds the address part of an order summary, with a delivery variant or a collection variant
 * chosen by whether the order is for delivery. The collection variant adds a map button whose
 * style and title depend on whether the order is still active. Its maps intent is built from a
 * Context through the navigator and may be null, and both button kinds launch the intent they
 * receive through the navigator.
 */
package orderdetails.factory

import app.order.ui.OrderAddressFormatter
import android.content.Context
import android.content.Intent
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigation
import app.basket5.GroupType
import app.basket5.Order
import app.receipt.AddressUiModel
import app.receipt.AddressUiModel.CollectionAddressUiModel
import app.receipt.AddressUiModel.CollectionAddressUiModel.MapButton
import app.receipt.AddressUiModel.CollectionAddressUiModel.MapButton.PrimaryMapButton
import app.receipt.AddressUiModel.CollectionAddressUiModel.MapButton.SecondaryMapButton
import app.receipt.AddressUiModel.DeliveryAddressUiModel
import strings.OrderSummaryStrings

internal class OrderSummaryUiModelFactory(
    private val addressUtils: OrderAddressFormatter,
    private val navigator: OrderDetailsNavigation,
) {
    fun buildSummary(order: Order): AddressUiModel =
        when {
            // Any order not flagged for delivery takes the collection path.
            order.information.isForDelivery -> createDeliverySection(order)
            else -> createCollectionSection(order)
        }

    private fun createCollectionSection(order: Order): CollectionAddressUiModel {
        val isActive = order.statusInfo.isActive

        // Deferred so the intent is built only when the UI supplies a Context; it points at the
        // restaurant's location and name.
        val openMapsIntent: (Context) -> Intent? = { buildMapsIntent(order, it) }

        val title: Int
        val button: MapButton

        // An active order gets the collection title and a primary button; an inactive one gets the
        // collected title and a secondary button with the same label.
        if (isActive) {
            title = OrderSummaryStrings.order_summary_collection_title
            button = PrimaryMapButton(OrderSummaryStrings.order_summary_open_maps, { context, intent -> openCollectionMaps(context, intent) })
        } else {
            title = OrderSummaryStrings.order_summary_collected_title
            button = SecondaryMapButton(OrderSummaryStrings.order_summary_open_maps, { context, intent -> openDeliveryMaps(context, intent) })
        }

        return CollectionAddressUiModel(
            title = title,
            address = addressUtils.formatDeliveryAddress(order),
            restaurantNotes = order.information.notes.restaurant,
            getMapsIntent = openMapsIntent,
            buttonType = button,
        )
    }

    private fun buildMapsIntent(order: Order, context: Context): Intent? = navigator.buildMapIntent(context, order.restaurantInfo.address.location, order.restaurantInfo.name)

    private fun openCollectionMaps(context: Context, intent: Intent) {
        launchIntent(context, intent)
    }

    private fun openDeliveryMaps(context: Context, intent: Intent) {
        launchIntent(context, intent)
    }

    private fun createDeliverySection(order: Order) = DeliveryAddressUiModel(
        title = getSectionTitleRes(order),
        address = addressUtils.formatOrderAddress(order),
        restaurantNotes = order.information.notes.restaurant,
        courierNotes = order.information.notes.courier,
    )

    private fun getSectionTitleRes(order: Order): Int =
        if (order.basketInfo.basketMode == GroupType.GROUP) {
            OrderSummaryStrings.order_summary_group_order_title
        } else {
            OrderSummaryStrings.order_summary_delivery_title
        }

    private fun launchIntent(context: Context, intent: Intent) {
        navigator.launchIntent(context, intent)
    }
}
