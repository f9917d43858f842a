package app.di

import android.content.Intent
import android.net.Uri
import app.di3.AppDependencies
import app.placement.FilterId
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.InputSource
import app.search.ScreenPresentation
import app.search.domain.ClearSearchAndFilters
import app.search.domain.PerformTextSearch
import app.search.domain.ShowSortByBottomSheet
import app.search.domain.ToggleApplicableFilter
import app.search.domain.ToggleRefineFilter
import app.search.viewstate.SearchViewState
import com.privomex.serp.api.api.model.TextSearchQuery
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachine
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachineConfiguration
import fp.none
import fp.some
import inputprocessor.SortByBottomSheetInputProcessor
import inputprocessor.createSettingsProcessor
import restaurant.sorting.SortingType
import search.query.SearchSort
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.prompts.SmartSearchPrompts

/**
 * The Home search machine built from MainActivity's SearchComponent (as Home's search screen builds
 * it through AppDependencies on its host) searches an address at the search API and shows its
 * restaurants; a text search, a filter and a query that matches nothing narrow that list, clearing the
 * search and filters widens it again, and the sort sheet applies a sort.
 */
@RunWith(RobolectricTestRunner::class)
class HomeSearchMachineTest : BackendAppTest() {

    /** The machine searching the address, once it shows the restaurants around it. */
    private fun searchTheAddress(): SearchMachine {
        // The search API takes the app's client token, which the app fetches only on a validated network.
        validateNetwork()

        val host = mainActivity().get()
        val address = Uri.parse("app://search?postcode_or_slug=00-001&title=ul.%20Prosta%201&latitude=52.2297&longitude=21.0122")

        val dependencies = AppDependencies(host)
        val configuration = runBlocking { createStateMachineConfiguration(Intent(Intent.ACTION_VIEW, address), dependencies) }
        val machine = SearchMachine(createStateMachine(configuration, dependencies) { SmartSearchPrompts(emptyMap(), emptyList()) })
        waitUntil("the restaurants around the address", 30) { machine.shown() != null }
        // Delivery: Burger Yard only does pickup.
        assertEquals(setOf("Nonna Rosa", "Tokyo Bowl", "Curry House"), machine.shown()!!.toSet())
        return machine
    }

    class SearchMachine(val machine: RestaurantSearchStateMachine) {
        val content get() = machine.state.value as? SearchViewState.ShowContent
        fun shown() = content?.takeUnless { it.isPartnerListRefreshing }?.selectedPartners?.map { it.name.value }
        /** The restaurants shown once the text search's results are in. */
        fun textSearchShown() = content?.takeIf { it.textSearchData.textSearchActivated }?.let { shown() }
    }

    @Test
    fun aTextSearchNarrowsTheRestaurantsToTheMatchingOnes() {
        val search = searchTheAddress()
        // The text search searches the address again and asks the dish search API for the query: only the
        // restaurants it finds (by name, cuisine or dish) stay, carrying their matching dishes.
        search.machine.dispatch(PerformTextSearch(TextSearchQuery("pizza"), InputSource.USER_INPUT))
        waitUntil("the text search's restaurants", 30) { search.textSearchShown() == listOf("Nonna Rosa") }

        search.machine.dispatch(PerformTextSearch(TextSearchQuery("chicken"), InputSource.USER_INPUT))
        waitUntil("the restaurants with chicken dishes", 30) { search.textSearchShown()?.toSet() == setOf("Tokyo Bowl", "Curry House") }
        assertEquals(mapOf("Tokyo Bowl" to listOf("Teriyaki Chicken Bowl"), "Curry House" to listOf("Chicken Tikka Masala")),
            search.content!!.selectedPartners.associate { it.name.value to it.textSearchProducts.map { p -> p.fullName.value } })
    }

    @Test
    fun aFilterNarrowsTheRestaurants() {
        val search = searchTheAddress()
        // A refine filter (rated 4.5 or more) and then a cuisine filter: the list keeps the restaurants in both.
        search.machine.dispatch(ToggleRefineFilter(FilterId("top_rated"), ScreenPresentation.PRIMARY))
        waitUntil("the top rated restaurants", 30) { search.shown()?.toSet() == setOf("Nonna Rosa", "Tokyo Bowl") }
        search.machine.dispatch(ToggleApplicableFilter(FilterId("sushi"), none(), ScreenPresentation.PRIMARY))
        waitUntil("the top rated sushi restaurants", 30) { search.shown() == listOf("Tokyo Bowl") }
    }

    @Test
    fun clearingSearchAndFiltersShowsEveryRestaurantAgain() {
        val search = searchTheAddress()
        search.machine.dispatch(ToggleApplicableFilter(FilterId("sushi"), none(), ScreenPresentation.PRIMARY))
        waitUntil("the sushi restaurants", 30) { search.shown() == listOf("Tokyo Bowl") }
        // The filters machine's reset: every vertical's filters and sorting back to their defaults.
        search.machine.dispatch(ClearSearchAndFilters)
        waitUntil("every restaurant again", 30) { search.shown()?.toSet() == setOf("Nonna Rosa", "Tokyo Bowl", "Curry House") }
    }

    @Test
    fun theSortSheetAppliesTheChosenSortAndCloses() {
        val search = searchTheAddress()
        val bestMatch = search.shown()!!
        // The list's sort shortcut opens the sheet; the sheet's own input processor applies the chosen
        // sort and closes it (as the sheet does on a pick). The same restaurants stay, in the new order.
        search.machine.dispatch(ShowSortByBottomSheet)
        waitUntil("the sort sheet open", 30) { search.content?.sortByBottomSheetActivated == true }
        val sheet = createSettingsProcessor(search.machine.some()) as SortByBottomSheetInputProcessor
        runBlocking {
            sheet.onSortingTypeSelected(SearchSort.DELIVERY_FEE)
            sheet.hideSortByBottomSheet()
        }
        waitUntil("the delivery fee sort applied and the sheet closed", 30) {
            search.content?.let { it.sortingType == SortingType.DELIVERY_FEE && !it.sortByBottomSheetActivated } == true
        }
        // By the backend's delivery fees, lowest first: Curry House 4.99, Nonna Rosa 5.99, Tokyo Bowl 7.99.
        val byFee = listOf("Curry House", "Nonna Rosa", "Tokyo Bowl")
        assertTrue("best match $bestMatch", bestMatch != byFee)
        waitUntil("the restaurants sorted by delivery fee", 30) { search.shown() == byFee }
    }

    @Test
    fun aQueryMatchingNothingShowsTheEmptyState() {
        val search = searchTheAddress()
        search.machine.dispatch(PerformTextSearch(TextSearchQuery("zzzz"), InputSource.USER_INPUT))
        waitUntil("the text search's empty result", 30) { search.textSearchShown()?.isEmpty() == true }
        // As the list screen decides: no restaurants and at most one vertical show the (dish search) empty state.
        assertTrue(search.content!!.verticals.size <= 1)
    }
}
