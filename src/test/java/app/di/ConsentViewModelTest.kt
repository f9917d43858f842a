package app.di

import android.os.Looper
import androidx.activity.ComponentActivity
import com.privomex.dataconsent.ui.ConsentEvent
import com.privomex.dataconsent.ui.ConsentViewModel
import consent.CookiesMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result

/**
 * The cookie consent screen's view model from the app's component (as the screen's hiltViewModel()
 * reaches it): each button saves the choice in the app's cookie preferences, which the rest of the
 * app reads back, switches optional tracking and tells the screen the choice is saved.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentViewModelTest : BackendAppTest() {
    @Test
    fun eachChoiceIsSavedWhereTheAppReadsIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = viewModelProvider(activity).get(ConsentViewModel::class.java)
        val bindings = component.appBindings
        waitUntil("the start's tracking decision") { bindings.optionalTrackingManager.isOptionalTrackingEnabled.value }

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
}
