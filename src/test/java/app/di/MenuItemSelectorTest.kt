package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources4.ViewIds
import com.renvalio.app.R
import com.renvalio.menu.ui.ItemSelector
import com.renvalio.menu.ui.MenuActivity
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * P2 (issue 26): on the menu, a tap on an item with options (Nonna Rosa's Calzone, which needs its filling) opens
 * the item selector; adding it with the filling left empty is refused, with the filling chosen it goes in the basket.
 */
@RunWith(RobolectricTestRunner::class)
class MenuItemSelectorTest : BackendAppTest() {

    // p2t: a draft. The row's tap opens the item selector (its options come from the backend's item details), but
    // the sheet's first frames never settle under Robolectric (the main looper's idle keeps scheduling vsync frames),
    // so the refusal and the add are not reached yet; the println lines show the rows read so far.
    @Ignore("the item selector sheet keeps the main looper busy (endless frames) under Robolectric")
    @Test
    fun anItemWithARequiredOptionIsAddedOnlyWithTheOptionChosen() {
        val menu = openMenu()
        clickRow(menu.findViewById(R.id.menuRecyclerView)!!, "Calzone", ViewIds.simpleItemContainer)
        waitUntil("the item selector") { menu.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") is ItemSelector }
        val selector = menu.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as ItemSelector
        val sheet = selector.dialog!!.window!!.decorView
        val options = sheet.findViewById<RecyclerView>(R.id.itemsRecyclerView)!!
        waitUntil("the options") { rows(options).flatten().containsAll(listOf("Filling", "Ham", "Spinach")) }
        println("SELECTOR " + rows(options))

        tapAdd(sheet)
        waitUntil("the refusal") { rows(options).flatten().any { it.contains("required", true) || it.contains("choose", true) } }
        println("REFUSED " + rows(options))
    }

    private fun openMenu(): FragmentActivity {
        // The selector's loading dots repeat forever; at duration scale 0 animators jump to their end, so the looper can idle.
        android.animation.ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        validateNetwork()
        val intent = MenuFromSerpDestination("nonna-rosa", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122).createIntent(app)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.menuRecyclerView)!!
        waitUntil("the menu") { rows(list).flatten().contains("Calzone") }
        return activity
    }

    /** The add button of the selector's bar, or the overlay that takes its taps while it is disabled. */
    private fun tapAdd(sheet: View) {
        val interceptor = sheet.findViewById<View>(R.id.disabledStateClickInterceptor)
        if (interceptor.visibility == View.VISIBLE) interceptor.performClick() else sheet.findViewById<View>(R.id.buttonBackground).performClick()
    }

    /** Binds the row of [list] that shows [text] into a fresh holder and taps its view [id] (the holder's own listener). */
    private fun clickRow(list: RecyclerView, text: String, id: Int) {
        val position = rows(list).indexOfFirst { text in it }
        assertTrue("no row $text", position >= 0)
        bound(list, position).itemView.findViewById<View>(id).performClick()
    }

    private fun bound(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
    }

    /** The texts of each row of [list]'s adapter. */
    private fun rows(list: RecyclerView): List<List<String>> =
        (0 until (list.adapter?.itemCount ?: 0)).map { texts(bound(list, it).itemView) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
