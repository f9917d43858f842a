/*
 * Sends the order-details screen's analytics events. Each public method maps an Order into
 * versioned context objects and passes exactly one event to the shared JetEventTracker. The top-up
 * methods also use a TopUpState.TopUpInformation and a TopUpPartner. No state is kept between
 * calls beyond that tracker, so the methods can be called in any order. Payment amounts go through
 * roundToCents before they are sent. An API context is attached only where a conversation id is
 * present; otherwise that context is null.
 */
package orderevents

import app.analytics.events2.ChatBotSelectEvent
import app.analytics.events2.DiscoveryComponentViewEvent
import app.analytics.events2.GetHelpSelectEvent
import app.analytics.events2.OrderConfirmationEvent
import app.analytics.events2.OrderViewEvent
import app.analytics.events2.PartnerImpressionEvent
import app.analytics.events2.PartnerSelectEvent
import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_1
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.ContextPaymentV1_0_1
import com.privomex.analytics.model.cust.discovery.ContextDiscoveryComponentV1_0_1
import com.renvalio.analytics.tracker.JetEventTracker
import java.math.BigDecimal
import java.math.RoundingMode
import app.basket5.Order
import app.basket5.TopUpPartner
import app.basket5.TopUpState

/**
 * Calling an instance as a function returns "OrderDetailsEventTracker", through the delegated
 * lambda.
 */
