package app.di

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.privomex.dataconsent.ui.ConsentEvent
import com.privomex.dataconsent.ui.ConsentViewModel
import consent.CookiesMode
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result
import stubs.backend.BackendServer

/**
 * The cookie consent screen's view model from the app's component (as the screen's hiltViewModel()
 * reaches it): each button saves the choice in the app's cookie preferences, which the rest of the
 * app reads back, switches optional tracking and tells the screen the choice is saved.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentViewModelTest {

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

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val component = (app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC

    @Test
    fun eachChoiceIsSavedWhereTheAppReadsIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = viewModelProvider(activity).get(ConsentViewModel::class.java)
        val bindings = component.appBindings

        viewModel.acceptRequiredCookies()
        awaitSaved(viewModel)
        assertEquals(CookiesMode.REQUIRED, savedCookiesMode(bindings))
        assertFalse(bindings.optionalTrackingManager.isOptionalTrackingEnabled.value)

        viewModel.acceptAllCookies()
        awaitSaved(viewModel)
        assertEquals(CookiesMode.ALL, savedCookiesMode(bindings))
        assertTrue(bindings.optionalTrackingManager.isOptionalTrackingEnabled.value)
        // The consent check the app runs before tracking now finds every cookie accepted.
        assertTrue(runBlocking { bindings.getCookiesPreferenceUseCase.areAllCookiesAccepted() })
    }

    private fun savedCookiesMode(bindings: AppBindings): CookiesMode {
        val saved = runBlocking { bindings.cookiesPreferenceRepository.getCookiesModeTimeStamped() }
        return (saved as Result.Success).value.cookiesMode
    }

    /** Runs the main looper until the screen gets OnConsentSaved (the save itself runs off the main thread). */
    private fun awaitSaved(viewModel: ConsentViewModel) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val event = viewModel.event.value?.getContentIfNotHandled()
            if (event != null) {
                assertEquals(ConsentEvent.OnConsentSaved, event)
                return
            }
            Thread.sleep(10)
        }
        throw AssertionError("the consent choice was not saved")
    }

    /** The activity's Hilt view model factory, built from the component's activity part. */
    private fun viewModelProvider(activity: ComponentActivity): ViewModelProvider {
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(activity.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        val activityPart = retained.activityComponentBuilder().activity(activity).build() as ViewModelComponent.ActivityC
        val factory = HiltViewModelFactory(
            activityPart.viewModelKeys, activity.defaultViewModelProviderFactory, activityPart.viewModelComponentBuilder,
        )
        return ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
    }
}
