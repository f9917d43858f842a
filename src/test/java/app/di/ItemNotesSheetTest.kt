package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.basket.events.ShowNotesScreenEvent
import com.renvalio.app.R
import com.renvalio.menu.viewmodel.ItemSelectorViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** the item selector's add-note row (ShowNotesScreenEvent) opens the item notes sheet with the add-note title. */
@RunWith(RobolectricTestRunner::class)
class ItemNotesSheetTest : MenuEventTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theAddNoteRowOpensTheItemNotesSheet() {
        val (activity, _) = openMenu()
        row(activity.findViewById(R.id.menuRecyclerView), "Calzone").performClick()
        val sheet = { activity.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as DialogFragment? }
        waitUntil("the item selector") { sheet()?.dialog?.isShowing == true }
        ViewModelProvider(sheet()!!)[ItemSelectorViewModel::class.java].dispatchUiEvent(ShowNotesScreenEvent("", null, false))
        val title = activity.getString(R.string.basket_add_note_screen_add_title)
        waitUntil("the item notes sheet") { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
    }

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
