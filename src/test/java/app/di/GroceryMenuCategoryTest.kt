package app.di

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.MenuCategoryFragment
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * a grocery store's menu (the backend's store front type Grocery) lists its categories; a category's
 * tile opens the menu's category page with that category's products.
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
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
