package com.renvalio.settings.ui

import account.settings.CreditState

/**
 * A click on a row of the settings hub, as the section mapper dispatches it and UiEventProcessor
 * handles it (the messages the processor sends back are SettingsUiEvent).
 */
sealed interface SettingsUiEvent2 {
    // ACCOUNT:
    data object CreateAccountClicked : SettingsUiEvent2
    data object LogInClicked : SettingsUiEvent2
    data object PersonalDetailsClicked : SettingsUiEvent2
    data object DeliveryAddressesClicked : SettingsUiEvent2
    data object AccountCreditClicked : SettingsUiEvent2
    data object FreeDeliveryManagementClicked : SettingsUiEvent2
    data object RalnoRiaClicked : SettingsUiEvent2
    data object PlusManagementClicked : SettingsUiEvent2
    data class LanraLiaClicked(val balanceStatus: CreditState) : SettingsUiEvent2

    // PREFERENCES:
    data object AppThemeClicked : SettingsUiEvent2
    data object LocationServicesClicked : SettingsUiEvent2
    data object LanguageClicked : SettingsUiEvent2
    data object CountryClicked : SettingsUiEvent2
    data object NotificationsClicked : SettingsUiEvent2
    data object DeleteAppDataClicked : SettingsUiEvent2

    // APP:
    data object DebugClicked : SettingsUiEvent2
    data object HelpClicked : SettingsUiEvent2
    data class FeedbackClicked(val lorroviaFormId: String) : SettingsUiEvent2
    data object LegalClicked : SettingsUiEvent2

    // MORE:
    data object CourierClicked : SettingsUiEvent2
    data object CorporateOrderingClicked : SettingsUiEvent2
    data object PartnerClicked : SettingsUiEvent2

    data object LogOutClicked : SettingsUiEvent2

    /** Deleting the account: the confirmation differs for a signed-up shopper and a guest. */
    sealed interface ShopperType : SettingsUiEvent2 {
        data object ShopperNativeOrSocial : ShopperType
        data object ShopperGuest : ShopperType
    }

    data object AppVersionNumberClicked : SettingsUiEvent2
    data object AlcoholExclusionClicked : SettingsUiEvent2
}
