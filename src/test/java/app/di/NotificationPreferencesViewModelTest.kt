package app.di

import androidx.lifecycle.viewModelScope
import com.renvalio.notificationprefs.ui.NotificationPreferenceViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import switches.ui.SwitchType
import switches.ui.SwitchesResult

/**
 * The notification preferences tab's view model from the app's own component, on the app's shared
 * Retrofit: for a signed-in user it loads the preferences from the backend, and a switch change is
 * stored there (a new screen reads it back).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPreferencesViewModelTest : BackendAppTest() {
    @Test
    fun loadsAndChangesAPreferenceThroughTheBackend() {
        signIn("demo@example.com", "demo-pass-1")

        val first = viewModelProvider()[NotificationPreferenceViewModel::class.java]
        waitUntil { first.uiState.value != SwitchesResult.Loading }
        assertNotEquals(SwitchesResult.Error, first.uiState.value)
        assertFalse(first.switchesSubscriptionState.value.emailSubscribed)

        // As the screen does: the view model applies posted switch changes while it is observed.
        first.viewModelScope.launch { first.observeNotificationSwitchChangeState() }
        first.postSwitchChangeState(SwitchType.EMAIL, true)
        waitUntil { first.switchesSubscriptionState.value.emailSubscribed && !first.switchesDisabledState.value }
        assertFalse(first.errorMessageVisibilityState.value)

        // A new screen loads the stored choice from the backend.
        val second = viewModelProvider()[NotificationPreferenceViewModel::class.java]
        waitUntil { second.uiState.value != SwitchesResult.Loading }
        assertNotEquals(SwitchesResult.Error, second.uiState.value)
        assertTrue(second.switchesSubscriptionState.value.emailSubscribed)
        assertFalse(second.switchesSubscriptionState.value.smsSubscribed)
    }
}
