/*
 * Chooses between a chatbot variant and a standard variant of an order's help section and builds
 * its UI model. createHelpUiModel works out visibility once and passes the same boolean to each
 * choice of text, icon and click target, so all parts of the section agree. The click lambda
 * captures that boolean, so the destination is fixed when the model is built even if the flag or
 * the clock changes later.
 */
package orderdetails.factory

import android.content.Context
import app.help.destination.HelpChatBotDestination
import app.help.destination.HelpDestination
import app.basket5.Order
import app.features3.OrdersHelpCenterChatFromOrderFlag
import app.resources5.PieImageIds
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import app.analytics2.HelpTracker
import app.nav.core.Navigator
import order.tracking.OrderStatusChecker
import app.resources.orders.OrdersStrings
import app.datetime2.TimeProvider2
import orderevents.OrderDetailsEventTracker
import app.order.model.HelpCenterUiModel

/**
 * Builds the help centre section for an order
 * Currently handles assembling the correct UI model for either help chatbot OR existing help centre
 * Also handles dispatching of analytics events for help centre
 */
class OrderHelpUiModelFactory(
    private val navigator: Navigator,
    private val orderStatusUtils: OrderStatusChecker,
    private val helpCenterEventLogger: HelpTracker,
    private val orderDetailsEventTracker: OrderDetailsEventTracker,
    private val ordersOpenHelpCenterChatFromOrderFeature: OrdersHelpCenterChatFromOrderFlag,
    private val timeProvider: TimeProvider2,
) {
    fun createHelpUiModel(order: Order): HelpCenterUiModel {
        val isChatbotVisible = isRecentlyPlaced(order)
        return HelpCenterUiModel(
            title = getHelpTitle(isChatbotVisible),
            text = getHelpText(isChatbotVisible),
            button = getHelpButtonLabel(isChatbotVisible),
            helpIcon = getHelpIcon(isChatbotVisible),
            action = { context -> openHelpCenter(order, isChatbotVisible, context) },
        )
    }

    // The chatbot is only offered for orders due within the last 60 days; unparsable dates count as outside
    private fun isRecentlyPlaced(order: Order): Boolean {
        // A null due date becomes false through the elvis; ZonedDateTime.parse needs an offset or
        // zone in the string, so a bare local date-time throws and ends in the catch.
        val isWithinWindow = order.statusInfo.currentDueDate?.let {
            try {
                val timestamp = timeProvider.currentTimeMillis()
                val instant = Instant.ofEpochMilli(timestamp)
                val currentDateTime = instant.atZone(ZoneId.systemDefault())
                // The cutoff is now minus 60 days in the system zone, and isAfter compares
                // instants, so the due date's own zone does not shift the result. Example: a due
                // date 59 days ago is inside the window, one 61 days ago is outside.
                ZonedDateTime.parse(it).isAfter(currentDateTime.minusDays(60))
            } catch (e: Exception) {
                false
            }
        } ?: false

        // The window is computed before the flag is read, so the clock is read and the date parsed
        // even when the feature is off.
        val isVisible = ordersOpenHelpCenterChatFromOrderFeature
            .isFeatureEnabled() && isWithinWindow
        return isVisible
    }

    private fun getHelpText(isChatbotVisible: Boolean): Int = if (isChatbotVisible) {
        OrdersStrings.orders_label_help_chatbot_text
    } else {
        OrdersStrings.orders_label_help_text
    }

    private fun getHelpTitle(isChatbotVisible: Boolean): Int = if (isChatbotVisible) {
        OrdersStrings.orders_label_help_chatbot_title
    } else {
        OrdersStrings.orders_label_help_title
    }

    private fun getHelpButtonLabel(isChatbotVisible: Boolean): Int = if (isChatbotVisible) {
        OrdersStrings.orders_label_help_chatbot_button_text
    } else {
        OrdersStrings.orders_label_help_button
    }

    private fun getHelpIcon(isChatbotVisible: Boolean): Int = if (isChatbotVisible) {
        PieImageIds.img_pie_missing_item_3_large
    } else {
        PieImageIds.img_pie_help_small
    }

    private fun openHelpCenter(order: Order, openChatbot: Boolean, context: Context) {
        // Every help click is tracked, along with whether the order's status counts as finished,
        // before either path runs.
        helpCenterEventLogger.trackHelpClick(orderStatusUtils.isFinished(order.statusInfo.status))

        if (openChatbot) {
            // The chatbot path logs a details-view event and the standard path logs a
            // details-action event, each before navigating.
            orderDetailsEventTracker.trackOrderDetailsView(order)
            // The chatbot destination carries both order ids and the delivery model, while the
            // standard destination gets only the order id.
            val destination = HelpChatBotDestination(
                orderId = order.id,
                friendlyOrderId = order.friendlyId,
                deliveryModel = order.information.deliveryModel,
            )
            navigator.navigate(context, destination)
        } else {
            orderDetailsEventTracker.trackOrderDetailsAction(order)
            navigator.navigate(context, HelpDestination(order.id))
        }
    }
}
