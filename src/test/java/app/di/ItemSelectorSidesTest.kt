package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * a dish with optional sides (two of them may be chosen: the Chana Masala's rice and raita) opens
 * the item selector sheet from the menu, where each side shows as a box that reads whether it is chosen.
 * The restaurant is kept open, so that its menu opens at any hour.
 */
@RunWith(RobolectricTestRunner::class)
class ItemSelectorSidesTest : BackendAppTest() {

    @Test
    fun eachOptionalSidesBoxReadsWhetherItIsChosen() {
        validateNetwork()
        backend!!.openAllDay("curry-house")
        val intent = MenuFromSerpDestination("curry-house", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122)
            .createIntent(app)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.menuRecyclerView)!!
        waitUntil("the restaurant's menu") { (menu.adapter?.itemCount ?: 0) >= 3 }
        rows(menu).first { row -> texts(row).any { it == "Chana Masala" || it.endsWith(", Chana Masala") } }.performClick()
        val sheet = { activity.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as DialogFragment? }
        waitUntil("the item selector") { sheet()?.dialog?.isShowing == true }
        val sides = sheet()!!.dialog!!.window!!.decorView.findViewById<RecyclerView>(R.id.itemsRecyclerView)!!
        // a side's row (the one with a box) is told by its added price (its name is drawn by Compose, off the window here)
        val side = { price: String -> rows(sides).first { it.findViewById<View>(R.id.singleSelection) != null && texts(it).any { t -> t.startsWith("+ $price") } } }
        val box = { price: String -> side(price).findViewById<View>(R.id.singleSelection)!!.contentDescription }
        assertEquals("Unselected", box("4,00"))

        side("4,00").performClick()
        waitUntil("the rice chosen") { box("4,00") == "Selected" }
        assertEquals("Unselected", box("3,00"))
    }

    /** The rows of [list], each bound afresh. */
    private fun rows(list: RecyclerView): Sequence<View> {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).asSequence().map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            holder.itemView
        }
    }

    /** A view's texts (a name drawn by Compose is read from its spoken description). */
    private fun texts(view: View): List<String> = listOfNotNull(view.contentDescription?.toString()) + when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
