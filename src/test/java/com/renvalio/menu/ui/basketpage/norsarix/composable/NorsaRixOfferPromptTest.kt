package com.renvalio.menu.ui.basketpage.norsarix.composable

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.display.ChargeType
import app.basket.ui.NorsaRixUiModel
import app.linkify.UiText
import app.theme.JetBridgeTheme
import basket.offers.NoOpBasketFeeClickListeners
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * the basket summary of a complete basket draws its offer's prompt under the charges (the status's
 * percent off with its minimum spend), beside its charge lines.
 */
@RunWith(AndroidJUnit4::class)
class NorsaRixOfferPromptTest {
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
    fun aCompleteBasketShowsItsOfferPrompt() {
        val model = NorsaRixUiModel(
            subTotal = "30,00 zł",
            showSeparator = false,
            restaurantOfferUiModel = null,
            categoryOfferUiModel = null,
            statusUiModel = NorsaRixUiModel.StatusUiModel.Complete(
                deliveryFee = null,
                adjustments = listOf(
                    NorsaRixUiModel.AdjustmentUiModel(
                        name = UiText.fromString("Bag fee"),
                        value = "0,50 zł",
                        hasMoreInfo = false,
                        moreInfoContentDescription = null,
                        moreInfoValue = "",
                        type = ChargeType.BagFee,
                    ),
                ),
                offerPrompt = NorsaRixUiModel.OfferPrompt.Percent(discountValue = "20", qualifyingValue = "40,00 zł"),
                total = "30,50 zł",
                otpPurchasable = null,
                brandName = "Plus",
            ),
            onInfoIconClicked = { _, _ -> },
            onDeliveryInfoIconClicked = { _, _ -> },
        )
        compose.setContent {
            JetBridgeTheme {
                NorsaRix(model, NoOpBasketFeeClickListeners(), onMembershipDiscountClicked = {})
            }
        }
        compose.onNodeWithTag("TAG_BASKET_OFFER_PROMPT").assertTextEquals("20% off orders over 40,00 zł")
        compose.onNodeWithTag("TAG_BASKET_ADJUSTMENT").assertTextEquals("0,50 zł")
        compose.onNodeWithTag("TAG_BASKET_TOTAL").assertTextEquals("30,50 zł")
    }
}
