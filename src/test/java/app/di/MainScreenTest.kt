package app.di

import android.content.Intent
import android.net.Uri
import app.consent2.OnboardingState
import app.geocoding.AddressSearchType
import com.privomex.singleactivity.ui.MainIntentRouter
import com.privomex.singleactivity.ui.MainNavigationEvent
import com.privomex.singleactivity.ui.MainScreenEvent
import com.privomex.singleactivity.ui.MainScreenState
import com.privomex.singleactivity.ui.MainViewModel
import com.privomex.singleactivity.ui.ScreenState
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.splash.ui.SplashViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The main screen's view model from the app's own component, with its intent router: a
 * dispatcher link of one of the main screen's hosts redirects to that host's tab (on a cold start
 * and on a later intent); the splash's route decides whether onboarding shows, so the first start
 * shows it and a second start (once an address was searched) goes straight to the tabs.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : BackendAppTest() {

    @Test
    fun eachDispatcherHostOpensItsTab() {
        val expected = mapOf(
            "rewards" to ScreenState.RewardsScreenState::class,
            "settings" to ScreenState.SettingsScreenState::class,
            "ai-assistant" to ScreenState.RealAssistantScreenState::class,
            "vouchers" to ScreenState.VouchersScreenState::class,
            "orders" to ScreenState.OrdersScreenState::class,
            "notification-preferences" to ScreenState.NotificationPreferencesScreenState::class,
            "plus-activate-gifting" to ScreenState.GiftingScreenState::class,
        )
        for ((host, screen) in expected) {
            // A new screen each time: the cold-start redirect is performed once per saved state.
            val viewModel = viewModelProvider()[MainViewModel::class.java]
            val router = MainIntentRouter(viewModel)
            val redirect = nextEvent(viewModel) { router.handleIntent(link(host), null) }
            assertEquals(host, screen, redirect.route::class)
            assertTrue(host, redirect.route.isInitial)

            // The same link reaching the running screen redirects again, not as the cold start.
            val later = nextEvent(viewModel) { router.onNewIntent(link(host)) }
            assertEquals(host, screen, later.route::class)
            assertEquals(host, false, later.route.isInitial)
        }
    }

    @Test
    fun anOrdersLinkCarriesItsOrder() {
        val viewModel = viewModelProvider()[MainViewModel::class.java]
        val intent = link("orders").putExtra("orderId", "order-42")
            .putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_CHAT_ID", "chat-7")
        val redirect = nextEvent(viewModel) { MainIntentRouter(viewModel).handleIntent(intent, null) }
        val orders = redirect.route as ScreenState.OrdersScreenState
        assertEquals("order-42", orders.orderId)
        assertEquals("chat-7", orders.chatId)
    }

    @Test
    fun theFirstStartShowsOnboardingAndTheSecondSkipsIt() {
        AppPreferences.getInstance(app).edit().withCountryCode(component.countryCode().name).commit()

        // First start: the splash routes a new user to onboarding, and the main screen shows it.
        val first = viewModelProvider()[MainViewModel::class.java]
        first.onAction(MainScreenEvent.OnSplashReady((routeAfterSplash() as OnboardingState.Destination.NewUserExperience).onboardingArgs))
        val onboarding = awaitState(first) { it.isSplashReady }.onboardingState
        assertTrue(onboarding.toString(), onboarding is MainScreenState.OnboardingState.ActiveOnboarding)
        // Finishing onboarding shows the tabs.
        first.onAction(MainScreenEvent.OnOnboardingReady)
        awaitState(first) { it.onboardingState == MainScreenState.OnboardingState.InactiveOnboarding }

        // Onboarding's location step stores the searched address.
        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Marszalkowska", streetNumberOrBuilding = "1", postcode = "00-001",
                    latitude = 52.23, longitude = 21.01, addressType = AddressSearchType.GOOGLE_PLACES)
            )
        }

        // Second start: the splash goes Home, so the main screen shows its tabs at once.
        val route = routeAfterSplash()
        assertEquals(OnboardingState.Destination.Home, route)
        val second = viewModelProvider()[MainViewModel::class.java]
        second.onAction(MainScreenEvent.OnSplashReady(null))
        val state = awaitState(second) { it.isSplashReady }
        assertEquals(MainScreenState.OnboardingState.InactiveOnboarding, state.onboardingState)
    }

    private fun link(host: String) = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://$host"))

    /** Starts listening to the view model's navigation events, runs [action], and returns the redirect it sends. */
    private fun nextEvent(viewModel: MainViewModel, action: () -> Unit): MainNavigationEvent.Redirect {
        @Suppress("OPT_IN_USAGE")
        val event: Deferred<MainNavigationEvent> = GlobalScope.async(Dispatchers.IO) { viewModel.event.first() }
        action()
        waitUntil("the main screen's redirect") { event.isCompleted }
        return runBlocking { event.await() } as MainNavigationEvent.Redirect
    }

    private fun awaitState(viewModel: MainViewModel, done: (MainScreenState) -> Boolean): MainScreenState {
        waitUntil("the main screen's state") { done(viewModel.state.value) }
        return viewModel.state.value
    }

    /** A new splash screen's view model and the first route it sends. */
    private fun routeAfterSplash(): OnboardingState {
        val viewModel = viewModelProvider()[SplashViewModel::class.java]

        @Suppress("OPT_IN_USAGE")
        val route = GlobalScope.async(Dispatchers.IO) { viewModel.routeAfterSplashEvent.first() }
        waitUntil("the splash's route") { route.isCompleted }
        return runBlocking { route.await() }
    }
}
