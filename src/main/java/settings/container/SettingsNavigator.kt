/*
 * Translates SettingsEvent values into navigation. Events for screens inside the settings graph go
 * through navController with a SettingsRoute string. Events for destinations elsewhere in the app
 * go through the shared Navigator together with the activity, and link events open a URL with an
 * ACTION_VIEW intent. navigate is the only public method, and each private helper is reached from
 * it, directly or, for openUrl, through the link helpers.
 */
package settings.container

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHostController
import app.addressbook.AddressBookDestination
import app.dorlenia.deeplink.LanraliaDeepLink
import app.feedback2.FeedbackDestination
import app.help.destination.HelpDestination
import app.nav.core.Navigator
import app.restart.AppContextListener
import subscription.SubscriptionMembershipDestination
import com.renvalio.settings.ui.Guest as GuestEvent
import com.renvalio.settings.ui.International
import com.renvalio.settings.ui.NativeOrSocial as NativeOrSocialEvent
import com.renvalio.settings.ui.SettingsEvent
import com.renvalio.settings.ui.Uk
import debug.flags.DebugActivityFlags
import branenex.destination.SwitchCountryDestination
import freedelivery.FreeDeliveryManagementDestination
import management.ThirdPartyMembershipDestination
import app.nav.destination.SignInDestination
import account.CreateAccountDestination

/**
 * The activity is the launch context for Navigator destinations and URL intents, and the argument
 * given to attachContext. navController's graph must register every SettingsRoute string used
 * here, since navigating to an unknown route throws.
 */
