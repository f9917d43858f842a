package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the menu link ("dispatcher://menu", as a restaurant card's MenuFromSerpDestination builds it)
 * opens the menu host, whose landing page shows the restaurant's categories and items from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class MenuActivityTest : BackendAppTest() {

    @Test
    fun theMenuLinkOpensTheLandingPageWithTheRestaurantsMenu() {
        validateNetwork()
        val intent = MenuFromSerpDestination("nonna-rosa", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122)
            .createIntent(app)
        assertEquals(MenuActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()

        val categories = activity.findViewById<RecyclerView>(R.id.categoryBarRecyclerView)!!
        val menu = activity.findViewById<RecyclerView>(R.id.menuRecyclerView)!!
        waitUntil("the restaurant's menu") { (categories.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(listOf("Pizza", "Drinks"), shown(categories).filter { it == "Pizza" || it == "Drinks" })
        val items = shown(menu)
        assertTrue(items.toString(), items.containsAll(listOf("Margherita", "Diavola", "Lemonade")))
        // The category names take the theme's colours (the rows read them by ThemeAttributes' numbers).
        val name = categories.adapter!!.let { it.createViewHolder(categories, it.getItemViewType(0)) }
        @Suppress("UNCHECKED_CAST")
        (categories.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(name, 0)
        assertTrue(name.itemView.findViewById<TextView>(R.id.categoryHorizontalText).currentTextColor != 0)
    }

    /** The texts of every row of [list]'s adapter, each bound into a fresh holder. */
    private fun shown(list: RecyclerView): List<String> {
        val adapter = list.adapter!!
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
