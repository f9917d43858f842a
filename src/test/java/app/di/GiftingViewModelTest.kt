package app.di

import app.redemption.GiftingActionType
import app.redemption.RedeemUiState
import com.privomex.plus.gifting.ui.PlusGiftingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Gifting tab's view model from the app's own component against the backend's gift invites
 * (stubs/backend/data/gifting-invites.json): a guest sees the gifted plan with "log in and redeem" (and
 * "not now", shown as close);
 * once signed in the consumer redeems it, and an invite can be redeemed only once.
 */
@RunWith(RobolectricTestRunner::class)
class GiftingViewModelTest : BackendAppTest() {
    @Test
    fun guestSeesTheGiftThenRedeemsItOnceSignedIn() {
        validateNetwork()
        val viewModel = viewModelProvider()[PlusGiftingViewModel::class.java]
        viewModel.load("gift-plus-monthly-1")
        waitUntil("the invite") { (viewModel.uiState.value as? RedeemUiState.Success)?.isLoading == false }
        val invite = viewModel.uiState.value as RedeemUiState.Success
        assertEquals("Plus membership", invite.offerHeader)
        assertEquals(listOf("Free delivery", "Member offers"), invite.benefits.map { it.primary.toString() })
        assertEquals(listOf(GiftingActionType.LOGIN_AND_REDEEM, GiftingActionType.CLOSE), invite.actions.map { it.action })

        signIn("demo@example.com", "demo-pass-1")
        viewModel.redeemGift("gift-plus-monthly-1")
        waitUntil("the redemption") { !(viewModel.uiState.value as RedeemUiState.Success).isActionInProgress }
        assertFalse((viewModel.uiState.value as RedeemUiState.Success).isFailedRedemption)

        // The backend refuses the same invite a second time.
        viewModel.redeemGift("gift-plus-monthly-1")
        waitUntil("the refusal") { (viewModel.uiState.value as RedeemUiState.Success).isFailedRedemption }
        assertFalse((viewModel.uiState.value as RedeemUiState.Success).isActionInProgress)
    }
}
