package com.renvalio.orders.ui.orderdetails.composable

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.order.model.OrderStackedNotificationsUiModel
import app.order.model.OrderStackedNotificationsUiModel.NotificationPriority
import app.order.model.OrderStackedNotificationsUiModel.OrderNotification.ShortNotificationUiModel
import app.order.model.OrderStackedNotificationsUiModel.OrderNotificationDismissUiModel
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * the order details' stacked notices under the header, as the header model gives them: after
 * the short delay the visible ones show (hidden ones do not), the out-of-stock notice closes on its
 * close button and reports the dismissal; an order paid at the door shows none.
 */
@RunWith(AndroidJUnit4::class)
class OrderStackedNotificationsTest {
    private val compose = createComposeRule()

    /** The compose rule's host activity comes from a library manifest, which the build does not merge. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun visibleNoticesShowAndOutOfStockCloses() {
        var dismissed = 0
        val model = OrderStackedNotificationsUiModel(
            persistentListOf(
                ShortNotificationUiModel(
                    type = NotificationPriority.TRACKING_UNAVAILABLE,
                    isVisible = false,
                    iconRes = PieIconIds.ic_pie_alert_info_info_circle,
                    textRes = OrdersStrings.orders_tracking_unavailable_notification_restaurant,
                ),
                ShortNotificationUiModel(
                    type = NotificationPriority.OUT_OF_STOCK,
                    isVisible = true,
                    dismiss = OrderNotificationDismissUiModel(enabled = true, action = { dismissed++ }),
                    iconRes = PieIconIds.ic_pie_alert_info_alert_circle,
                    textRes = OrdersStrings.orders_single_out_of_stock_item_notification,
                ),
            )
        )
        compose.setContent {
            JetBridgeTheme(true) {
                OrderStackedNotificationsContent(orderStackedNotificationsState = model, isPayOnDelivery = false)
            }
        }
        val outOfStock = context.getString(OrdersStrings.orders_single_out_of_stock_item_notification)
        compose.mainClock.advanceTimeBy(2_000)
        compose.onNodeWithText(outOfStock).assertExists()
        compose.onNodeWithText(context.getString(OrdersStrings.orders_tracking_unavailable_notification_restaurant))
            .assertDoesNotExist()

        compose.onNodeWithContentDescription(context.getString(OrdersStrings.orders_dialog_close_button)).performClick()
        compose.waitForIdle()
        assertEquals(1, dismissed)
        compose.onNodeWithText(outOfStock).assertDoesNotExist()
    }

    @Test
    fun anOrderPaidAtTheDoorShowsNoNotice() {
        val model = OrderStackedNotificationsUiModel(
            persistentListOf(
                ShortNotificationUiModel(
                    type = NotificationPriority.TRACKING_UNAVAILABLE,
                    isVisible = true,
                    iconRes = PieIconIds.ic_pie_alert_info_info_circle,
                    textRes = OrdersStrings.orders_tracking_unavailable_notification_restaurant,
                ),
            )
        )
        compose.setContent {
            JetBridgeTheme(true) { OrderStackedNotificationsContent(orderStackedNotificationsState = model, isPayOnDelivery = true) }
        }
        compose.mainClock.advanceTimeBy(3_000)
        compose.onNodeWithText(context.getString(OrdersStrings.orders_tracking_unavailable_notification_restaurant))
            .assertDoesNotExist()
    }
}
