package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import app.basket.events.OpenNotesScreenEvent
import com.renvalio.app.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * on the basket page (opened from the menu's basket tray), a line's notes button (OpenNotesScreenEvent, as the
 * line dispatches it) opens the basket's notes sheet with the add-note title; a note added there reaches the basket's line.
 * The display basket is observed only by the basket page, so its line is read once the page shows it.
 */
@RunWith(RobolectricTestRunner::class)
class BasketNotesSheetTest : MenuEventTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aLinesNotesButtonOpensTheNotesSheetAndTheNoteReachesTheBasket() {
        val (activity, viewModel) = openMenu()
        views(row(activity.findViewById(R.id.menuRecyclerView), "Lemonade")).first { it is TextView && it.text.toString() == "+" }.performClick()
        waitUntil("the basket's line") { viewModel.basketData.value?.norsaRix?.products?.isNotEmpty() == true }
        compose.onNodeWithText(activity.getString(R.string.basket_tray_complete_status)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Lemonade").fetchSemanticsNodes().isNotEmpty() }
        waitUntil("the basket page's line") { viewModel.displayBasketData.value?.basketItems?.isNotEmpty() == true }

        viewModel.dispatchUiEvent(OpenNotesScreenEvent(viewModel.displayBasketData.value!!.basketItems.first()))
        val title = activity.getString(R.string.basket_add_note_screen_add_title)
        waitUntil("the notes sheet") { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("No ice")
        compose.onNodeWithText(activity.getString(R.string.basket_add_note_screen_add_button)).performClick()
        waitUntil("the note in the basket") { viewModel.basketData.value?.norsaRix?.products?.first()?.customerNotes == "No ice" }
    }

    private fun row(list: RecyclerView, text: String): View {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).asSequence().map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            holder.itemView
        }.first { row -> views(row).any { it is TextView && it.text.toString() == text } }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
