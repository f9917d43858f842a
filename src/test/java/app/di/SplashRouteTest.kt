package app.di

import android.Manifest
import android.os.Looper
import app.consent2.OnboardingState
import app.geocoding.AddressSearchType
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingStep
import com.renvalio.splash.ui.SplashViewModel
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
import org.robolectric.Shadows.shadowOf

/**
 * The splash screen's view model from the app's own component: once a country is chosen and with
 * no recent search it routes to the new-user steps (welcome, location); once the component's
 * recent-search manager holds a search of this country, the route goes Home.
 */
@RunWith(RobolectricTestRunner::class)
class SplashRouteTest : BackendAppTest() {
    @Test
    fun aStoredRecentSearchSkipsTheWelcomeAndLocationSteps() {
        // The country was chosen before (otherwise the splash asks for one first).
        AppPreferences.getInstance(app).edit().withCountryCode(component.countryCode().name).commit()

        val firstRoute = routeAfterSplash()
        val firstSteps = (firstRoute as OnboardingState.Destination.NewUserExperience).onboardingArgs.graph
        // in this order; the push opt-in step because notifications are not allowed yet (see the next test).
        assertEquals(listOf(OnboardingStep.Welcome, OnboardingStep.PushNotificationOptIn, OnboardingStep.Location), firstSteps)

        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Marszalkowska", streetNumberOrBuilding = "1", postcode = "00-001",
                    latitude = 52.23, longitude = 21.01, addressType = AddressSearchType.GOOGLE_PLACES)
            )
        }
        // with no other step due (data consent is off here, no migration), a returning user goes straight Home.
        assertEquals(OnboardingState.Destination.Home, routeAfterSplash())
    }

    /** the country rule: with no country chosen yet, the splash asks for one before anything else. */
    @Test
    fun withNoCountryChosenTheSplashAsksForOne() {
        assertEquals(null, AppPreferences.getInstance(app).countryCode)
        val route = routeAfterSplash()
        assertTrue(route.toString(), route is OnboardingState.FirstLaunchPrompt.Select || route is OnboardingState.FirstLaunchPrompt.FirstLaunchSelect)
    }

    /** the push opt-in step is left out once notifications are allowed. */
    @Test
    fun withNotificationsAllowedThereIsNoPushOptInStep() {
        AppPreferences.getInstance(app).edit().withCountryCode(component.countryCode().name).commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val steps = (routeAfterSplash() as OnboardingState.Destination.NewUserExperience).onboardingArgs.graph
        assertEquals(listOf(OnboardingStep.Welcome, OnboardingStep.Location), steps)
    }

    /** A new splash screen (its own activity) and the first route its view model sends. */
    private fun routeAfterSplash(): OnboardingState {
        val viewModel = viewModelProvider()[SplashViewModel::class.java]

        @Suppress("OPT_IN_USAGE")
        val route = GlobalScope.async(Dispatchers.IO) { viewModel.routeAfterSplashEvent.first() }
        val deadline = System.currentTimeMillis() + 20_000
        while (!route.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { route.await() }
    }
}
