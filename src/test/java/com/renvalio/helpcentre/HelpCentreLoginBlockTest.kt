package com.renvalio.helpcentre

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import app.di.BackendAppTest
import app.help.destination.HelpDestination
import app.helpcentre.resources.StringIds
import app.processdeath.ProcessDeathState
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The help centre opened from its link: a guest sees its log-in block, whose texts StringIds names
 * by number (public.xml); a signed-in user sees their name and their latest order.
 */
@RunWith(RobolectricTestRunner::class)
class HelpCentreLoginBlockTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aGuestSeesTheLogInBlock() {
        openHelpCentre()
        compose.onNodeWithText(app.getString(StringIds.label_log_in_to_view_order)).assertExists()
    }

    @Test
    fun aSignedInUserIsGreetedWithTheirLatestOrder() {
        signIn("demo@example.com", "demo-pass-1")
        openHelpCentre()
        compose.onNodeWithText("Hi Dana").assertExists()
        compose.onNodeWithText("Order number A1B2").assertExists()
    }

    /** Opens the help centre from its link and waits for its content. */
    private fun openHelpCentre() {
        validateNetwork()
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        val screen = Robolectric.buildActivity(HelpCentreActivity::class.java, HelpDestination().createIntent(app)).setup().get()
        val help = ViewModelProvider(screen)[HelpCentreLegacyViewModel::class.java]
        waitUntil("the help centre's content") { help.composeUiStateData.value is HelpScreenState.LoadedState }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
