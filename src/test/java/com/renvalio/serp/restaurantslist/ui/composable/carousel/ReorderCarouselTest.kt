package com.renvalio.serp.restaurantslist.ui.composable.carousel

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.JetBridgeTheme
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.sampleDisplayRestaurant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import restaurantlist.ui.ArrowStyle
import restaurantlist.ui.ImmutableRestaurantCarousel

/**
 * The reorder carousel shows its title and the restaurants ordered from before; a tap on one
 * reports it (the list opens its menu with the reorder info), and its header's arrow opens the
 * order history with the carousel's id and tracking id.
 */
@RunWith(AndroidJUnit4::class)
class ReorderCarouselTest {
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
    fun aTapOnARestaurantReportsItAndTheArrowOpensTheOrderHistory() {
        val carousel = ImmutableRestaurantCarousel(
            restaurants = listOf(sampleDisplayRestaurant(id = 7L, name = "Curry House")),
            carouselId = "reorder",
            title = "Order again",
            subtitle = null,
            trackingId = "reorder-tracking",
        )
        val tapped = mutableListOf<Pair<Int, String>>()
        val history = mutableListOf<Pair<String, String>>()
        compose.setContent {
            JetBridgeTheme(true) {
                ReorderCarousel(
                    restaurantCarousel = carousel,
                    isDeliveryToggleSelected = true,
                    unifiedTopRankEnabled = false,
                    formatDistance = { "$it m" },
                    carouselSeeAllStyle = ArrowStyle.ARROW,
                    handleClickOnCard = { position, restaurant -> tapped += position to restaurant.name.value },
                    handleOrderHistory = { carouselId, trackingId -> history += carouselId to trackingId },
                    trackCardImpression = {},
                    trackPartnerScroll = { _, _, _ -> },
                    handleListInteraction = { _, _ -> },
                )
            }
        }
        compose.onNodeWithText("Order again", useUnmergedTree = true).assertExists()

        compose.onNodeWithTag("reorder_card_node_tag").performClick()
        compose.onNodeWithTag("arrowTestTag", useUnmergedTree = true).performClick()
        compose.waitForIdle()
        assertEquals(listOf(0 to "Curry House"), tapped)
        assertEquals(listOf("reorder" to "reorder-tracking"), history)
    }
}
