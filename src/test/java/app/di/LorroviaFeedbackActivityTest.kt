package app.di

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.processdeath.ProcessDeathState
import com.lorrovia.sdk.ubform.Lorrovia
import com.renvalio.feedback.LorroviaFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the feedback form as the navigator opens it (app.feedback2.FeedbackDestination:
 * "dispatcher://feedback" with a form id and custom variables, as the Settings hub does): the
 * component injects the feedback director (the feedback SDK's, the feature being on), the form loads
 * into the screen, a comment sent is kept by the SDK's stand-in with the variables, and the screen
 * closes with the form.
 */
@RunWith(RobolectricTestRunner::class)
class LorroviaFeedbackActivityTest : BackendAppTest() {

    @Test
    fun aCommentIsSentAndTheFormCloses() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://feedback"))
            .addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.packageName)
            .putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_FORM_ID", "settings-form")
            .putExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_CUSTOM_VARIABLES", hashMapOf("screen" to "settings"))
        assertEquals(
            LorroviaFeedbackActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name,
        )
        waitUntil("the process-death state ready") { ProcessDeathState.ready.value }

        val activity = Robolectric.buildActivity(LorroviaFeedbackActivity::class.java, intent).setup().get()
        waitUntil("the form shown") { activity.supportFragmentManager.findFragmentByTag("lorroviaForm")?.view != null }
        assertEquals("Feedback", activity.supportActionBar!!.title.toString())

        val form = activity.supportFragmentManager.findFragmentByTag("lorroviaForm")!!.requireView() as ViewGroup
        form.children().filterIsInstance<EditText>().single().setText("Quick delivery")
        form.children().filterIsInstance<Button>().first { it.text.toString() == "Submit" }.performClick()

        waitUntil("the screen closed") { activity.isFinishing }
        val sent = Lorrovia.submittedForms.last()
        assertEquals("settings-form", sent.formId)
        assertEquals("Quick delivery", sent.comment)
        assertEquals("settings", sent.customVariables["screen"])
        assertTrue(Lorrovia.appId != null)
    }

    private fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }
}
