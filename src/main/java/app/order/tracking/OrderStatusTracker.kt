/*
 * Sends a page_order event that carries the status value to the Braze logger, but only in
 * non-debug builds. A debug build logs nothing. The class and method are open, so they can be
 * overridden.
 */
package app.order.tracking

import analytics.braze.BrazeEventLogger

import app.order.codes.OrderStatus

import com.renvalio.di.config.JetBuildConfig

/**
 * OrderStatusTracker is responsible for triggering tracking logs for order status events.
 */
open class OrderStatusTracker(
    private val brazeEventTrackingLogger: BrazeEventLogger,
    private val jetBuildConfig: JetBuildConfig
) {
    open fun trackOrderStatus(status: OrderStatus) {
        if (!jetBuildConfig.isDebug) {
            brazeEventTrackingLogger.logEvent(
                eventName = "page_order",
                properties = mapOf("order_status" to status.value)
            )
        }
    }
}
