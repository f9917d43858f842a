package app.di

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.MenuCategoryFragment
import com.renvalio.menu.ui.widget.MenuNote
import java.time.Duration
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * a grocery store's menu (the backend's store front type Grocery) lists its categories; a category's
 * tile opens the menu's category page with that category's products, whose description note expands to each new text.
 */
@RunWith(RobolectricTestRunner::class)
class GroceryMenuCategoryTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aGroceryCategoryTileOpensTheCategoryPage() {
        validateNetwork()
        val intent = MenuFromSerpDestination("corner-grocery", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122)
            .createIntent(app)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.menuRecyclerView)!!
        waitUntil("the grocery's categories") { (menu.adapter?.itemCount ?: 0) >= 3 }
        menu.scrollToPosition(1) // the store's header fills the small screen
        waitUntil("the Fruit tile") { compose.onAllNodesWithText("Fruit").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Fruit").performClick()

        waitUntil("the category page with its products") {
            val page = activity.supportFragmentManager.fragments.filterIsInstance<MenuCategoryFragment>().firstOrNull()
            page?.view?.let { "Apples 1 kg" in texts(it) } == true
        }

        // its description note, given a category's one-line description and then another's longer one (a sub category chosen)
        val note = activity.supportFragmentManager.fragments.filterIsInstance<MenuCategoryFragment>().first()
            .requireView().findViewById<MenuNote>(R.id.categoryDescription)
        note.text = "Fresh fruit"
        note.isVisible = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val collapsed = note.height
        note.text = "Fresh fruit\nfrom local farms\ndelivered daily"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        note.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(note.findViewById<View>(R.id.expandButton).isVisible)
        assertTrue("${note.height} > $collapsed", note.height > collapsed)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
