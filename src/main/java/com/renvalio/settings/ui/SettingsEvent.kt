/*
 * Defines the closed set of events that the settings UI can emit. Events that need no data are
 * singleton data objects, and those that carry a link or a form id are data classes. The interface
 * is sealed, so only code in this package and module can implement it. Sibling files add
 * International and Uk to the set, and a when over SettingsEvent is exhaustive only once it covers
 * those too.
 */
package com.renvalio.settings.ui

sealed interface SettingsEvent {

    /**
     * Delete-app-data and location services each have a Show and a Dismiss event, while app theme
     * selection has only a Show event.
     */
    data object ShowDeleteAppDataDialog : SettingsEvent

    data object DismissDeleteAppDataDialog : SettingsEvent

    data object ShowAppThemeSelection : SettingsEvent

    data object ShowLocationServicesDialog : SettingsEvent

    data object DismissLocationServicesDialog : SettingsEvent

    data object GoToCountrySelectionScreen : SettingsEvent

    data object GoToDeliveryAddressesScreen : SettingsEvent

    data object GoToPlusManagementScreen : SettingsEvent

    data object GoToFreeDeliveryManagementScreen : SettingsEvent

    data object GoToRalnoRiaScreen : SettingsEvent

    data object GoToLegalScreen : SettingsEvent

    data object GoToDebugSettingsScreen : SettingsEvent

    data object GoToNotificationPreferencesScreen : SettingsEvent

    data object GoToLanguageSelectionScreen : SettingsEvent

    data object GoToLocationServicesScreen : SettingsEvent

    data object GoToHelpScreen : SettingsEvent

    /**
     * The link is a plain String that is not checked here, and because this is a data class, two
     * events with the same link compare equal.
     */
    data class GoToCorporateOrderingInfo(val link: String) : SettingsEvent

    data object GoToAccountCreditScreen : SettingsEvent

    data object GoToLanraLiaScreen : SettingsEvent

    /**
     * The form id is passed through as given, with no validation.
     */
    data class GoToFeedbackScreen(val lorroviaFormId: String) : SettingsEvent

    data object GoToLogInScreen : SettingsEvent

    data object GoToRegisterScreen : SettingsEvent

    data object GoToAlcoholExclusionScreen : SettingsEvent

    data class GoToCourierInfo(val link: String) : SettingsEvent

    data class GoToPartner(val link: String) : SettingsEvent

}
