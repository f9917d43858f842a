package com.renvalio.orders.ui.orderdetails.composable.topup

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.linkify.UiText
import app.order.model.OrderTopUpOrderUiModel
import app.order.model.TopUpOrderHeaderUiModel
import app.order.model.TopUpPartnerCardUiModel
import app.theme.JetBridgeTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ui.prompts.TimerState

/**
 * the order details' top-up carousel, as the details screen draws it from the body's
 * top-up model: the header with its timer tag and the partner cards; the carousel reports that it
 * was seen once, and a tap on a card reports the partner's id (the screen opens that partner's menu).
 */
@RunWith(AndroidJUnit4::class)
class TopUpPartnersCarouselTest {
    private val compose = createComposeRule()

    /** The compose rule's host activity comes from a library manifest, which the build does not merge. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun aTapOnAPartnerReportsItsId() {
        val tapped = mutableListOf<String>()
        var viewed = 0
        val topUp = OrderTopUpOrderUiModel(
            header = TopUpOrderHeaderUiModel(
                title = UiText.fromString("Free delivery"),
                subtitle = UiText.fromString("On orders over 10.00"),
                timerUiModel = TimerState.NormalTime(remainingTime = UiText.fromString("09:59")),
                formattedRemainingTime = UiText.fromString("09:59"),
                contentDescription = UiText.fromString("Free delivery for the next ten minutes"),
                moreInfoIconContentDescription = UiText.fromString("More info"),
                moreInfoAction = {},
            ),
            partners = listOf(
                TopUpPartnerCardUiModel(
                    id = "partner-1",
                    storeName = "Pizza Place",
                    bannerUri = "",
                    hasAdditionalOffer = true,
                    delay = UiText.fromString("20-30 min"),
                    contentDescription = UiText.fromString("Pizza Place, 20 to 30 minutes"),
                ),
            ),
            isMenuLoading = false,
            topUpOrderEventViewAction = { viewed++ },
        )
        compose.setContent {
            JetBridgeTheme(true) {
                TopUpPartnersCarousel(
                    topUpOrder = topUp,
                    onPartnerClick = { tapped += it },
                    trackTopUpCardImpression = {},
                )
            }
        }
        compose.onNodeWithTag("top_up_order_banner_test_tag").assertExists()
        compose.onNodeWithTag("carousel_header_trailing_tag_test_tag", useUnmergedTree = true).assertExists()

        compose.onNodeWithContentDescription("Pizza Place, 20 to 30 minutes", useUnmergedTree = true).performClick()
        compose.waitForIdle()
        assertEquals(listOf("partner-1"), tapped)
        assertEquals(1, viewed)
    }
}
