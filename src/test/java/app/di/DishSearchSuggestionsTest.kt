package app.di

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.compose.rememberNavController
import app.di3.AppDependencies
import app.search.viewstate.SearchViewState
import app.theme.JetBridgeTheme
import com.renvalio.serp.dishsearch.ui.composable.DishSearchSuggestionsScreen
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachine
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachineConfiguration
import fp.orNull
import fp.some
import inputprocessor.DishSearchSuggestionsScreenInputProcessor
import inputprocessor.createRestaurantListScreenProcessors
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.prompts.SmartSearchPrompts

/**
 * Home's dish search suggestions screen on the search machine and input processors that Home's search screen
 * builds: text typed into the search shows the backend's suggestions for it (a dish of a nearby menu).
 */
@RunWith(RobolectricTestRunner::class)
class DishSearchSuggestionsTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun typedTextShowsItsSuggestions() {
        validateNetwork()
        val controller = mainActivity()
        val activity = controller.get()
        val dependencies = AppDependencies(activity)
        val address = Uri.parse("app://search?postcode_or_slug=00-001&title=ul.%20Prosta%201&latitude=52.2297&longitude=21.0122")
        val configuration = runBlocking { createStateMachineConfiguration(Intent(Intent.ACTION_VIEW, address), dependencies) }
        val machine = createStateMachine(configuration, dependencies) { SmartSearchPrompts(emptyMap(), emptyList()) }.some()
        lateinit var processor: DishSearchSuggestionsScreenInputProcessor

        activity.setContent {
            val navController = rememberNavController()
            processor = remember(navController) {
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
                ).filterIsInstance<DishSearchSuggestionsScreenInputProcessor>().first()
            }
            JetBridgeTheme(userInfo = true) {
                DishSearchSuggestionsScreen(stateMachine = machine, inputProcessor = processor, isDeliveryMode = true, isSearchEnabled = true)
            }
        }
        waitUntil("the restaurants around the address", 30) {
            (machine.orNull()?.state?.value as? SearchViewState.ShowContent)?.takeUnless { it.isPartnerListRefreshing } != null
        }
        compose.waitForIdle()
        runBlocking { processor.onDishSuggestionsSearchTextChanged("diav") }

        // the machine waits for the input to settle (a second on the main clock)
        waitUntil("the dish's suggestion", 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.onAllNodesWithText("Diavola", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        controller.pause().stop().destroy()
    }
}
