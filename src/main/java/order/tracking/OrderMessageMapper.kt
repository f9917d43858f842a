/*
 * Converts an order message response into OrderMessage, passing the order id and time token
 * through and mapping the type string to a change type. Any unrecognised string becomes null,
 * which isNewUpdate then treats as never new.
 */
package order.tracking

import app.basket5.OrderMessage
import com.renvalio.ordersapi.domain.model.OrderMessageResponse

class OrderMessageMapper {
    fun map(input: OrderMessageResponse): OrderMessage {
        return OrderMessage(
            input.orderId,
            input.messageType.toOrderMessageType(),
            input.timeToken
        )
    }

    private fun String.toOrderMessageType(): OrderMessage.OrderChangedType? {
        return when (this) {
            "OrderStatusChanged" -> OrderMessage.OrderChangedType.STATUS
            "OrderDetailsChanged" -> OrderMessage.OrderChangedType.DETAILS
            "OrderRouteUpdated" -> OrderMessage.OrderChangedType.ROUTE
            else -> null
        }
    }
}
