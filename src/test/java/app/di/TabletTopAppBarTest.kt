package app.di

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import app.di3.AppDependencies
import app.search.viewstate.SearchViewState
import app.theme.JetBridgeTheme
import com.renvalio.serp.screen.ui.composable.TabletTopAppBar
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachine
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachineConfiguration
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import fp.some
import inputprocessor.TabletTopAppBarInputProcessor
import inputprocessor.createRestaurantListScreenProcessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.prompts.SmartSearchPrompts

/**
 * p0ht (P1): the tablet search screen's top bar on Home's search machine (built from the app's
 * activity component, as the search screen builds it) and the input processors the screen creates:
 * the bar's Collection toggle switches the search to collection, so the restaurant that only does
 * pickup comes in.
 */
@RunWith(RobolectricTestRunner::class)
class TabletTopAppBarTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theCollectionToggleSearchesThePickupRestaurants() {
        validateNetwork()
        val controller = host()
        val host = controller.get()
        val address = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("app://search?postcode_or_slug=00-001&title=ul.%20Prosta%201&latitude=52.2297&longitude=21.0122"),
        )
        val dependencies = AppDependencies(host)
        val configuration = runBlocking { createStateMachineConfiguration(address, dependencies) }
        val machine = createStateMachine(configuration, dependencies) { SmartSearchPrompts(emptyMap(), emptyList()) }
        val processors = createRestaurantListScreenProcessors(
            tabletMode = true,
            stateMachine = machine.some(),
            context = host,
            navController = NavHostController(host),
            getMostRecentSearchUseCase = dependencies.getLatestRecentSearchUseCase,
            manageScheduledDateTimeUseCase = dependencies.manageScheduledDateTimeUseCase,
            navigator = dependencies.navigator,
            moneyFormatter = dependencies.currencyFormatter,
            distanceFormatter = dependencies.distanceFormatter,
            countryCode = dependencies.countryCode,
            isDisplayLinesEnabled = false,
        )
        host.setContent {
            JetBridgeTheme(userInfo = true) {
                TabletTopAppBar(
                    stateMachine = machine.some(),
                    inputProcessor = processors.filterIsInstance<TabletTopAppBarInputProcessor>().first(),
                    showSearchBar = true,
                    getVerticalIconUri = { "" },
                    intent = address,
                    countryCode = dependencies.countryCode,
                    isSerpLocationWidget = false,
                    showLocationIcon = false,
                )
            }
        }
        fun shown() = (machine.state.value as? SearchViewState.ShowContent)
            ?.takeUnless { it.isPartnerListRefreshing }?.selectedPartners?.map { it.name.value }
        // Delivery first: Burger Yard only does pickup.
        waitUntil("the delivery restaurants", 30) { shown()?.contains("Nonna Rosa") == true }
        assertFalse(shown()!!.contains("Burger Yard"))
        waitUntil("the bar's toggle") { compose.onAllNodesWithText("Collection").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Collection").performClick()
        waitUntil("the collection restaurants", 30) { shown()?.contains("Burger Yard") == true }
        assertFalse(machine.state.value.isDelivery())
        controller.pause().stop().destroy()
    }
}
