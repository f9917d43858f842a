package app.di

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.geocoding.AddressSearchType
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rewards.compose.addRewardsDestination

/**
 * a signed-in consumer whose partner pass carries the exclusive offers benefit (the backend's
 * partner-offers-30, started by this test) and who has searched an address opens Rewards: the
 * exclusive-offers banner shows, and its tap opens the restaurant list of that search, filtered
 * to exclusive offers.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsExclusiveOffersTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aPartnerMemberSeesTheExclusiveOffersBanner() {
        validateNetwork()
        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Prosta", streetNumberOrBuilding = "1", postcode = "00-001",
                    latitude = 52.2297, longitude = 21.0122, addressType = AddressSearchType.GOOGLE_PLACES)
            )
        }
        signIn("demo@example.com", "demo-pass-1")
        backend!!.startMembership("1001", "partner-offers-30")
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Rewards) { addRewardsDestination() }
        }
        waitUntil("the exclusive offers banner") {
            runCatching {
                compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("See offers"))
            }.isSuccess
        }
        compose.onNodeWithText("See offers").performClick()
        waitUntil("the restaurant list") { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val serp = shadowOf(controller.get()).peekNextStartedActivity().data!!
        assertEquals("serp", serp.host)
        assertEquals("exclusive_offers", serp.getQueryParameter("filters"))
        assertEquals("00-001", serp.getQueryParameter("postcode_or_slug"))
        controller.pause().stop().destroy()
    }
}
