package app.di

import account.settings.AccountMenuItem
import account.settings.SettingsSection
import com.renvalio.settings.ui.SettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Settings tab's hub from the app's own component: signed out it offers register/log in, help,
 * the app settings, links and the version, with no account rows and no logout; once the user signs in
 * (a registered account at the backend replacement) it greets them by name, lists the account rows
 * starting with personal details, and offers logout.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest : BackendAppTest() {
    @Test
    fun listsTheSectionsForAGuestThenForASignedInUser() {
        validateNetwork()
        val viewModel = viewModelProvider()[SettingsViewModel::class.java]
        waitUntil("the signed-out sections", seconds = 40) { !viewModel.uiState.value.isLoading }
        val guest = viewModel.uiState.value.list
        assertTrue(guest.first() is SettingsSection.AccountState.LoggedOutState)
        assertTrue(guest.any { it is SettingsSection.DisplayHelpSection })
        assertTrue(guest.any { it is SettingsSection.DisplayAppSection })
        assertTrue(guest.any { it is SettingsSection.DisplayLinksSection })
        assertFalse(guest.any { it is SettingsSection.ItemsSection })
        assertFalse(guest.any { it is SettingsSection.DisplayLogoutSection })

        signIn("demo@example.com", "demo-pass-1")
        // The hub combines the session and the account section, each following the sign-in on its own: a list with the
        // signed-in salutation but not yet the account rows can come first, so wait for both.
        waitUntil("the signed-in sections", seconds = 40) {
            viewModel.uiState.value.list.let { list ->
                list.firstOrNull() is SettingsSection.AccountState.LoggedInState.NativeOrSocialLoggedInState && list.any { it is SettingsSection.ItemsSection }
            }
        }
        val signedIn = viewModel.uiState.value.list
        val salutation = signedIn.first() as SettingsSection.AccountState.LoggedInState.NativeOrSocialLoggedInState
        assertEquals("Dana", salutation.name)
        val account = signedIn.filterIsInstance<SettingsSection.ItemsSection.NativeOrSocialItemsSection>().single()
        assertTrue(account.items.first() is AccountMenuItem.PersonalDetailsItem)
        assertTrue(signedIn.any { it is SettingsSection.DisplayLogoutSection })
        assertTrue(signedIn.any { it is SettingsSection.ActionSection.NativeOrSocialActionSection })
    }
}
