package app.di

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.robolectric.Robolectric

/** Opens a restaurant's menu from the search page's link and hands back the activity and its menu view model. */
abstract class MenuEventTest : BackendAppTest() {

    protected fun openMenu(): Pair<MenuActivity, MenuViewModel> {
        validateNetwork()
        val intent = MenuFromSerpDestination("nonna-rosa", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122)
            .createIntent(app)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.menuRecyclerView)!!
        waitUntil("the restaurant's menu") { (menu.adapter?.itemCount ?: 0) >= 3 }
        return activity to ViewModelProvider(activity)[MenuViewModel::class.java]
    }
}