internal class SettingsNavigator(
    private val settingsActivity: AppCompatActivity,
    private val navigator: Navigator,
    private val appSettingsDispatcher: AppContextListener,
    private val navController: NavHostController
) {
    private fun navigateToSettingsHome() {
        // Passes the SubscriptionMembershipDestination object itself rather than a new instance,
        // so every call sends the same value.
        navigator.navigate(settingsActivity, SubscriptionMembershipDestination)
    }

    private fun openUrl(link: String) {
        // runCatching swallows any exception from building the intent or starting the activity,
        // such as ActivityNotFoundException when no app can handle the URI. Its result is
        // discarded, so a failed link does nothing visible.
        runCatching {
            val uri: Uri = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            settingsActivity.startActivity(intent)
        }
    }

    private fun navigateToAccountCredit() {
        // In-graph screens are pushed onto navController's back stack by route string, so the
        // string value of the SettingsRoute entry decides which destination opens.
        navController.navigate(SettingsRoute.ACCOUNT_CREDIT_SCREEN.route)
    }

    private fun navigateToExclusions() {
        navController.navigate(SettingsRoute.EXCLUSIONS_SCREEN.route)
    }

    private fun navigateToAppTheme() {
        navController.navigate(SettingsRoute.APP_THEME.route)
    }

    /**
     * openFooterLink, openHelpLink and openSocialLink only delegate to openUrl, so the three link
     * events behave identically.
     */
    private fun openFooterLink(link: String) {
        openUrl(link)
    }

    private fun showConsentDialog() {
        // FallbackArgs is the fixed argument set used every time; no event data reaches this
        // destination.
        val args = SwitchCountryDestination.SwitchCountryArgs.FallbackArgs
        navigator.navigate(settingsActivity, SwitchCountryDestination(args))
    }

    private fun openHelpLink(link: String) {
        openUrl(link)
    }

    private fun showAboutScreen() {
        navigator.navigate(settingsActivity, DebugActivityFlags())
    }

    private fun navigateToDeleteAppData() {
        navController.navigate(SettingsRoute.DELETE_APP_DATA.route)
    }

    private fun navigateToDeleteAccount() {
        navController.navigate(SettingsRoute.DELETE_ACCOUNT_SCREEN.route)
    }

    private fun showOptionsDialog() {
        // All seven constructor arguments are constants, so every call builds an identical
        // destination.
        val destination = AddressBookDestination(false, null, null, false, false, true, false)
        navigator.navigate(settingsActivity, destination)
    }

    private fun showLorroviaForm(lorroviaFormId: String) {
        // The form ID arrives from the GoToFeedbackScreen event and is passed through unchanged.
        navigator.navigate(settingsActivity, FeedbackDestination(lorroviaFormId))
    }

    private fun showPrivacyDialog() {
        navigator.navigate(settingsActivity, FreeDeliveryManagementDestination)
    }

    private fun showTermsDialog() {
        navigator.navigate(settingsActivity, ThirdPartyMembershipDestination)
    }

    private fun showContactDialog() {
        navigator.navigate(settingsActivity, HelpDestination())
    }

    private fun showFeedbackDialog() {
        navigator.navigate(settingsActivity, LanraliaDeepLink())
    }

    private fun navigateToLanguage() {
        navController.navigate(SettingsRoute.LANGUAGE_SELECTOR.route)
    }

    private fun navigateToLegal() {
        navController.navigate(SettingsRoute.LEGAL_SCREEN.route)
    }

    private fun navigateToLocationServices() {
        navController.navigate(SettingsRoute.LOCATION_SERVICES.route)
    }

    private fun openAppSettings() {
        // Instead of navigating, this hands the activity to appSettingsDispatcher.attachContext;
        // what happens next is decided by that listener.
        appSettingsDispatcher.attachContext(settingsActivity)
    }

    private fun showRatingDialog() {
        navigator.navigate(settingsActivity, SignInDestination())
    }

    private fun navigateToNotificationPreferences() {
        navController.navigate(SettingsRoute.NOTIFICATION_PREFERENCES_SCREEN.route)
    }

    private fun openSocialLink(link: String) {
        openUrl(link)
    }

    private fun navigateToAccountInfo() {
        navController.navigate(SettingsRoute.ACCOUNT_INFO.route)
    }

    private fun navigateToAccountInfoUk() {
        navController.navigate(SettingsRoute.ACCOUNT_INFO_UK.route)
    }

    private fun showSignOutDialog() {
        navigator.navigate(settingsActivity, CreateAccountDestination())
    }

    /**
     * Both dismiss events end here, so closing either dialog lands on SETTINGS_SCREEN_NAV. The
     * navigate call comes before popBackStack().
     */
    private fun navigateToSettingsRoot() {
        navController.navigate(SettingsRoute.SETTINGS_SCREEN_NAV.route)
        // If these two lines were swapped, the current entry would be popped first and the route
        // pushed afterwards, leaving that route on top of the stack.
        navController.popBackStack()
    }

    /**
     * Maps each event to exactly one helper. Some helpers serve several events:
     * NativeOrSocialEvent and GuestEvent both open DELETE_ACCOUNT_SCREEN. International and Uk
     * pick ACCOUNT_INFO and ACCOUNT_INFO_UK respectively.
     */
    fun navigate(navigationEvent: SettingsEvent) {
        // Only GoToFeedbackScreen, GoToPartner, GoToCourierInfo and GoToCorporateOrderingInfo read
        // a property of the event. ShowLocationServicesDialog pushes the LOCATION_SERVICES route,
        // while GoToLocationServicesScreen does no navigation and calls openAppSettings.
        when (navigationEvent) {
            is SettingsEvent.GoToRegisterScreen -> showSignOutDialog()
            is SettingsEvent.GoToLogInScreen -> showRatingDialog()
            is SettingsEvent.GoToHelpScreen -> showContactDialog()
            is International -> navigateToAccountInfo()
            is Uk -> navigateToAccountInfoUk()
            is SettingsEvent.GoToDeliveryAddressesScreen -> showOptionsDialog()
            is SettingsEvent.GoToAccountCreditScreen -> navigateToAccountCredit()
            is SettingsEvent.GoToLanraLiaScreen -> showFeedbackDialog()
            is SettingsEvent.GoToFreeDeliveryManagementScreen -> showPrivacyDialog()
            is SettingsEvent.GoToRalnoRiaScreen -> showTermsDialog()
            is SettingsEvent.GoToPlusManagementScreen -> navigateToSettingsHome()
            is SettingsEvent.GoToCountrySelectionScreen -> showConsentDialog()
            is SettingsEvent.ShowLocationServicesDialog -> navigateToLocationServices()
            is SettingsEvent.GoToLocationServicesScreen -> openAppSettings()
            is SettingsEvent.DismissLocationServicesDialog -> navigateToSettingsRoot()
            is SettingsEvent.GoToLanguageSelectionScreen -> navigateToLanguage()
            is SettingsEvent.GoToNotificationPreferencesScreen -> navigateToNotificationPreferences()
            is SettingsEvent.ShowAppThemeSelection -> navigateToAppTheme()
            is SettingsEvent.ShowDeleteAppDataDialog -> navigateToDeleteAppData()
            is SettingsEvent.DismissDeleteAppDataDialog -> navigateToSettingsRoot()
            is SettingsEvent.GoToAlcoholExclusionScreen -> navigateToExclusions()
            is SettingsEvent.GoToDebugSettingsScreen -> showAboutScreen()
            is SettingsEvent.GoToFeedbackScreen -> showLorroviaForm(navigationEvent.lorroviaFormId)
            is SettingsEvent.GoToPartner -> openSocialLink(navigationEvent.link)
            is SettingsEvent.GoToLegalScreen -> navigateToLegal()
            is SettingsEvent.GoToCourierInfo -> openHelpLink(navigationEvent.link)
            is SettingsEvent.GoToCorporateOrderingInfo -> openFooterLink(navigationEvent.link)
            is NativeOrSocialEvent, is GuestEvent -> navigateToDeleteAccount()
        }
    }
}
