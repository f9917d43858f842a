package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.basket.events.StadiumMapDialogEvent
import com.renvalio.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** the menu's stadium map link (StadiumMapDialogEvent) opens the stadium map dialog with its title. */
@RunWith(RobolectricTestRunner::class)
class StadiumMapDialogTest : MenuEventTest() {

    @Test
    fun theStadiumMapLinkOpensTheMapDialog() {
        val (activity, viewModel) = openMenu()
        viewModel.dispatchUiEvent(StadiumMapDialogEvent)
        val dialog = { activity.supportFragmentManager.findFragmentByTag("stadium_maps_dialog") as DialogFragment? }
        waitUntil("the stadium map dialog") { dialog()?.view != null }
        val title = activity.getString(R.string.stadium_map_dialog_title)
        assertTrue(texts(dialog()!!.requireView()).toString(), texts(dialog()!!.requireView()).contains(title))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
