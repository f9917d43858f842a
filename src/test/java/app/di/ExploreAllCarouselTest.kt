package app.di

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavHostController
import app.di3.AppDependencies
import app.display2.DisplayCarouselContent
import app.placement.Edge
import app.search.ExploreAllScreen2
import app.search.TriggerState
import app.search.viewstate.SearchViewState
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachine
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachineConfiguration
import fp.orNull
import fp.some
import inputprocessor.RestaurantListScreenInputProcessor
import inputprocessor.createRestaurantListScreenProcessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.prompts.SmartSearchPrompts

/**
 * Home's restaurant carousel (the backend's fastest-delivery enriched list) is in the search's content, and its
 * "see all" (the restaurant list's processor, as the carousel calls it) opens explore-all with the carousel's title
 * and restaurants.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreAllCarouselTest : BackendAppTest() {

    @Test
    fun aCarouselsSeeAllOpensExploreAllWithItsRestaurants() {
        validateNetwork()
        val controller = mainActivity()
        val activity = controller.get()
        val dependencies = AppDependencies(activity)
        val address = Uri.parse("app://search?postcode_or_slug=00-001&title=ul.%20Prosta%201&latitude=52.2297&longitude=21.0122")
        val configuration = runBlocking { createStateMachineConfiguration(Intent(Intent.ACTION_VIEW, address), dependencies) }
        val machine = createStateMachine(configuration, dependencies) { SmartSearchPrompts(emptyMap(), emptyList()) }.some()
        fun content() = machine.orNull()?.state?.value as? SearchViewState.ShowContent
        val processor = createRestaurantListScreenProcessors(
            tabletMode = false,
            stateMachine = machine,
            context = activity,
            navController = NavHostController(activity),
            getMostRecentSearchUseCase = dependencies.getLatestRecentSearchUseCase,
            manageScheduledDateTimeUseCase = dependencies.manageScheduledDateTimeUseCase,
            navigator = dependencies.navigator,
            moneyFormatter = dependencies.currencyFormatter,
            distanceFormatter = dependencies.distanceFormatter,
            countryCode = dependencies.countryCode,
            isDisplayLinesEnabled = false,
        ).filterIsInstance<RestaurantListScreenInputProcessor>().first()
        fun carousel() = content()?.selectedCarousels?.filterIsInstance<DisplayCarouselContent.DisplayPartners>()
            ?.firstOrNull { it.carouselId.value == "fastest" }
        waitUntil("the carousel", 30) { carousel()?.restaurantIds?.isNotEmpty() == true }
        // Delivery: Burger Yard only does pickup; the others by delivery time
        val ids = carousel()!!.restaurantIds.map { it.value }
        assertEquals(listOf("101", "102", "104"), ids)

        runBlocking { processor.onSeeAllCarouselTapped("fastest", "Fastest delivery", "fastest", Edge.END, ids.map { it.toLong() }) }
        waitUntil("explore-all") { (content()?.navigationTarget as? TriggerState.Triggered)?.value is ExploreAllScreen2 }
        val screen = (content()!!.navigationTarget as TriggerState.Triggered).value as ExploreAllScreen2
        assertEquals("Fastest delivery", screen.title.orNull()?.value)
        assertEquals(ids, screen.partnerIds.map { it.value })
        controller.pause().stop().destroy()
    }
}
