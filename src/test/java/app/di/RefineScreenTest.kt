package app.di

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import app.di3.AppDependencies
import app.search.viewstate.SearchViewState
import app.theme.JetBridgeTheme
import com.renvalio.serp.cuisinesfilters.ui.composable.RefineScreen
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachine
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachineConfiguration
import fp.orNull
import fp.some
import inputprocessor.RefineScreenInputProcessor
import inputprocessor.createRestaurantListScreenProcessors
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.prompts.SmartSearchPrompts

/**
 * Home's refine screen on the search machine and input processors that Home's search
 * screen builds (AppDependencies on MainActivity, Home's host): it lists the search's refine
 * filters, and tapping one narrows the machine's restaurants to those the filter holds.
 */
@RunWith(RobolectricTestRunner::class)
class RefineScreenTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aRefineFilterTappedOnTheRefineScreenNarrowsTheRestaurants() {
        validateNetwork()
        val controller = mainActivity()
        val activity = controller.get()
        val dependencies = AppDependencies(activity)
        val address = Uri.parse("app://search?postcode_or_slug=00-001&title=ul.%20Prosta%201&latitude=52.2297&longitude=21.0122")
        val configuration = runBlocking { createStateMachineConfiguration(Intent(Intent.ACTION_VIEW, address), dependencies) }
        val machine = createStateMachine(configuration, dependencies) { SmartSearchPrompts(emptyMap(), emptyList()) }.some()
        fun shown() = (machine.orNull()?.state?.value as? SearchViewState.ShowContent)
            ?.takeUnless { it.isPartnerListRefreshing }?.selectedPartners?.map { it.name.value }?.toSet()

        activity.setContent {
            val navController = rememberNavController()
            val processor = remember(navController) {
                createRestaurantListScreenProcessors(
                    tabletMode = false,
                    stateMachine = machine,
                    context = activity,
                    navController = navController,
                    getMostRecentSearchUseCase = dependencies.getLatestRecentSearchUseCase,
                    manageScheduledDateTimeUseCase = dependencies.manageScheduledDateTimeUseCase,
                    navigator = dependencies.navigator,
                    moneyFormatter = dependencies.currencyFormatter,
                    distanceFormatter = dependencies.distanceFormatter,
                    countryCode = dependencies.countryCode,
                    isDisplayLinesEnabled = false,
                ).filterIsInstance<RefineScreenInputProcessor>().first()
            }
            JetBridgeTheme(userInfo = true) {
                RefineScreen(
                    stateMachine = machine,
                    inputProcessor = processor,
                    isRefineEnabled = true,
                    getTopCuisineFilterImageUri = { "" },
                )
            }
        }
        // Delivery: Burger Yard only does pickup.
        waitUntil("the restaurants around the address", 30) { shown() == setOf("Nonna Rosa", "Tokyo Bowl", "Curry House") }
        waitUntil("the refine filter") { compose.onAllNodesWithText("Rated 4.5+").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Rated 4.5+").performClick()
        waitUntil("the top rated restaurants", 30) { shown() == setOf("Nonna Rosa", "Tokyo Bowl") }
        controller.pause().stop().destroy()
    }
}
