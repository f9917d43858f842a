package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.display.DisplayItemLevelCarouselData
import app.display.DisplayItemLevelCarouselItemDetails
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.sampleDisplayRestaurant
import fp.none
import fp.some
import app.theme.JetBridgeTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The item-level carousel shows a restaurant's header and its items; a tap on an item reports the
 * restaurant and the item (the list opens the menu with that item chosen).
 */
@RunWith(AndroidJUnit4::class)
class ItemLevelCarouselTest {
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
    fun aTappedItemReportsTheRestaurantAndTheItem() {
        fun item(id: String, name: String, price: Int) = DisplayItemLevelCarouselItemDetails(
            itemId = id,
            itemName = name,
            imageUrl = "",
            priceDetails = DisplayItemLevelCarouselItemDetails.PriceDetails(price, none(), none()),
            offerDetails = none(),
        )
        val items = listOf(item("11", "Margherita", 950), item("12", "Tiramisu", 550))
        val header = DisplayItemLevelCarouselData.HeaderData(
            partnerId = "752",
            carouselId = "items",
            partnerLogoUrl = none(),
            title = "Nonna Rosa".some(),
            offerText = none(),
            isSponsored = false,
            restaurant = sampleDisplayRestaurant(id = 752L, name = "Nonna Rosa").some(),
        )
        val tapped = mutableListOf<Pair<String, String>>()
        compose.setContent {
            JetBridgeTheme(true) {
                ItemLevelCarousel(
                    carouselData = DisplayItemLevelCarouselData(header = header, items = items),
                    etaRangeData = DisplayItemLevelCarouselData.EtaRangeData(isDeliveryToggleSelected = true, isGrocery = false),
                    formatMoney = { value, _ -> "$value" },
                    onItemClick = { partnerId, item -> tapped += partnerId to item.itemId },
                )
            }
        }
        compose.onNodeWithText("Nonna Rosa", useUnmergedTree = true).assertExists()

        compose.onAllNodesWithTag("ITEM_CAROUSEL_CARD_TEST_TAG")[1].performClick()
        compose.waitForIdle()
        assertEquals(listOf("752" to "12"), tapped)
    }
}
