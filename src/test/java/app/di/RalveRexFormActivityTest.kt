package app.di

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.processdeath.ProcessDeathState
import com.lorrovia.sdk.ubform.Lorrovia
import com.renvalio.feedback.ui.RalveRexFormActivity
import feedbackevent.PassiveFeedbackFormRequestEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the passive feedback form screen, started by class with its request event once the app's
 * feedback initializer has started the form SDK: the component injects the feedback manager, the
 * form loads into the screen's placeholder, a comment sent is kept with the event's variables, and
 * the screen closes with the form.
 */
@RunWith(RobolectricTestRunner::class)
class RalveRexFormActivityTest : BackendAppTest() {

    @Test
    fun aCommentIsSentAndTheFormCloses() {
        waitUntil("the process-death state ready") { ProcessDeathState.ready.value }
        component.appBindings.startup.feedbackInitializer().initialize()
        waitUntil("the feedback SDK started") { Lorrovia.appId != null }

        val intent = Intent(app, RalveRexFormActivity::class.java)
            .putExtra("passive_feedback_form_request_event", PassiveFeedbackFormRequestEvent("passive-form", hashMapOf("screen" to "orders")))
        val activity = Robolectric.buildActivity(RalveRexFormActivity::class.java, intent).setup().get()
        waitUntil("the form shown") { activity.supportFragmentManager.findFragmentByTag("formClientFragment")?.view != null }

        val form = activity.supportFragmentManager.findFragmentByTag("formClientFragment")!!.requireView() as ViewGroup
        form.children().filterIsInstance<EditText>().single().setText("Easy to order")
        form.children().filterIsInstance<Button>().first { it.text.toString() == "Submit" }.performClick()

        waitUntil("the screen closed") { activity.isFinishing }
        val sent = Lorrovia.submittedForms.last()
        assertEquals("passive-form", sent.formId)
        assertEquals("Easy to order", sent.comment)
        assertEquals("orders", sent.customVariables["screen"])
    }

    private fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }
}
