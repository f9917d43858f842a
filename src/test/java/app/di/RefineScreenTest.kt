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
import app.placement.Filter
import app.placement.FilterGroup
import app.placement.VerticalId
import app.search.viewstate.SearchViewState
import app.theme.JetBridgeTheme
import com.privomex.serp.api.filtering.computeFilterCounts
import com.renvalio.serp.cuisinesfilters.ui.composable.RefineScreen
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachine
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachineConfiguration
import filtering.FilterSelection
import filtering.RestaurantIdAndName
import fp.orNull
import fp.some
import inputprocessor.RefineScreenInputProcessor
import inputprocessor.createRestaurantListScreenProcessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    @Test
    fun filtersSelectedInTwoGroupsKeepOnlyTheRestaurantsInBoth() {
        fun filter(name: String, group: String, ids: Set<String>, selected: Boolean) =
            FilterSelection(name, FilterGroup(group), ids, selected, Filter.FilterKind.DefaultKind, VerticalId("restaurants"))
        val restaurants = listOf("1", "2", "3").map { RestaurantIdAndName(it, "Restaurant $it") }
        val result = computeFilterCounts(
            restaurants,
            listOf(
                filter("pizza", "cuisines", setOf("1", "2"), selected = true),
                filter("top_rated", "refine", setOf("2", "3"), selected = true),
                filter("new", "other", setOf("1", "2", "3"), selected = false),
            ),
        )
        assertEquals(listOf("2"), result.filteredRestaurants.map { it.id })
        assertEquals(1, result.filtersCount.single { it.filterName == "new" }.restaurantsCount)
    }
}
