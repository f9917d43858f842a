/*
 * Lists the route strings of the settings navigation graph. navController matches destinations by
 * the string value, not the constant name, so LEGAL_SCREEN leads to "Legal_Screen_Settings". Each
 * string must stay unique.
 */
package settings.container

internal enum class SettingsRoute(val route: String) {
    SETTINGS_SCREEN_NAV("Settings_Screen_Nav"),
    SETTINGS_SCREEN("Settings_Screen"),
    LOCATION_SERVICES("Location_Services"),
    APP_THEME("App_Theme"),
    DELETE_APP_DATA("Delete_App_Data"),
    ACCOUNT_INFO("Account_Info"),
    ACCOUNT_INFO_UK("Account_Info_UK"),
    LANGUAGE_SELECTOR("Language_Selector"),
    LEGAL_SCREEN("Legal_Screen_Settings"),
    EXCLUSIONS_SCREEN("Exclusions_Screen_Settings"),
    NOTIFICATION_PREFERENCES_SCREEN("Notification_Preferences_Screen"),
    ACCOUNT_CREDIT_SCREEN("Account_Credit_Screen"),
    DELETE_ACCOUNT_SCREEN("Delete_Account_Screen")
}
