package app.di

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.basket.events.BasketOpenedEvent
import com.renvalio.app.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** the menu's alcohol licence link (BasketOpenedEvent) opens the licence page with its title. */
@RunWith(RobolectricTestRunner::class)
class MenuAlcoholLicenceTest : MenuEventTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theLicenceLinkOpensTheLicencePage() {
        val (activity, viewModel) = openMenu()
        viewModel.dispatchUiEvent(BasketOpenedEvent)
        val title = activity.getString(R.string.alcohol_license_title)
        waitUntil("the licence page") { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
    }
}
