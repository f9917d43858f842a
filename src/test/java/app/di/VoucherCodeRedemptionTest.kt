package app.di

import app.config2.CountryCode
import app.linkify.UiText
import com.privomex.vouchers.BalanceState
import com.privomex.vouchers.RedemptionResult
import com.privomex.vouchers.VouchersViewModel
import com.renvalio.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The vouchers tab's view model as the component wires it, in a market that takes gift cards (UK): a gift card
 * of the backend's data (stubs/backend/data/vouchers.json) is redeemed into the signed-in user's credit, and a
 * well-formed code that the backend does not know is refused with the app's redemption error.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherCodeRedemptionTest : BackendAppTest() {
    @Test
    fun aKnownGiftCardIsRedeemedAndAnUnknownCodeRefused() {
        signIn("demo@example.com", "demo-pass-1")
        val formatter = component.moneyFormatter()
        val viewModel = VouchersViewModels.vouchersViewModel(component.appBindings, CountryCode.UK) as VouchersViewModel
        waitUntil("the credit") { viewModel.viewState.value.accountCreditUiState == BalanceState.Success(formatter.format(12.5)) }

        // The 15.00 gift card: the reloaded balance includes it.
        viewModel.onRedeemButtonClick("7k9m2p4r6t8x")
        waitUntil("the redeemed credit") { viewModel.viewState.value.accountCreditUiState == BalanceState.Success(formatter.format(27.5)) }

        viewModel.onRedeemButtonClick("2C4D6F8G9H3J")
        waitUntil("the refusal") { viewModel.viewState.value.redemptionUiState != null }
        assertEquals(
            RedemptionResult.RedemptionFailed(UiText.fromResource(R.string.vouchers_error_redemption_text)),
            viewModel.viewState.value.redemptionUiState,
        )
        assertEquals(BalanceState.Success(formatter.format(27.5)), viewModel.viewState.value.accountCreditUiState)
    }
}
