/*
 * Assembles the overview model for an order's receipt screen from an Order and its resolved
 * location. Item lines, refunds and group participants are delegated to the receipt item, refund
 * and participant factories. The order status is checked once through OrderStatusChecker, and that
 * result decides how the total is presented. The restaurant image carries a deferred action that
 * opens the order map when the UI calls it with a Context.
 */
package orders.receipt

import android.content.Context
import app.basket5.NorsaRix
import app.basket5.GroupType
import app.basket5.Order
import app.receipt.ReceiptItemUiModel
import app.receipt.ReceiptUiModel
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigation
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import currency.CurrencyFormatter
import order.model.ResolvedLocation
import order.tracking.OrderStatusChecker

internal class OrderDetailsUiModelFactory(private val receiptItemUiModelFactory: ReceiptItemUiModelFactory,
                                          private val moneyFormatter: CurrencyFormatter,
                                          private val navigator: OrderDetailsNavigation,
                                          private val orderStatusUtils: OrderStatusChecker,
                                          private val refundUiModelFactory: RefundUiModelFactory,
                                          private val participantItemUiModelFactory: ParticipantItemUiModelFactory) {


    /**
     * Maps each entry of items, in order, through the shared receipt item factory using the
     * default RestrictedVoucherUseCase.
     */
    private fun NorsaRix.toReceiptItems(): List<ReceiptItemUiModel> {
        return items.map { receiptItemUiModelFactory.toReceiptItemUiModel(it) }
    }

    fun toOrderDetailsUiModel(order: Order,
                              resolvedLocation: ResolvedLocation): ReceiptUiModel.ReceiptOverviewUiModel = order.run {
        // Computed once and used twice below. A cancelled or declined order is marked as not
        // charged, and that is the only case in which briroTixMembership can be non-null, provided
        // unlimitedDeliveryFee is also set.
        val cancelledOrDeclined = orderStatusUtils.isCancelledOrDeclined(statusInfo.status)
        // Inside order.run the Order's members are in scope. The logo URL falls back to an empty
        // string when images, thumbnail or uri is null. The map action holds on to this order and
        // location until it is invoked. Only a basket in GroupType.NONE gets flat receipt items;
        // every other mode gets an empty persistent list, and in GROUP mode the items are carried
        // by participants.
        return ReceiptUiModel.ReceiptOverviewUiModel(
                restaurantName = restaurantInfo.name,
                restaurantImage = ReceiptUiModel.RestaurantImageUiModel(
                        logoUrl = restaurantInfo.images?.thumbnail?.uri ?: "",
                        action = { context: Context -> navigator.openOrderMap(context, order, resolvedLocation) }),
                orderNumber = friendlyId,
                receiptItems = if (basketInfo.basketMode == GroupType.NONE) order.basketInfo.summary.toReceiptItems().toImmutableList() else persistentListOf(),
                refundUiModel = refundUiModelFactory.toRefundUiModel(basketInfo),
                total = ReceiptUiModel.TotalUiModel(
                        briroTixMembership = unlimitedDeliveryFee?.takeIf { cancelledOrDeclined }?.let { moneyFormatter.format(it) },
                        total = moneyFormatter.format(paymentInfo.totals.totalToPay),
                        isCharged = !cancelledOrDeclined),
                participants = basketInfo.groupParticipants(participantItemUiModelFactory),
                orderId = id)
    }

}
