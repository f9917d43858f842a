package app.di

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.energylabel.state.DisplayState
import app.energylabel.state.ViewEvent
import com.renvalio.app.R
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsFragment
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the item selector's energy label sheet, shown as the item selector shows it (its state handed to the activity's
 * view model first), injected through the component's fragment part: the titled page (the label's image, off line here, falls back to its error page).
 */
@RunWith(RobolectricTestRunner::class)
class EnergyLabelSheetTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theEnergyLabelSheetShowsTheLargeLabel() {
        val controller = host()
        val host = controller.get()
        // made by the app's view model factory, as the item selector's host makes it, before the sheet reads it
        viewModelProvider(host)[ProductDetailsEnergyLabelDetailsViewModel::class.java]
            .dispatchUiEvent(ViewEvent.InitDisplayState(DisplayState.SuccessState("item-1", "https://img.example/label.png")))
        ProductDetailsEnergyLabelDetailsFragment.createFragment().show(host.supportFragmentManager, "energy")

        compose.onNodeWithText(host.getString(R.string.menu_product_energy_label_details_screen_title)).assertExists()
        controller.pause().stop().destroy()
    }
}
