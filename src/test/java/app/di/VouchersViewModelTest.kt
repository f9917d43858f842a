package app.di

import com.privomex.vouchers.BalanceState
import com.privomex.vouchers.RedemptionResult
import com.privomex.vouchers.VouchersViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The vouchers tab's view model from the app's own component, on the app's shared Retrofit: for a
 * signed-in user it loads the account credit from the backend; a code the market does not take is
 * refused and the credit stays.
 */
@RunWith(RobolectricTestRunner::class)
class VouchersViewModelTest : BackendAppTest() {
    @Test
    fun loadsTheCreditAndRedeemsAGiftCardThroughTheBackend() {
        signIn("demo@example.com", "demo-pass-1")
        val formatter = component.moneyFormatter()

        val viewModel = viewModelProvider()[VouchersViewModel::class.java]
        // The demo user's credit in stubs/backend/data/vouchers.json.
        waitUntil { viewModel.viewState.value.accountCreditUiState != BalanceState.Loading }
        assertEquals(BalanceState.Success(formatter.format(12.5)), viewModel.viewState.value.accountCreditUiState)

        // The app's market (PL) takes neither gift cards nor paycodes: a code is refused, the credit stays.
        viewModel.onRedeemButtonClick("7K9M2P4R6T8X")
        waitUntil { viewModel.viewState.value.redemptionUiState != null }
        assertTrue(viewModel.viewState.value.redemptionUiState is RedemptionResult.RedemptionFailed)
        assertEquals(BalanceState.Success(formatter.format(12.5)), viewModel.viewState.value.accountCreditUiState)
    }
}
