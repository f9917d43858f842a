package app.di

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.renvalio.app.R
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionFragment
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModel
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import menu.pdpdescription.state.ProductDetailsDescriptionDisplayState
import menu.pdpdescription.state.ProductDetailsDescriptionViewEvent
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * tst7: the product description screen (P2): the full-screen dialog, injected through the component's
 * fragment part, shows the title and description the item selector handed to the screen's view
 * model and closes from its back button.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDescriptionFragmentTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** A host activity whose component is the app's activity component (the item selector's host). */
    class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
        lateinit var component: Any
        override fun generatedComponent(): Any = component
    }

    @Test
    fun showsTheHandedOverDescriptionAndClosesFromBack() {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        val host = controller.get()
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(host.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        host.component = retained.activityComponentBuilder().activity(host).build()
        host.setTheme(R.style.Theme_App)
        controller.setup()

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
