package app.di

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth7.AuthRequest
import app.auth7.AuthResult
import com.google.gson.JsonParser
import com.renvalio.notificationprefs.ui.NotificationPreferenceViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import switches.ui.SwitchType
import switches.ui.SwitchesResult

/**
 * The notification preferences tab's view model from the app's own component, on the app's shared
 * Retrofit: for a signed-in user it loads the preferences from the backend, and a switch change is
 * stored there (a new screen reads it back).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPreferencesViewModelTest {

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
    fun loadsAndChangesAPreferenceThroughTheBackend() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC
        signIn(component, "demo@example.com", "demo-pass-1")

        val first = viewModel(component)
        waitUntil { first.uiState.value != SwitchesResult.Loading }
        assertNotEquals(SwitchesResult.Error, first.uiState.value)
        assertFalse(first.switchesSubscriptionState.value.emailSubscribed)

        // As the screen does: the view model applies posted switch changes while it is observed.
        first.viewModelScope.launch { first.observeNotificationSwitchChangeState() }
        first.postSwitchChangeState(SwitchType.EMAIL, true)
        waitUntil { first.switchesSubscriptionState.value.emailSubscribed && !first.switchesDisabledState.value }
        assertFalse(first.errorMessageVisibilityState.value)

        // A new screen loads the stored choice from the backend.
        val second = viewModel(component)
        waitUntil { second.uiState.value != SwitchesResult.Loading }
        assertNotEquals(SwitchesResult.Error, second.uiState.value)
        assertTrue(second.switchesSubscriptionState.value.emailSubscribed)
        assertFalse(second.switchesSubscriptionState.value.smsSubscribed)
    }

    /** Logs in at the backend's token endpoint and puts the account in the app's account store. */
    private fun signIn(component: ViewModelComponent.SingletonC, email: String, password: String) {
        val form = FormBody.Builder().add("grant_type", "password").add("username", email).add("password", password).build()
        val body = OkHttpClient().newCall(Request.Builder().url(backend!!.url() + "identity/connect/token").post(form).build())
            .execute().use { it.body!!.string() }
        val token = JsonParser.parseString(body).asJsonObject
        runBlocking {
            component.accountStore().addAccount(
                AuthResult.Success(
                    AuthRequest.RenvaLioLogin(email, password, null),
                    token["access_token"].asString,
                    token["refresh_token"].asString,
                    token["expires_in"].asLong,
                ),
            )
        }
        assertEquals(email, component.accountStore().account?.accountName)
    }

    /** The view model of a new screen (its own activity), from the component's Hilt view model factory. */
    private fun viewModel(component: ViewModelComponent.SingletonC): NotificationPreferenceViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(activity.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        val activityPart = retained.activityComponentBuilder().activity(activity).build() as ViewModelComponent.ActivityC
        val factory = HiltViewModelFactory(activityPart.viewModelKeys, activity.defaultViewModelProviderFactory, activityPart.viewModelComponentBuilder)
        return ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[NotificationPreferenceViewModel::class.java]
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }
}
