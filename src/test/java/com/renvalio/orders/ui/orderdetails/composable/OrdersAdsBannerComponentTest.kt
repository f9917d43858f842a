package com.renvalio.orders.ui.orderdetails.composable

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.order.model.OrdersAdsBannerInfoUiModel
import app.order.model.RoktConfig2
import app.theme.JetBridgeTheme
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktConfig
import com.raltetia.roktsdk.RoktEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * the order details' ads banner, as the details screen draws it from the body's banner
 * model. The ad service is outside (the ads SDK's stand-in answers no placement): the layout reports
 * the placement failed, and the banner follows the SDK's events and hides, divider and all.
 */
@RunWith(AndroidJUnit4::class)
class OrdersAdsBannerComponentTest {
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

    @Test
    fun aBannerWithNoPlacementHides() {
        val banner = OrdersAdsBannerInfoUiModel(
            bannerName = "orders_ads_banner_test",
            bannerLocation = "roktembeddedads",
            userEmail = null,
            userFirstName = null,
            postcode = "1011AB",
            orderNumber = "123456",
            orderTotalAmount = "21.50",
            paymentType = null,
            roktConfig = RoktConfig2(RoktConfig.Builder().build()),
        )
        compose.setContent {
            JetBridgeTheme(true) {
                Column(modifier = Modifier.testTag("ads_banner_slot")) {
                    OrdersAdsBannerComponent(uiModel = banner)
                }
            }
        }
        compose.waitForIdle()

        val last = runBlocking { Rokt.events("orders_ads_banner_test").first() }
        assertTrue(last is RoktEvent.PlacementFailure)
        compose.onNodeWithTag("ads_banner_slot").assertHeightIsEqualTo(0.dp)
    }
}
