package app.di

import analytics.tracker.Tracker
import android.content.Context
import app.analytics.optin.PushNotificationPromptSelectedEvent
import app.analytics.optin.PushNotificationPromptViewEvent
import app.consent2.OnboardingGate
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.app.prefs.DebugPreferences
import com.renvalio.onboarding.ui.ltkwyflow.LtkwyMigrationViewModel
import com.renvalio.onboarding.ui.ltkwyflow.UiEvent
import com.renvalio.pushnotificationprompt.PushNotificationPromptViewModel
import com.renvalio.splash.ui.beta.BetaDialogState
import com.renvalio.splash.ui.beta.BetaDialogViewModel
import tracking.SelfDescribingEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * the first screens' view models, as the component creates them: the beta notes dialog,
 * the push opt-in prompt and the account migration step of onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class StartScreensViewModelsTest : BackendAppTest() {

    /** DebugPreferences keeps one instance a process: drop it so the next read sees the stored track. */
    private fun betaTrack(on: Boolean) {
        DebugPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        app.getSharedPreferences("DebugPreferences", Context.MODE_PRIVATE).edit().putBoolean("DEBUG_BETA_ENABLED", on).commit()
    }

    @Test
    fun betaNotesShowOnceAProcessAndOnlyOnTheBetaTrack() {
        val shownBefore = OnboardingGate.isShown()
        try {
            OnboardingGate.setShown(false)
            betaTrack(false)
            val production = viewModelProvider()[BetaDialogViewModel::class.java]
            waitUntil("the production state") { production.state.value != BetaDialogState.Loading }
            assertEquals(BetaDialogState.Gone, production.state.value)

            betaTrack(true)
            val first = viewModelProvider()[BetaDialogViewModel::class.java]
            waitUntil("the beta state") { first.state.value != BetaDialogState.Loading }
            assertTrue(first.state.value is BetaDialogState.ShowContent)
            first.onDialogClosed()
            waitUntil("the dialog closed") { first.state.value == BetaDialogState.Gone }

            val again = viewModelProvider()[BetaDialogViewModel::class.java]
            waitUntil("the second state") { again.state.value != BetaDialogState.Loading }
            assertEquals(BetaDialogState.Gone, again.state.value)
        } finally {
            betaTrack(false)
            DebugPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            OnboardingGate.setShown(shownBefore)
        }
    }

    @Test
    fun acknowledgingTheMigrationStopsItBeingShown() {
        val preferences = AppPreferences.getInstance(app)
        preferences.setShouldShowLtkwyMigrationFlow(true)
        val migration = viewModelProvider()[LtkwyMigrationViewModel::class.java]
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val event = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { migration.event.first() }
        migration.onMigrationAcknowledged()
        waitUntil("the acknowledgement") { event.isCompleted }
        assertEquals(UiEvent.OnMigrationAcknowledged, runBlocking { withTimeout(1000) { event.await() } })
        assertFalse(preferences.shouldShowLtkwyMigrationFlow)
    }
}
