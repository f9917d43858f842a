package app.di

import androidx.activity.ComponentActivity
import com.privomex.dynamiccontent.DynamicContentAction
import com.privomex.dynamiccontent.DynamicContentViewModel
import com.privomex.dynamiccontent.UiAction
import dynamiccontent.ui.DynamicContentDialogState
import dynamiccontent.ui.DynamicContentTheme
import dynamiccontent.ui.DynamicContentTitleStyle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Home's dynamic content dialog from the app's component (as DynamicContentContainer's
 * hiltViewModel() reaches it): the content is fetched from the content service by id and shown as
 * a dialog; its close action closes it; an unknown id ends in an error message and no dialog.
 */
@RunWith(RobolectricTestRunner::class)
class DynamicContentViewModelTest : BackendAppTest() {
    @Test
    fun showsTheContentAsADialogAndClosesIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = viewModelProvider(activity).get(DynamicContentViewModel::class.java)
        val events = mutableListOf<UiAction>()
        val screen = MainScope().apply { launch { viewModel.events.collect { events.add(it) } } }

        viewModel.onAction(DynamicContentAction.LoadDynamicContent("welcome-offer"))
        waitUntil("the dialog") { viewModel.state.value is DynamicContentDialogState.Dialog }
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
        waitUntil("the close event") { UiAction.CloseDialog in events }

        viewModel.onAction(DynamicContentAction.LoadDynamicContent("no-such-content"))
        waitUntil("the error message") { events.any { it is UiAction.ShowError } }
        assertEquals(DynamicContentDialogState.None, viewModel.state.value)
        screen.cancel()
    }
}
