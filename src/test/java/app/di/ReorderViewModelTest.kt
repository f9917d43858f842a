package app.di

import androidx.activity.ComponentActivity
import app.reorder4.ReorderValidation
import app.rewards.state.PartnerState
import com.renvalio.reorder.ReorderViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import reorder.ui.composable.ReorderViewModelFactory

/**
 * the reorder view model from the app's component (its assisted factory, as ReorderScreen's creation
 * callback gets it) against the backend, signed in: reordering the demo user's past order gives a new basket, which
 * becomes the current basket, and the screen completes (it opens the menu with that basket); an order the user
 * never placed shows the generic "unavailable" dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ReorderViewModelTest : BackendAppTest() {

    private fun reorderViewModel(orderId: String): ReorderViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val params = ReorderValidation.Valid("101", "Nonna Rosa", "A1B2", orderId, "nonna-rosa", null)
        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<ReorderViewModelFactory> { it.create(params) }
        return viewModelProvider(activity, extras)[ReorderViewModel::class.java]
    }

    @Test
    fun reorderingAPastOrderMakesItsNewBasketCurrent() {
        signIn("demo@example.com", "demo-pass-1") // the reorder service asks for the user's token

        val reorder = reorderViewModel("500001")
        waitUntil("the reorder") { reorder.uiModel.value != PartnerState.Loading }
        assertTrue(reorder.uiModel.value.toString(), reorder.uiModel.value is PartnerState.Completion)
        val current = runBlocking { component.appBindings.basketCacheRepository.getBasketMetaData() }
        assertFalse(current.toString(), current.basketId.isNullOrBlank())
        assertEquals("nonna-rosa", current.restaurantSeoName)

        val unknown = reorderViewModel("999999")
        waitUntil("the failed reorder") { unknown.uiModel.value != PartnerState.Loading }
        assertTrue(unknown.uiModel.value.toString(), unknown.uiModel.value is PartnerState.Unavailable.Generic)
    }
}
