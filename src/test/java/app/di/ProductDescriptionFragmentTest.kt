package app.di

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.renvalio.app.R
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionFragment
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModel
import menu.pdpdescription.state.ProductDetailsDescriptionDisplayState
import menu.pdpdescription.state.ProductDetailsDescriptionViewEvent
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the product description screen: the full-screen dialog, injected through the component's
 * fragment part, shows the title and description the item selector handed to the screen's view
 * model and closes from its back button.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDescriptionFragmentTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTheHandedOverDescriptionAndClosesFromBack() {
        val controller = host()
        val host = controller.get()

        ViewModelProvider(host)[ProductDetailsDescriptionViewModel::class.java].dispatchUiEvent(
            ProductDetailsDescriptionViewEvent.SetDisplayState(
                ProductDetailsDescriptionDisplayState.Loaded("Margherita", "Tomato, mozzarella and basil on a thin crust."),
            ),
        )
        val fragment = ProductDetailsDescriptionFragment.newInstance()
        fragment.show(host.supportFragmentManager, "description")
        compose.onNodeWithText("Margherita").assertExists()
        compose.onNodeWithText("Tomato, mozzarella and basil on a thin crust.").assertExists()

        compose.onNodeWithContentDescription(host.getString(R.string.jet_toolbar_navigation_back_description)).performClick()
        compose.waitForIdle()
        assertTrue(fragment.isRemoving || !fragment.isAdded)
        // AppCompat keeps live activities in a process-wide list (a theme change recreates them): end this one.
        controller.pause().stop().destroy()
    }
}
