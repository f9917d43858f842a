package app.di

import analytics.tracker.Tracker
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.ContextPartnerV1_1_1
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tracking.SelfDescribingEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * the menu's trackers from the component send through the app's event tracker: opening a
 * restaurant's menu from its link sends the landing page's menu view (BasketEventTracker) and the menu host's
 * offers-available view (ProductEventTracker), each with the restaurant's partner context.
 */
@RunWith(RobolectricTestRunner::class)
class MenuTrackersTest : BackendAppTest() {

    @Test
    fun openingTheMenuTracksItsViews() {
        validateNetwork()
        val events = CopyOnWriteArrayList<SelfDescribingEvent<*>>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "menu-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) { events += event }
        }
        val tracker = component.appBindings.jetEventTracker
        val enabledBefore = tracker.enabled
        tracker.installTracker(recorder)
        try {
            waitUntil("the start's tracking decision") { component.appBindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
            tracker.enabled = true
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=nonna-rosa"))
            val activity = Robolectric.buildActivity(MenuActivity::class.java, link).setup().get()
            val categories = activity.findViewById<RecyclerView>(R.id.categoryBarRecyclerView)!!
            waitUntil("the restaurant's menu") { (categories.adapter?.itemCount ?: 0) >= 2 }
            waitUntil("the menu's views") { sent(events, "menu_view").isNotEmpty() && sent(events, "offerAvailable_view").isNotEmpty() }

            val menuView = sent(events, "menu_view").single()
            assertEquals("iglu:jet.cust/menu_view/jsonschema/1-0-1", menuView.schema)
            assertEquals("101", menuView.contexts.filterIsInstance<ContextPartnerV1_0_2>().single().id)
            val partner = sent(events, "offerAvailable_view").single().contexts.filterIsInstance<ContextPartnerV1_1_1>().single()
            assertTrue(partner.toString(), partner.toString().startsWith("ContextPartnerV1_1_1(id=101,"))
        } finally {
            tracker.unInstallTracker(recorder)
            tracker.enabled = enabledBefore
        }
    }

    private fun sent(events: List<SelfDescribingEvent<*>>, name: String) = events.filter { it.schema.contains("/$name/") }
}
