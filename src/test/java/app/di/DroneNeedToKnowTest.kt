package app.di

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.basket.events.ToDroneNeedToKnowEvent
import com.renvalio.app.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** the why-drone sheet's try-drone button (ToDroneNeedToKnowEvent) opens the drone need-to-know page with its header. */
@RunWith(RobolectricTestRunner::class)
class DroneNeedToKnowTest : MenuEventTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun tryingTheDroneOpensTheNeedToKnowPage() {
        val (activity, viewModel) = openMenu()
        viewModel.dispatchUiEvent(ToDroneNeedToKnowEvent)
        val header = activity.getString(R.string.drone_need_to_know_header)
        waitUntil("the need-to-know page") { compose.onAllNodesWithText(header).fetchSemanticsNodes().isNotEmpty() }
    }
}
