package com.renvalio.helpcentre

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import app.di.BackendAppTest
import app.help.destination.HelpFormContactDestination
import app.helpform2.FormState
import app.processdeath.ProcessDeathState
import com.renvalio.helpcentre.ui.form.HelpFormActivity
import com.renvalio.helpcentre.ui.form.HelpFormViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the contact form opens from its destination ("dispatcher://help_form_contact"); its send
 * button refuses a form without a message (the message field shows its error, nothing is sent) and
 * sends a filled one to the help API, which the form confirms.
 */
@RunWith(RobolectricTestRunner::class)
class HelpContactFormTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theContactFormRefusesAnEmptyMessageAndSendsAFilledOne() {
        validateNetwork()
        val link = HelpFormContactDestination(contactReason = "Where is my order?", contactReasonId = "where-is-my-order")
            .createIntent(app)
        assertEquals(HelpFormActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        // The screen reroutes to the process-death screen until the app's start-up says it is ready.
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        val screen = Robolectric.buildActivity(HelpFormActivity::class.java, link).setup().get()
        // The screen's own view model (the same instance its content reads).
        val form = ViewModelProvider(screen)[HelpFormViewModel::class.java]
        waitUntil("the form") { form.uiModel.value is FormState.ShowContactForm }
        waitUntil("the send button") { compose.onAllNodesWithTag("TAG_FORM_SEND").fetchSemanticsNodes().isNotEmpty() }
        // The requester's details, as their fields' change handlers set them (the market asks for them).
        val data = (form.uiModel.value as FormState.ShowContactForm).formData
        data.name = "Demo"
        data.email = "demo@example.com"
        data.phone = "+48600700800"

        compose.onNodeWithTag("TAG_FORM_SEND").performScrollTo().performClick()
        compose.waitForIdle()
        assertNotEquals(0, data.messageHasError.value)
        assertTrue(form.uiModel.value is FormState.ShowContactForm)
        assertTrue(backend!!.receivedSupportRequests().isEmpty())

        data.message = "My drink was missing"
        compose.onNodeWithTag("TAG_FORM_SEND").performScrollTo().performClick()
        waitUntil("the confirmation") { form.uiModel.value is FormState.SendingSuccess }
        assertEquals(0, data.messageHasError.value)
        val sent = backend!!.receivedSupportRequests().single()
        assertEquals("My drink was missing", sent["body"].asString)
        assertEquals("where-is-my-order", sent["contactReasonId"].asString)
    }
}
