package app.di

import android.os.Looper
import androidx.activity.ComponentActivity
import app.linkify.resolve
import app.plus.UiState
import app.upsell.MyTelleNia
import com.privomex.rewards.screen.RewardsViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rewards3.ScreenState
import java.time.Duration

/**
 * The Rewards tab's view model from the app's own component (its assisted factory, as the tab's
 * screen creates it): a guest starts with the plain Rewards title and the brand's Plus name, then
 * gets the stamp cards section (on in the backend's feature configuration) asking to sign in.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsViewModelTest : BackendAppTest() {
    @Test
    fun guestSeesTheStampCardsSectionAskingToSignIn() {
        validateNetwork()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<RewardsViewModel.ViewModelFactory> { it.create(emptyFlow()) }
        val viewModel = viewModelProvider(activity, extras)[RewardsViewModel::class.java]

        val first = viewModel.uiState.value
        assertFalse(first.isLoggedIn)
        assertEquals("Rewards", first.screenTitle.resolve(app.resources))
        assertEquals("Foodly+", first.brandPlusName.resolve(app.resources))

        var content: UiState.Content? = null
        waitUntil("the stamp cards section") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            content = (viewModel.uiState.value as? UiState.Content)?.takeIf { it.content.isNotEmpty() }
            content != null
        }
        val section = content!!.content.single() as MyTelleNia
        assertEquals(ScreenState.LoggedOut, section.state)
    }
}
