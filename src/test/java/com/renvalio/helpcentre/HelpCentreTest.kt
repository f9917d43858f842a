package com.renvalio.helpcentre

import androidx.lifecycle.ViewModelProvider
import app.di.BackendAppTest
import app.help.destination.HelpDestination
import app.processdeath.ProcessDeathState
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the help centre opens from its destination ("dispatcher://help"), injected by the component, and its
 * content loads: the help home (a guest's, so without an order) replaces the loading state.
 */
@RunWith(RobolectricTestRunner::class)
class HelpCentreTest : BackendAppTest() {

    @Test
    fun theHelpCentreOpensFromItsLinkWithItsContent() {
        val link = HelpDestination().createIntent(app)
        assertEquals(HelpCentreActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        validateNetwork()
        // The screen reroutes to the process-death screen until the app's start-up says it is ready.
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        // Created, started and resumed, not drawn: the loading content's shimmer runs without end.
        val screen = Robolectric.buildActivity(HelpCentreActivity::class.java, link).create().start().resume().get()
        // The screen's own view model (the same instance its content reads).
        val help = ViewModelProvider(screen)[HelpCentreLegacyViewModel::class.java]
        waitUntil("the help centre's content") { help.composeUiStateData.value is HelpScreenState.LoadedState }

        assertFalse(screen.isFinishing)
    }
}
