/*
 * Turns settings-screen UI events into tracking calls and outgoing events on two channels.
 * processUiEvent dispatches each SettingsUiEvent2 to one private handler. Most handlers record an
 * option click with settingsTracker under a key from the companion object, then send a
 * SettingsEvent on navigationEvents. The logout outcome and the app-version click counter send
 * SettingsUiEvent values on messageEvents instead. Both channels are created without a capacity,
 * so each send suspends the handler, and so processUiEvent, until a collector obtained through
 * getNavigationEventsFlow or getMessageEventsFlow receives it.
 */
package com.renvalio.settings.ui

import account.info2.AccountMode
import account.info2.AccountModeByCountry
import account.settings.CreditState
import app.business.WebsiteUrls
import app.logout2.LogoutUseCase
import com.renvalio.app.prefs.AppPreferences
import tracking.SettingsTracker
import kotlinx.coroutines.channels.Channel
import result.Result as Result2

/**
 * Each dependency serves specific handlers: logoutUseCase runs logout, renvaLioPreferences
 * supplies the installation id, dynamicConfig supplies the courier, corporate ordering and partner
 * URLs, and personalDetailsCountryConfig picks the account-info destination.
 */
class UiEventProcessor internal constructor(
    private val logoutUseCase: LogoutUseCase,
    private val renvaLioPreferences: AppPreferences,
    private val dynamicConfig: WebsiteUrls,
    private val settingsTracker: SettingsTracker,
    private val personalDetailsCountryConfig: AccountModeByCountry
) {

    /**
     * With no capacity argument a send waits for a receiver, so if nothing collects this channel
     * the sending handler stays suspended.
     */
    private val navigationEvents = Channel<SettingsEvent>()
    /**
     * Carries one-off messages such as the logout outcome, the installation id and the click
     * countdown, rather than screen changes.
     */
    private val messageEvents = Channel<SettingsUiEvent>()

    /**
     * Time in milliseconds of the last counted version click; 0 means no run is in progress, so
     * the next click starts a fresh run.
     */
    private var lastVersionClickTime: Long = 0
    /**
     * Clicks counted in the current run; cleared after reaching REQUIRED_CLICK_COUNT or after a
     * gap of a second or more.
     */
    private var versionClickCount = 0

    /**
     * Each branch awaits its handler, so this call returns only after any event it sends has been
     * received. Both ShopperType cases are tracked under the same deleteAccount key but send
     * different destinations.
     */
    suspend fun processUiEvent(uiEvent: SettingsUiEvent2) {
        when (uiEvent) {
            // ACCOUNT:
            is SettingsUiEvent2.CreateAccountClicked -> handleSignupClick()
            is SettingsUiEvent2.LogInClicked -> handleLoginClick()
            is SettingsUiEvent2.PersonalDetailsClicked -> handleAccountInfoClick()
            is SettingsUiEvent2.DeliveryAddressesClicked -> handleDeliveryAddressesClick()
            is SettingsUiEvent2.AccountCreditClicked -> handleAccountCreditClick()
            is SettingsUiEvent2.FreeDeliveryManagementClicked -> handleFreeDeliveryManagementClick()
            is SettingsUiEvent2.RalnoRiaClicked -> handleRalnoRiaClick()
            is SettingsUiEvent2.PlusManagementClicked -> handleSubscriptionManagementClick()
            is SettingsUiEvent2.LanraLiaClicked -> handleLanraLiaBalanceClick(uiEvent.balanceStatus)

            // PREFERENCES:
            is SettingsUiEvent2.AppThemeClicked -> handleAppThemeClick()
            is SettingsUiEvent2.LocationServicesClicked -> handleLocationServicesClick()
            is SettingsUiEvent2.LanguageClicked -> handleLanguageSwitcherClick()
            is SettingsUiEvent2.CountryClicked -> handleCountrySwitcherClick()
            is SettingsUiEvent2.NotificationsClicked -> handleNotificationPreferencesClick()
            is SettingsUiEvent2.DeleteAppDataClicked -> handleSupportClick()
            // APP:
            is SettingsUiEvent2.DebugClicked -> handleDebugClick()
            is SettingsUiEvent2.HelpClicked -> handleHelpClick()
            is SettingsUiEvent2.FeedbackClicked -> handleFeedbackClick(uiEvent.lorroviaFormId)
            is SettingsUiEvent2.LegalClicked -> handleLegalClick()
            // MORE:
            is SettingsUiEvent2.CourierClicked -> handleCourierClick()
            is SettingsUiEvent2.CorporateOrderingClicked -> handleCorporateOrderingClick()
            is SettingsUiEvent2.PartnerClicked -> handlePartnerClick()

            is SettingsUiEvent2.LogOutClicked -> handleLogOutClick()

            is SettingsUiEvent2.ShopperType.ShopperNativeOrSocial -> handleDeleteAccountConfirmClick()
            is SettingsUiEvent2.ShopperType.ShopperGuest -> handleDeleteAccountClick()

            is SettingsUiEvent2.AppVersionNumberClicked -> handleAppVersionNumberClick()
            is SettingsUiEvent2.AlcoholExclusionClicked -> handleExclusionsClick()

        }
    }

    /**
     * These return the channels themselves, not Flow wrappers; each sent event reaches only one
     * receiver, so two collectors of one channel would split its events.
     */
    fun getMessageEventsFlow() = messageEvents
    fun getNavigationEventsFlow() = navigationEvents

    // ACCOUNT:

    private suspend fun handleLogOutClick() {
        settingsTracker.trackOptionClick(logout)
        // The click is tracked before logout runs, whatever its result; the use case outcome alone
        // decides which message is sent.
        when (val result = logoutUseCase.onLogout()) {
            is Result2.Success<*> -> messageEvents.send(SettingsUiEvent.LogoutSuccessful)
            is Result2.Error<*> -> messageEvents.send(SettingsUiEvent.LogoutFailed)
        }
    }

    private suspend fun handleAppThemeClick() {
        settingsTracker.trackOptionClick(appTheme)
        navigationEvents.send(SettingsEvent.ShowAppThemeSelection)
    }
    private suspend fun handleLocationServicesClick() {
        settingsTracker.trackOptionClick(locationServices)
        navigationEvents.send(SettingsEvent.ShowLocationServicesDialog)
    }

    private suspend fun handleCourierClick() {
        settingsTracker.trackOptionClick(courierSignUp)
        // The URL is read from dynamicConfig at click time and carried inside the event, so the
        // receiver needs no access to the configuration.
        navigationEvents.send(SettingsEvent.GoToCourierInfo(dynamicConfig.courierSignupUrl()))
    }

    private suspend fun handleCorporateOrderingClick() {
        settingsTracker.trackOptionClick(corporateOrdering)
        navigationEvents.send(SettingsEvent.GoToCorporateOrderingInfo(dynamicConfig.corporateOrderingUrl()))
    }
    private suspend fun handlePartnerClick() {
        settingsTracker.trackOptionClick(partnerWithUs)
        navigationEvents.send(SettingsEvent.GoToPartner(dynamicConfig.partnerSignupUrl()))
    }

    private suspend fun handleSignupClick() {
        settingsTracker.trackOptionClick(signup)
        navigationEvents.send(SettingsEvent.GoToRegisterScreen)
    }

    private suspend fun handleFeedbackClick(lorroviaFormId: String) {
        settingsTracker.trackOptionClick(feedback)
        // The form id arrives with the UI event and is forwarded unchanged.
        navigationEvents.send(SettingsEvent.GoToFeedbackScreen(lorroviaFormId))
    }

    private suspend fun handleLegalClick() {
        settingsTracker.trackOptionClick(legal)
        navigationEvents.send(SettingsEvent.GoToLegalScreen)
    }

    private suspend fun handleLoginClick() {
        settingsTracker.trackOptionClick(login)
        navigationEvents.send(SettingsEvent.GoToLogInScreen)
    }
    private suspend fun handleDebugClick() {
        settingsTracker.trackOptionClick(debug)
        navigationEvents.send(SettingsEvent.GoToDebugSettingsScreen)
    }

    private suspend fun handleHelpClick() {
        settingsTracker.trackOptionClick(help)
        navigationEvents.send(SettingsEvent.GoToHelpScreen)
    }

    private suspend fun handleLanguageSwitcherClick() {
        settingsTracker.trackOptionClick(languageSwitcher)
        navigationEvents.send(SettingsEvent.GoToLanguageSelectionScreen)
    }
    private suspend fun handleCountrySwitcherClick() {
        settingsTracker.trackOptionClick(countrySwitcher)
        navigationEvents.send(SettingsEvent.GoToCountrySelectionScreen)
    }

    private suspend fun handleAppVersionNumberClick() {
        // Wall-clock milliseconds, compared only with the previous click's time.
        val clickTime = System.currentTimeMillis()

        // A click 1000 ms or more after the previous counted click only resets the run and is not
        // itself counted: two clicks 500 ms apart give count 2, a third 1200 ms later resets to 0,
        // and a fourth starts a new run at 1.
        when {
            // If we should reset our click counter
            lastVersionClickTime != 0L && (clickTime - lastVersionClickTime) >= 1000L -> resetVersionClickCounter()
            else -> {
                // The gap is measured from the previous click, not from the start of the run, so a
                // slow but steady run can go on indefinitely.
                lastVersionClickTime = clickTime

                // Pre-increment: the seventh click of a run makes the count 7, sends the
                // installation id and clears the run, so another seven clicks are needed to send
                // it again.
                if (++versionClickCount >= REQUIRED_CLICK_COUNT) {
                    val installationId = renvaLioPreferences.getInstallationId()
                    messageEvents.send(SettingsUiEvent.InstallationIdCopied(installationId))
                    resetVersionClickCounter()
                } else if (versionClickCount > 2) {
                    messageEvents.send(SettingsUiEvent.ClicksUntilInstallationIdCopied(REQUIRED_CLICK_COUNT - versionClickCount))
                }
            }
        }
    }

    /**
     * Clearing the time to 0 makes the next click take the counting branch, however long after
     * this it comes.
     */
    private fun resetVersionClickCounter() {
        lastVersionClickTime = 0L
        versionClickCount = 0
    }

    private suspend fun handleAccountInfoClick() {
        settingsTracker.trackOptionClick(accountInfo)
        // The mode is read on every click: Full sends International and ReadOnly sends Uk.
        when (personalDetailsCountryConfig.get()) {
            AccountMode.Full -> navigationEvents.send(International)
            AccountMode.ReadOnly -> navigationEvents.send(Uk)
        }
    }
    private suspend fun handleDeliveryAddressesClick() {
        settingsTracker.trackOptionClick(deliveryAddresses)
        navigationEvents.send(SettingsEvent.GoToDeliveryAddressesScreen)
    }
    private suspend fun handleAccountCreditClick() {
        settingsTracker.trackOptionClick(accountCredit)
        navigationEvents.send(SettingsEvent.GoToAccountCreditScreen)
    }

    private suspend fun handleLanraLiaBalanceClick(balanceStatus: CreditState) {
        settingsTracker.trackOptionClick(lanraLiaBalance)
        // The balance is tracked only for an Available state; any other state still tracks the
        // option click and navigates.
        if (balanceStatus is CreditState.Available) settingsTracker.trackBalanceSelect(balanceStatus.balance)
        navigationEvents.send(SettingsEvent.GoToLanraLiaScreen)
    }


    private suspend fun handleExclusionsClick() {
        settingsTracker.trackOptionClick(alcoholExclusions)
        navigationEvents.send(SettingsEvent.GoToAlcoholExclusionScreen)
    }
    private suspend fun handleNotificationPreferencesClick() {
        settingsTracker.trackOptionClick(notificationPreferences)
        navigationEvents.send(SettingsEvent.GoToNotificationPreferencesScreen)
    }
    /**
     * Sends the delete-app-data dialog event with no tracking call, unlike the other handlers.
     */
    private suspend fun handleSupportClick() {
        navigationEvents.send(SettingsEvent.ShowDeleteAppDataDialog)
    }

    private suspend fun handleFreeDeliveryManagementClick() {
        settingsTracker.trackOptionClick(freeDeliveryManagement)
        navigationEvents.send(SettingsEvent.GoToFreeDeliveryManagementScreen)
    }
    private suspend fun handleRalnoRiaClick() {
        settingsTracker.trackOptionClick(ralnoRia)
        navigationEvents.send(SettingsEvent.GoToRalnoRiaScreen)
    }
    private suspend fun handleSubscriptionManagementClick() {
        settingsTracker.trackOptionClick(subscriptionManagement)
        navigationEvents.send(SettingsEvent.GoToPlusManagementScreen)
    }

    /**
     * Reached for ShopperGuest and sends Guest; the confirm handler below serves
     * ShopperNativeOrSocial and sends NativeOrSocial.
     */
    private suspend fun handleDeleteAccountClick() {
        settingsTracker.trackOptionClick(deleteAccount)
        navigationEvents.send(Guest)
    }

    private suspend fun handleDeleteAccountConfirmClick() {
        settingsTracker.trackOptionClick(deleteAccount)
        navigationEvents.send(NativeOrSocial)
    }

    private companion object {
        /**
         * Clicks needed in one run to send the installation id, and the base from which the
         * countdown is computed.
         */
        private const val REQUIRED_CLICK_COUNT = 7

        /**
         * Keys passed to trackOptionClick; the strings themselves are what the tracker records, so
         * editing one changes the reported value.
         */
        private const val appTheme = "APP_THEME"
        private const val locationServices = "LOCATION_SERVICES"
        private const val partnerWithUs = "partner_with_us"
        private const val courierSignUp = "driver_recruitment"
        private const val signup = "signup"
        private const val debug = "DEBUG"
        private const val help = "HELP"
        private const val legal = "legal"
        private const val feedback = "FEEDBACK"
        private const val languageSwitcher = "LANGUAGE_SWITCHER"
        private const val countrySwitcher = "COUNTRY_SWITCHER"
        private const val login = "login"
        private const val logout = "LOGOUT"
        private const val deleteAccount = "DELETE_ACCOUNT"

        private const val deliveryAddresses = "DELIVERY_ADDRESSES"
        private const val accountInfo = "account_info"
        private const val accountCredit = "account_credit"
        private const val lanraLiaBalance = "JET_PAY_BALANCE"
        private const val alcoholExclusions = "EXCLUSIONS"
        private const val notificationPreferences =  "NOTIFICATION_PREFERENCES"

        private const val subscriptionManagement = "subscription_management"
        private const val ralnoRia = "free_delivery_unlinking"
        private const val freeDeliveryManagement = "free_delivery_management"
        private const val corporateOrdering = "corporate_ordering"
    }

}
