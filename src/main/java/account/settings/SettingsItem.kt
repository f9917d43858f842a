/*
 * Closed set of settings rows, where only Country carries data, as resource ids for its flag and
 * name, and every other row is a singleton object.
 */
package account.settings

sealed class SettingsItem {
    data class Country(val flagResourceId: Int, val countryNameResourceId: Int) : SettingsItem()
    data object AppTheme : SettingsItem()
    data object Language : SettingsItem()
    data object AlcoholExclusion : SettingsItem()
    data object Notifications : SettingsItem()
    data object LocationServices : SettingsItem()
    data object DeleteAppData : SettingsItem()
    data object Debug : SettingsItem()
}
