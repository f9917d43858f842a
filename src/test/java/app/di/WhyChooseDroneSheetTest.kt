package app.di

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.basket.events.ShowDroneDeliveryBanner
import menuevents.AlternativeDeliveryEvent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** the menu's drone delivery banner (AlternativeDeliveryEvent) opens the why-drone sheet. */
@RunWith(RobolectricTestRunner::class)
class WhyChooseDroneSheetTest : MenuEventTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theDroneBannerOpensTheWhyDroneSheet() {
        val (_, viewModel) = openMenu()
        viewModel.dispatchUiEvent(AlternativeDeliveryEvent(ShowDroneDeliveryBanner))
        waitUntil("the why-drone sheet") {
            compose.onAllNodes(hasTestTag("WHY_CHOOSE_DRONE_BOTTOM_SHEET_TEST_TAG"), true).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
