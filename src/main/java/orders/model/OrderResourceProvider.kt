package orders.model

import app.basket5.Order
import app.datetime2.DateFormatter
import app.linkify.UiText
import app.orders.usecase.OrderStatusTextMapper
import com.renvalio.app.R
import identity.Identifier
import java.time.format.FormatStyle

/**
 * The texts of an order as the help centre's order cards show them: its status title and
 * description (the order screens' status texts, in their help form) and the date it was placed.
 */
class OrderResourceProvider(private val orderStatusTextMapper: OrderStatusTextMapper) {

    fun getOrderStatusText(order: Order): Identifier {
        val status = orderStatusTextMapper.getOrderStatusView(order, isForHelp = true)
        return status.titleParam?.let { Identifier.WithStringParam(status.title, it) } ?: Identifier.Id(status.title)
    }

    /** A status with no subtitle gives the empty description, which the cards skip. */
    fun getOrderStatusDescription(order: Order): Identifier {
        val status = orderStatusTextMapper.getOrderStatusView(order, isForHelp = true)
        val subtitle = status.subtitle ?: return Identifier.Id(R.string.help_order_status_no_description)
        return status.subtitleParam?.let { Identifier.WithStringParam(subtitle, it) } ?: Identifier.Id(subtitle)
    }

    /** The date and time the order was placed, or null when its timestamp cannot be read. */
    fun getOrderDate(order: Order): UiText? =
        with(DateFormatter) { order.timestamp.formatDateTime(FormatStyle.SHORT) }
            .takeIf { it.isNotEmpty() }
            ?.let { UiText.fromString(it) }
}
