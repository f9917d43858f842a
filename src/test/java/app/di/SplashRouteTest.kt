package app.di

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.consent2.OnboardingState
import app.geocoding.AddressSearchType
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingStep
import com.renvalio.splash.ui.SplashViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The splash screen's view model from the app's own component: once a country is chosen and with
 * no recent search it routes to the new-user steps (welcome, location); once the component's
 * recent-search manager holds a search of this country, the route skips them.
 */
@RunWith(RobolectricTestRunner::class)
class SplashRouteTest {

    companion object {
        private var backend: BackendServer? = null

        /** Runs before Robolectric creates the Application, so the app's base URLs point here. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start(0).also { System.setProperty("backend.url", it.url()) }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.stop()
            System.clearProperty("backend.url")
        }
    }

    @Test
    fun aStoredRecentSearchSkipsTheWelcomeAndLocationSteps() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC
        // The country was chosen before (otherwise the splash asks for one first).
        AppPreferences.getInstance(app).edit().withCountryCode(component.countryCode().name).commit()

        val firstRoute = routeAfterSplash(component)
        val firstSteps = (firstRoute as OnboardingState.Destination.NewUserExperience).onboardingArgs.graph
        assertTrue(firstSteps.contains(OnboardingStep.Welcome) && firstSteps.contains(OnboardingStep.Location))

        runBlocking {
            component.recentSearchManager().saveRecentSearch(
                RecentSearch(street = "Marszalkowska", streetNumberOrBuilding = "1", postcode = "00-001",
                    latitude = 52.23, longitude = 21.01, addressType = AddressSearchType.GOOGLE_PLACES)
            )
        }
        val secondRoute = routeAfterSplash(component)
        val secondSteps = (secondRoute as? OnboardingState.Destination.NewUserExperience)?.onboardingArgs?.graph.orEmpty()
        assertEquals(emptyList<OnboardingStep>(), secondSteps.filter { it == OnboardingStep.Welcome || it == OnboardingStep.Location })
    }

    /** A new splash screen (its own activity) and the first route its view model sends. */
    private fun routeAfterSplash(component: ViewModelComponent.SingletonC): OnboardingState {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(activity.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        val activityPart = retained.activityComponentBuilder().activity(activity).build() as ViewModelComponent.ActivityC
        val factory = HiltViewModelFactory(activityPart.viewModelKeys, activity.defaultViewModelProviderFactory, activityPart.viewModelComponentBuilder)
        val viewModel = ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[SplashViewModel::class.java]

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
