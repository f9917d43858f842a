package app.menu

import ji.c_2

/**
 * Root object representing the entire menu manifest from the API.
 *
 * @property menuVersion Menu version.
 * @property restaurantId Restaurant ID.
 * @property countryCode Country code.
 * @property restaurantInfo Detailed information about the restaurant.
 * @property menus The menu groups containing categories and items.
 * @property language The language of this menu manifest.
 * @property fallbackLanguage The fallback language.
 * @property supportedLanguages A list of languages the menu manifest is available in.
 * @property itemsUrl URL of the menu items.
 * @property itemDetailsUrl URL of the menu item details.
 */
data class MenuManifest(
    @c_2("MenuVersion")
    val menuVersion: String,

    @c_2("RestaurantId")
    val restaurantId: String,

    @c_2("CountryCode")
    val countryCode: String,

    @c_2("RestaurantInfo")
    val restaurantInfo: RestaurantInfo2,

    @c_2("Menus")
    val menus: List<Menu>,

    @c_2("Language")
    val language: String?,

    @c_2("FallbackLanguage")
    val fallbackLanguage: String?,

    @c_2("SupportedLanguages")
    val supportedLanguages: List<SupportedLanguage>?,

    @c_2("ItemsUrl")
    val itemsUrl: String,

    @c_2("ItemDetailsUrl")
    val itemDetailsUrl: String
)
