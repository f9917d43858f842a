package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.widgets.JetSearchOverlay
import java.time.Duration
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * from the menu's landing page, the toolbar's search icon opens the menu search, where a query
 * ("salami") shows the matching item only.
 */
@RunWith(RobolectricTestRunner::class)
class MenuSearchTest : BackendAppTest() {

    @Test
    fun theSearchShowsTheMatchingItem() {
        validateNetwork()
        val intent = MenuFromSerpDestination("nonna-rosa", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122)
            .createIntent(app)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.menuRecyclerView)!!
        waitUntil("the restaurant's menu") { (menu.adapter?.itemCount ?: 0) >= 3 }

        activity.findViewById<Toolbar>(R.id.menuToolbar)!!.menu.performIdentifierAction(R.id.menu_search, 0)
        waitUntil("the menu search") { activity.supportFragmentManager.findFragmentByTag("MenuSearchFragment")?.view != null }
        val search = activity.supportFragmentManager.findFragmentByTag("MenuSearchFragment")!!.requireView()
        search.findViewById<JetSearchOverlay>(R.id.searchBar).searchView.setQuery("salami", false)
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)
        // the search waits for the query to settle (a debounce on the main clock)
        waitUntil("the search's results") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); "Diavola" in shown(results) }
        assertFalse(shown(results).toString(), "Margherita" in shown(results))
    }

    private fun shown(list: RecyclerView): List<String> {
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.itemCount).flatMap { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            texts(holder.itemView)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
