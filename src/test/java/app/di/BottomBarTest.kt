package app.di

import app.linkify.resolve
import com.privomex.singleactivity.ui.navigation.NavigationComponentsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bottom bar's view model from the app's own component: without a Plus membership it shows
 * home, orders, the plain Rewards tab and settings, in that order (the Rewards slot becomes the
 * brand's Plus hub only for a member).
 */
@RunWith(RobolectricTestRunner::class)
class BottomBarTest : BackendAppTest() {
    @Test
    fun guestGetsFourTabsWithThePlainRewardsTab() {
        val viewModel = viewModelProvider()[NavigationComponentsViewModel::class.java]
        waitUntil("the tabs") { !viewModel.uiState.value.isLoading }

        val items = viewModel.uiState.value.items
        assertEquals(
            listOf("TAG_JET_NAVIGATION_BUTTON_HOME", "TAG_JET_NAVIGATION_BUTTON_ORDERS", "RewardsNavigationItem", "SettingsNavigationItem"),
            items.mapIndexed { index, item -> if (index < 2) item.testTag else item::class.simpleName },
        )
        assertEquals("Rewards", items[2].title.resolve(app.resources))
    }
}
