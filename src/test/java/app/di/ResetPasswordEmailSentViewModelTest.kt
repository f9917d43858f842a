package app.di

import analytics.tracker.Tracker
import auth.password.reset.ForgotPasswordState
import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.viewmodel.ResetPasswordEmailSentViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.SelfDescribingEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * the "reset e-mail sent" screen's view model, as the component creates it: its two
 * buttons are tracked as the forgot-password form's actions (open the e-mail app, wrong account).
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordEmailSentViewModelTest : BackendAppTest() {

    @Test
    fun theScreensButtonsAreTrackedAsFormActions() {
        val actions = CopyOnWriteArrayList<String>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "form-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
                val data = event.payload as? Map<*, *> ?: return
                if (event.schema == "Form" && data["form_name"] == "password_forgot") actions += data["form_action"].toString()
            }
        }
        val tracker = component.appBindings.jetEventTracker
        val enabledBefore = tracker.enabled
        tracker.installTracker(recorder)
        try {
            // The start switches the event tracker by its tracking decision (made once the features are ready): let it come first.
            waitUntil("the start's tracking decision") { component.appBindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
            tracker.enabled = true
            val screen = viewModelProvider()[ResetPasswordEmailSentViewModel::class.java]
            screen.logEvent(ForgotPasswordState.InitialState)
            waitUntil("the first action") { actions.size == 1 }
            screen.logEvent(ForgotPasswordState.ClosedState)
            waitUntil("the second action") { actions.size == 2 }
            assertEquals(listOf("click_open_email", "click_wrong_account"), actions.toList())
        } finally {
            tracker.unInstallTracker(recorder)
            tracker.enabled = enabledBefore
        }
    }
}
