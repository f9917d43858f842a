package app.di

import app.branding2.VariantStringResourcePicker
import accountinfo.ui.AccountInfoState
import androidx.appcompat.app.AppCompatDelegate
import app.account3.NameError
import com.renvalio.account.accountinfo.compose.ui.AccountInfoViewModel
import app.auth6.AuthState
import app.state2.PersonalDetailsState
import com.renvalio.account.accountinfo.viewmodel.PersonalDetailsViewModel
import com.renvalio.app.R
import com.renvalio.authorization.ui.fragments.deleteaccount.viewmodel.DeleteAccountSuccessViewModel
import com.privomex.exclusions.viewmodel.ExclusionsViewModel
import com.renvalio.language.ui.LanguageViewModel
import contentclick.ContentClickAction
import contentclick.ElroRoContent
import contentclick.ExclusionState
import contentclick.ProductType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import personaldetails.PersonalDetailsData

/**
 * the view models of the screens that the Settings tab's container routes to, from the
 * app's component: personal details show the signed-in account, the language list marks the app's
 * language and a choice becomes the app's locale, the delete-account success text names the brand,
 * a temporary alcohol exclusion is confirmed, stored by the backend and read back, and account info
 * shows the consumer from the backend and refuses a name without letters before sending anything.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensViewModelsTest : BackendAppTest() {

    @Test
    fun personalDetailsShowTheSignedInAccount() {
        signIn("demo@example.com", "demo-pass-1")
        waitUntil("the session") { component.appBindings.sessionProvider.observeAuthState().value is AuthState.LoggedIn }
        val vm = viewModelProvider()[PersonalDetailsViewModel::class.java]
        waitUntil("the details") { vm.uiState.value is PersonalDetailsState.Success }
        val details = (vm.uiState.value as PersonalDetailsState.Success).personalDetailsData
        assertEquals(PersonalDetailsData("Dana Demo", "demo@example.com", guestUser = false), details)
    }

    @Test
    fun languageListMarksOneLanguageAndAChoiceBecomesTheAppLocale() {
        // AppCompat hands the app's locales to the platform through a live AppCompat activity's delegate.
        val screen = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java)
            .also { it.get().setTheme(com.renvalio.app.R.style.Theme_App) }.setup().get()
        val vm = viewModelProvider(screen)[LanguageViewModel::class.java]
        waitUntil("the language list") { vm.uiState.value.displayList.isNotEmpty() }
        val list = vm.uiState.value.displayList
        assertEquals(1, list.count { it.isSelected })
        val other = list.first { !it.isSelected }
        vm.changeLanguage(other)
        assertEquals(other.identifier, AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun deleteAccountSuccessTextNamesTheBrand() {
        val vm = viewModelProvider()[DeleteAccountSuccessViewModel::class.java]
        val body = vm.state.value.body(R.string.auth_account_delete_success_body)
        val brand = app.getString(VariantStringResourcePicker(component.appConfiguration()).brandNameResource)
        assertEquals("Your $brand account has been deleted.", body)
        assertFalse(brand.isEmpty())
    }

    @Test
    fun aConfirmedTemporaryExclusionIsStoredAndReadBack() {
        signIn("demo@example.com", "demo-pass-1")
        val vm = viewModelProvider()[ExclusionsViewModel::class.java]
        waitUntil("the exclusions") { vm.displayState.value is ElroRoContent.SuccessContent }
        val alcohol = (vm.displayState.value as ElroRoContent.SuccessContent).sections.first { it.productType == ProductType.ALCOHOL }
        assertTrue(alcohol.items.first { it.isSelected } is ExclusionState.NotExcluded)

        vm.dispatch(ContentClickAction.ItemSelected(ProductType.ALCOHOL, alcohol.items.first { it is ExclusionState.TemporaryExcluded }))
        vm.dispatch(ContentClickAction.SaveButtonPressed)
        assertTrue((vm.displayState.value as ElroRoContent.SuccessContent).showSaveConfirmationDialog)
        vm.dispatch(ContentClickAction.ConfirmSave)
        waitUntil("the update") { (vm.displayState.value as? ElroRoContent.SuccessContent)?.isUpdating == false }

        // A new screen reads the stored exclusion back: hidden for a while, and no option can change until it ends.
        val second = viewModelProvider()[ExclusionsViewModel::class.java]
        waitUntil("the stored exclusions") { second.displayState.value is ElroRoContent.SuccessContent }
        val stored = (second.displayState.value as ElroRoContent.SuccessContent).sections.first { it.productType == ProductType.ALCOHOL }
        val selected = stored.items.single { it.isSelected }
        assertTrue(selected is ExclusionState.TemporaryExcluded && selected.isSelectedByBackend)
        assertTrue(stored.items.none { it.isEnabled })
    }

    @Test
    fun accountInfoShowsTheConsumerAndRefusesANameWithoutLetters() {
        signIn("demo@example.com", "demo-pass-1")
        val vm = viewModelProvider()[AccountInfoViewModel::class.java]
        waitUntil("the account") { vm.uiState.value !is AccountInfoState.Loading }
        val shown = vm.uiState.value as AccountInfoState.AccountInfoDisplayed
        assertEquals("Dana Demo", shown.uiModel.name)
        assertEquals("demo@example.com", shown.uiModel.emailAddress)
        assertFalse(shown.uiModel.submitButtonEnabled)

        vm.submitChanges(AccountInfoViewModel.AccountInfoFormData("1234", "demo@example.com", shown.uiModel.phoneNumber))
        waitUntil("the name check") { (vm.uiState.value as? AccountInfoState.AccountInfoDisplayed)?.errors?.nameError != null }
        assertEquals(NameError.Invalid, (vm.uiState.value as AccountInfoState.AccountInfoDisplayed).errors.nameError)
    }
}
