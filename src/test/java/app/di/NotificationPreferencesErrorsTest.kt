package app.di

import com.renvalio.notificationprefs.ui.NotificationPreferenceViewModel
import switches.ui.SwitchesResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the notification preferences tab's error path against the backend: when the service
 * refuses the preferences (no signed-in user), the tab shows its error state.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPreferencesErrorsTest : BackendAppTest() {

    @Test
    fun refusedPreferencesShowTheErrorState() {
        val tab = viewModelProvider()[NotificationPreferenceViewModel::class.java]
        waitUntil { tab.uiState.value != SwitchesResult.Loading }
        assertEquals(SwitchesResult.Error, tab.uiState.value)
    }
}
