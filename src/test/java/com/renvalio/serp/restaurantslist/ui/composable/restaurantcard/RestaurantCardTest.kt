package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.JetBridgeTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The search results' restaurant card shows the restaurant (its name, cuisines and deal) and a tap
 * on it reports the card's position and its restaurant, which the list hands on to open the menu.
 */
@RunWith(AndroidJUnit4::class)
class RestaurantCardTest {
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
    fun theCardShowsTheRestaurantAndATapReportsItsPositionAndRestaurant() {
        val restaurant = sampleDisplayRestaurant(id = 118824L, name = "Nonna Rosa")
        val clicks = mutableListOf<Pair<Int, String>>()
        compose.setContent {
            JetBridgeTheme(true) {
                RestaurantCard(
                    restaurantCardMode = RestaurantCardLayout.LIST,
                    cardPosition = 3,
                    restaurant = restaurant,
                    isCardClickDisabled = false,
                    showRestaurantImage = true,
                    showRestaurantLogo = false,
                    showRestaurantBanner = false,
                    showRestaurantDeals = true,
                    showRestaurantTags = true,
                    formatDistance = { "$it m" },
                    formatMoney = { value, _ -> "$value" },
                    handleClickOnCard = { position, tapped -> clicks += position to tapped.id.value },
                    handleClickOnProduct = { _, _, _, _ -> },
                    handleClickOnSeeAllProducts = { _, _ -> },
                    trackCardImpression = {},
                    trackPartnerScroll = { _, _, _, _ -> },
                    trackProductImpression = { _, _, _, _ -> },
                    getRestaurantCuisineImageUri = { "" },
                    getProductImageUri = { "" },
                    showCuisineImage = false,
                )
            }
        }
        compose.onNodeWithText("Nonna Rosa", useUnmergedTree = true).assertExists()
        compose.onNodeWithText("Free item", useUnmergedTree = true).assertExists()

        compose.onNodeWithTag("restaurant_card").performClick()
        compose.waitForIdle()
        assertEquals(listOf(3 to "118824"), clicks)
    }
}
