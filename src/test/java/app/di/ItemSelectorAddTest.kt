package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.basket.events.AddToBasketEvent
import app.basket.events.IncompleteBasketEvent
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.viewmodel.ItemSelectorViewModel
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * a dish with a required choice (the Calzone's filling) opens the item selector sheet from the menu;
 * its add is refused until a filling is chosen, and then adds the dish, which the basket holds.
 */
@RunWith(RobolectricTestRunner::class)
class ItemSelectorAddTest : BackendAppTest() {

    @Test
    fun theSheetRefusesAnAddWithoutTheFillingAndAddsWithIt() {
        validateNetwork()
        val intent = MenuFromSerpDestination("nonna-rosa", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122)
            .createIntent(app)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.menuRecyclerView)!!
        waitUntil("the restaurant's menu") { (menu.adapter?.itemCount ?: 0) >= 3 }
        row(menu, "Calzone").performClick()
        val sheet = { activity.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as DialogFragment? }
        waitUntil("the item selector") { sheet()?.dialog?.isShowing == true }
        val content = sheet()!!.dialog!!.window!!.decorView
        val selector = ViewModelProvider(sheet()!!)[ItemSelectorViewModel::class.java]

        // no filling chosen: the add is refused (the sheet points at the missing choice)
        content.findViewById<View>(R.id.disabledStateClickInterceptor).performClick()
        assertTrue(selector.getBasketActionEventData().value.toString(), selector.getBasketActionEventData().value is IncompleteBasketEvent)

        row(content.findViewById(R.id.itemsRecyclerView), "Ham").performClick()
        content.findViewById<View>(R.id.buttonBackground).performClick()
        assertTrue(selector.getBasketActionEventData().value.toString(), selector.getBasketActionEventData().value is AddToBasketEvent)
        val basket = ViewModelProvider(activity)[MenuViewModel::class.java].basketData
        waitUntil("the basket's line") { basket.value?.norsaRix?.products?.isNotEmpty() == true }
        assertEquals(listOf("1014" to 1), basket.value!!.norsaRix.products.map { it.productId to it.quantity })
    }

    /** The row of [list] that shows [text] (a name drawn by Compose is read from its spoken description), bound afresh. */
    private fun row(list: RecyclerView, text: String): View {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).asSequence().map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            holder.itemView
        }.first { row -> texts(row).any { it == text || it.endsWith(", $text") } }
    }

    private fun texts(view: View): List<String> = listOfNotNull(view.contentDescription?.toString()) + when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
