package app.di

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.renvalio.app.R
import com.renvalio.menu.ui.MenuActivity
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the group order from the menu link: the landing page's group-order icon opens the create-group
 * screen; inviting makes the backend's group basket, "add items" goes back to the menu, whose icon then opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ValviVanFromMenuTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theGroupOrderIconLeadsToTheGroupBasket() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1") // group ordering asks for a login
        val intent = MenuFromSerpDestination("nonna-rosa", MenuOrigin.SERP, latitude = 52.2297, longitude = 21.0122)
            .createIntent(app)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        val toolbar = { activity.findViewById<Toolbar>(R.id.menuToolbar) }
        val iconShows = { toolbar()?.menu?.findItem(R.id.menu_group_order)?.isVisible == true }

        waitUntil("the group-order icon", done = iconShows)
        toolbar().menu.performIdentifierAction(R.id.menu_group_order, 0)
        tap("tag_create_group_invite_button")
        tap("tag_create_group_add_items_button")
        waitUntil("the menu's group-order icon again", done = iconShows)
        toolbar().menu.performIdentifierAction(R.id.menu_group_order, 0)
        waitUntil("the group basket") { shows("group_ordering_basket_manage_group_test_tag") }
    }

    private fun shows(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

    /** Waits for the button tagged [tag], scrolls to it (the screen is small) and taps it. */
    private fun tap(tag: String) {
        waitUntil(tag) { shows(tag) }
        compose.onNodeWithTag(tag).performScrollTo().performClick()
    }
}
