package app.di

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.privomex.dynamiccontent.DynamicContentAction
import com.privomex.dynamiccontent.DynamicContentViewModel
import com.privomex.dynamiccontent.UiAction
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dynamiccontent.ui.DynamicContentDialogState
import dynamiccontent.ui.DynamicContentTheme
import dynamiccontent.ui.DynamicContentTitleStyle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * Home's dynamic content dialog from the app's component (as DynamicContentContainer's
 * hiltViewModel() reaches it): the content is fetched from the content service by id and shown as
 * a dialog; its close action closes it; an unknown id ends in an error message and no dialog.
 */
@RunWith(RobolectricTestRunner::class)
class DynamicContentViewModelTest {

    companion object {
        private var backend: BackendServer? = null

        /** Runs before Robolectric creates the Application, so the app's base URLs point here. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start(0).also { System.setProperty("backend.url", it.url()) }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend?.stop()
            System.clearProperty("backend.url")
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val component = (app as GeneratedComponentManager<*>).generatedComponent() as ViewModelComponent.SingletonC

    @Test
    fun showsTheContentAsADialogAndClosesIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = viewModelProvider(activity).get(DynamicContentViewModel::class.java)
        val events = mutableListOf<UiAction>()
        val screen = MainScope().apply { launch { viewModel.events.collect { events.add(it) } } }

        viewModel.onAction(DynamicContentAction.LoadDynamicContent("welcome-offer"))
        awaitUntil("the dialog") { viewModel.state.value is DynamicContentDialogState.Dialog }
        val dialog = (viewModel.state.value as DynamicContentDialogState.Dialog).uiModel
        assertEquals("10 z\u0142 off your first order", dialog.title)
        assertEquals(DynamicContentTheme.BERRY_SUBTLE, dialog.theme)
        assertEquals(DynamicContentTitleStyle.PROMINENT, dialog.titleStyle)
        assertEquals("https://example.invalid/img/welcome-offer.png", dialog.image?.url)
        assertEquals("Claim voucher", dialog.primaryActionUiModel.text)
        assertTrue(dialog.dismissOnClickOutside)

        // "Not now" is a close action: the dialog goes and the screen is told to close it.
        dialog.secondaryActionUiModel!!.onAction()
        assertEquals(DynamicContentDialogState.None, viewModel.state.value)
        awaitUntil("the close event") { UiAction.CloseDialog in events }

        viewModel.onAction(DynamicContentAction.LoadDynamicContent("no-such-content"))
        awaitUntil("the error message") { events.any { it is UiAction.ShowError } }
        assertEquals(DynamicContentDialogState.None, viewModel.state.value)
        screen.cancel()
    }

    /** Runs the main looper until [done] holds (the fetch itself runs off the main thread). */
    private fun awaitUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The activity's Hilt view model factory, built from the component's activity part. */
    private fun viewModelProvider(activity: ComponentActivity): ViewModelProvider {
        val retained = component.retainedComponentBuilder()
            .savedStateHandleHolder(SavedStateHandleHolder(activity.defaultViewModelCreationExtras))
            .build() as ViewModelComponent.ActivityRetainedC
        val activityPart = retained.activityComponentBuilder().activity(activity).build() as ViewModelComponent.ActivityC
        val factory = HiltViewModelFactory(
            activityPart.viewModelKeys, activity.defaultViewModelProviderFactory, activityPart.viewModelComponentBuilder,
        )
        return ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
    }
}