class OrderDetailsEventTracker(private val eventTracker: JetEventTracker) : () -> String by { "OrderDetailsEventTracker" } {
    // Rounds half up to two decimals. BigDecimal.valueOf goes through the double's shortest
    // decimal string, so 1.005 becomes 1.01 rather than the 1.00 that the exact binary value would
    // give. Likewise, 0.1 + 0.2 = 0.30000000000000004 becomes 0.3.
    private fun roundToCents(value: Double): Double {
        val bigDecimal = BigDecimal.valueOf(value)
        return bigDecimal.setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    // Sends a ChatBotSelectEvent tied to an "afterOrder" button. It carries the order's status
    // value, the restaurant id as partner, and the order's fulfillment method.
    fun trackOrderDetailsView(order: Order) {
        eventTracker.trackEvent(
            event = ChatBotSelectEvent(
                orderContext = ContextOrderV1_0_0(
                    id = order.id,
                    total = order.paymentInfo.totals.totalToPay,
                    status = order.statusInfo.status.value,
                    placedDateTime = order.timestamp
                ),
                partnerContext = ContextPartnerV1_0_0(
                    id = order.restaurantInfo.id
                ),
                fulfillmentContext = ContextFulfillmentV1_0_0(
                    method = order.information.getFulfillmentMethod()
                ),
                componentContext = ContextComponentV1_0_1(
                    name = "afterOrder",
                    type = ContextComponentV1_0_1.Type.BUTTON,
                )
            )
        )
    }

    // Sends a GetHelpSelectEvent whose contexts are built exactly as in trackOrderDetailsView; the
    // two methods differ only in the event class.
    fun trackOrderDetailsAction(order: Order) {
        eventTracker.trackEvent(
            event = GetHelpSelectEvent(
                orderContext = ContextOrderV1_0_0(
                    id = order.id,
                    total = order.paymentInfo.totals.totalToPay,
                    status = order.statusInfo.status.value,
                    placedDateTime = order.timestamp
                ),
                partnerContext = ContextPartnerV1_0_0(
                    id = order.restaurantInfo.id
                ),
                fulfillmentContext = ContextFulfillmentV1_0_0(
                    method = order.information.getFulfillmentMethod()
                ),
                componentContext = ContextComponentV1_0_1(
                    name = "afterOrder",
                    type = ContextComponentV1_0_1.Type.BUTTON,
                )
            )
        )
    }

    // Sends one event per call: OrderConfirmationEvent when isConfirmationScreen is true,
    // OrderViewEvent otherwise. Both carry the same API, order, partner and payment contexts, with
    // one payment context per payment item in list order.
    fun trackPayments(
        order: Order,
        isConfirmationScreen: Boolean
    ) {
        eventTracker.trackEvent(
            event = if (isConfirmationScreen) {
                // Each payment's value is amount plus fee plus deferred fee, rounded to cents,
                // so float noise from the sum is not sent. An empty payments list sends an empty
                // list.
                OrderConfirmationEvent(
                    apiContext = order.apiInfo.conversationId?.let {
                        // This is built only when conversationId is non-null. A null id leaves
                        // apiContext null, and the API name is then dropped even if it is set.
                        ContextApiV1_0_0(
                            conversationId = it,
                            name = order.apiInfo.name
                        )
                    },
                    orderContext = ContextOrderV1_0_1(
                        id = order.id,
                        total = order.paymentInfo.totals.totalToPay,
                        status = order.statusInfo.status.value,
                        placedDateTime = order.timestamp
                    ),
                    partnerContext = ContextPartnerV1_0_0(
                        id = order.restaurantInfo.id
                    ),
                    paymentContexts = order.paymentInfo.paymentItems.map { paymentItem ->
                        ContextPaymentV1_0_1(
                            method = paymentItem.paymentMethod.value,
                            amount = roundToCents(paymentItem.value + paymentItem.fee + paymentItem.deferredFee),
                        )
                    },
                )
            } else {
                // Matches the confirmation branch field for field, including the cent rounding, so
                // both events report the same payment amounts for the same order.
                OrderViewEvent(
                    apiContext = order.apiInfo.conversationId?.let {
                        ContextApiV1_0_0(
                            conversationId = it,
                            name = order.apiInfo.name
                        )
                    },
                    orderContext = ContextOrderV1_0_1(
                        id = order.id,
                        total = order.paymentInfo.totals.totalToPay,
                        status = order.statusInfo.status.value,
                        placedDateTime = order.timestamp
                    ),
                    partnerContext = ContextPartnerV1_0_0(
                        id = order.restaurantInfo.id
                    ),
                    paymentContexts = order.paymentInfo.paymentItems.map { paymentItem ->
                        ContextPaymentV1_0_1(
                            method = paymentItem.paymentMethod.value,
                            amount = roundToCents(paymentItem.value + paymentItem.fee + paymentItem.deferredFee)
                        )
                    },
                )
            }
        )
    }

    // Records an impression of a top-up partner in the "top up order" carousel. The order context
    // mixes sources: its id is topUpOrder.orderId, while total, status and placed time come from
    // order.
    fun trackTopUpOrder(
        order: Order,
        topUpOrder: TopUpState.TopUpInformation,
        partner: TopUpPartner
    ) {
        eventTracker.trackEvent(
            event = PartnerImpressionEvent(
                apiContext = topUpOrder.apiInfo.conversationId?.let {
                    // The API context comes from the top-up information's API info, not from the
                    // order's. It is null when that info has no conversation id.
                    ContextApiV1_0_0(
                        conversationId = it,
                        name = topUpOrder.apiInfo.name
                    )
                },
                discoveryComponentContext = ContextDiscoveryComponentV1_0_1(
                    name = "top up order",
                    type = ContextDiscoveryComponentV1_0_1.Type.CAROUSEL
                ),
                orderContext = ContextOrderV1_0_1(
                    id = topUpOrder.orderId,
                    total = order.paymentInfo.totals.totalToPay,
                    status = order.statusInfo.status.value,
                    placedDateTime = order.timestamp
                ),
                partnerContext = ContextPartnerV1_0_0(
                    id = partner.partnerId
                )
            )
        )
    }

    // Records a tap on a top-up partner. No API context is sent, and the customer is always
    // reported as RETURNING. Here the order context comes wholly from order, including its id.
    fun trackTopUpPartner(
        order: Order,
        partner: TopUpPartner
    ) {
        eventTracker.trackEvent(
            event = PartnerSelectEvent(
                discoveryComponentContext = ContextDiscoveryComponentV1_0_1(
                    name = "top up order",
                    type = ContextDiscoveryComponentV1_0_1.Type.CAROUSEL
                ),
                partnerContext = ContextPartnerV1_0_0(
                    id = partner.partnerId
                ),
                orderContext = ContextOrderV1_0_1(
                    id = order.id,
                    total = order.paymentInfo.totals.totalToPay,
                    status = order.statusInfo.status.value,
                    placedDateTime = order.timestamp
                ),
                customerContext = ContextCustomerV1_0_1(
                    status = ContextCustomerV1_0_1.Status.RETURNING
                )
            )
        )
    }

    // Records the carousel view that lists the top-up partners. As in trackTopUpOrder, the order
    // id comes from topUpOrder and the other order fields come from order. The customer is
    // reported as RETURNING.
    fun trackTopUpOrderPartners(order: Order, topUpOrder: TopUpState.TopUpInformation) {
        eventTracker.trackEvent(
            event = DiscoveryComponentViewEvent(
                apiContext = topUpOrder.apiInfo.conversationId?.let {
                    ContextApiV1_0_0(
                        conversationId = it,
                        name = topUpOrder.apiInfo.name
                    )
                },
                discoveryComponentContext = ContextDiscoveryComponentV1_0_1(
                    name = "top up order",
                    type = ContextDiscoveryComponentV1_0_1.Type.CAROUSEL
                ),
                orderContext = ContextOrderV1_0_1(
                    id = topUpOrder.orderId,
                    total = order.paymentInfo.totals.totalToPay,
                    status = order.statusInfo.status.value,
                    placedDateTime = order.timestamp
                ),
                customerContext = ContextCustomerV1_0_1(
                    status = ContextCustomerV1_0_1.Status.RETURNING
                ),
                partnerContexts = topUpOrder.partners.map {
                    // Adds one partner context per partner, in list order, with duplicates kept.
                    // An empty partner list sends an empty list.
                    ContextPartnerV1_0_0(
                        id = it.partnerId
                    )
                }
            )
        )
    }
}
