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
 * tst7: the first screens' view models (P0), as the component creates them: the beta notes dialog,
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
    fun pushPromptTracksItsViewAndARefusalAsDeny() {
        val tracked = CopyOnWriteArrayList<SelfDescribingEvent<*>>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "tst7-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
                tracked += event
            }
        }
        val tracker = component.appBindings.jetEventTracker
        val enabledBefore = tracker.enabled
        // The start switches the event tracker by its tracking decision (made once the features are ready): let it come first.
        waitUntil("the start's tracking decision") { component.appBindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
        tracker.enabled = true
        tracker.installTracker(recorder)
        try {
            val prompt = viewModelProvider()[PushNotificationPromptViewModel::class.java]
            waitUntil("the prompt view tracked") { tracked.any { it is PushNotificationPromptViewEvent } }
            prompt.trackPushNotificationPromptSelected(isGranted = false)
            waitUntil("the choice tracked") { tracked.any { it is PushNotificationPromptSelectedEvent } }
            val choice = tracked.first { it is PushNotificationPromptSelectedEvent }.toString()
            assertTrue(choice, "DENY" in choice && "ALLOW" !in choice)
        } finally {
            tracker.unInstallTracker(recorder)
            tracker.enabled = enabledBefore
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
