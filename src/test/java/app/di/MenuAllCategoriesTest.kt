package app.di

import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import com.renvalio.menu.ui.AllCategoriesBottomSheetFragment
import com.renvalio.menu.ui.MenuActivity
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the category bar's all-categories button on the menu's landing page opens the all-categories sheet,
 * which lists every category of the restaurant's menu.
 */
@RunWith(RobolectricTestRunner::class)
class MenuAllCategoriesTest : BackendAppTest() {

    @Test
    fun theAllCategoriesButtonOpensTheSheetWithTheMenusCategories() {
        validateNetwork()
        val intent = MenuFromSerpDestination("nonna-rosa", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122)
            .createIntent(app)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val categories = activity.findViewById<RecyclerView>(R.id.categoryBarRecyclerView)!!
        waitUntil("the restaurant's menu") { (categories.adapter?.itemCount ?: 0) >= 2 }

        activity.findViewById<android.view.View>(R.id.allCategoriesButton)!!.performClick()
        waitUntil("the all-categories sheet") {
            activity.supportFragmentManager.findFragmentByTag("TAG_ALL_CATEGORIES")?.view != null
        }
        val sheet = activity.supportFragmentManager.findFragmentByTag("TAG_ALL_CATEGORIES") as AllCategoriesBottomSheetFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(categories.adapter!!.itemCount, list.adapter!!.itemCount)
    }
}
