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
 * The help centre a guest opens from its link shows its log-in block, whose texts StringIds names
 * by number (public.xml).
 */
@RunWith(RobolectricTestRunner::class)
class HelpCentreLoginBlockTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aGuestSeesTheLogInBlock() {
        validateNetwork()
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        val screen = Robolectric.buildActivity(HelpCentreActivity::class.java, HelpDestination().createIntent(app)).setup().get()
        val help = ViewModelProvider(screen)[HelpCentreLegacyViewModel::class.java]
        waitUntil("the help centre's content") { help.composeUiStateData.value is HelpScreenState.LoadedState }
        shadowOf(Looper.getMainLooper()).idle()

        compose.onNodeWithText(app.getString(StringIds.label_log_in_to_view_order)).assertExists()
    }
}
