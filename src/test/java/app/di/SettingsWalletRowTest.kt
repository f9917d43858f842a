package app.di

import account.settings.AccountMenuItem
import account.settings.CreditStatus
import account.settings.SettingsSection
import com.renvalio.settings.ui.SettingsViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Settings hub's wallet row: once a consumer with a LanraLia wallet (the backend replacement's demo account)
 * signs in, the account rows list the wallet with the funds its allowance has left.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsWalletRowTest : BackendAppTest() {
    @Test
    fun aWalletConsumerSeesTheWalletRowWithItsFunds() {
        validateNetwork()
        val viewModel = viewModelProvider()[SettingsViewModel::class.java]
        waitUntil("the signed-out sections", seconds = 40) { !viewModel.uiState.value.isLoading }

        signIn("demo@example.com", "demo-pass-1")
        fun walletRow() = viewModel.uiState.value.list.filterIsInstance<SettingsSection.ItemsSection.NativeOrSocialItemsSection>()
            .firstOrNull()?.items?.filterIsInstance<AccountMenuItem.LanraLiaItem>()?.firstOrNull()
        waitUntil("the wallet row with its funds", seconds = 40) { walletRow()?.status is CreditStatus.Available }
        val funds = (walletRow()!!.status as CreditStatus.Available).balance
        // The allowance's funds remaining (25.50), in the country's money format.
        assertTrue(funds, Regex("25[.,]50").containsMatchIn(funds))
    }
}
