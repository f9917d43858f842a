package com.renvalio.helpcentre

import android.net.ConnectivityManager
import androidx.lifecycle.ViewModelProvider
import app.di.BackendAppTest
import app.help.destination.HelpDestination
import app.processdeath.ProcessDeathState
import app.seltefen.SelteFenState
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModel
import com.renvalio.helpcentre.ui.order.SelteFenViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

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

    /** When the signed-in user's order history cannot load, the order picker goes from its spinner to its error (with retry). */
    @Test
    fun theOrderPickerShowsItsErrorWhenTheOrdersFailToLoad() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        val screen = Robolectric.buildActivity(HelpCentreActivity::class.java, HelpDestination().createIntent(app)).create().start().resume().get()
        val picker = ViewModelProvider(screen)[SelteFenViewModel::class.java]
        val states = mutableListOf<SelteFenState>()
        picker.orderHistoryLiveData.observe(screen) { states += it }

        // The device loses its network, so the order API answers the history request with an error (no internet).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        picker.retryLoadOrderHistory.postValue(Unit)
        waitUntil("the order history's answer") { states.size == 2 }
        assertEquals(listOf(SelteFenState.Loading, SelteFenState.Error), states)
    }
}
