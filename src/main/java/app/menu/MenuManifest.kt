package app.menu

import com.google.gson.annotations.SerializedName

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
    @SerializedName("MenuVersion")
    val menuVersion: String,

    @SerializedName("RestaurantId")
    val restaurantId: String,

    @SerializedName("CountryCode")
    val countryCode: String,

    @SerializedName("RestaurantInfo")
    val restaurantInfo: RestaurantInfo2,

    @SerializedName("Menus")
    val menus: List<Menu>,

    @SerializedName("Language")
    val language: String?,

    @SerializedName("FallbackLanguage")
    val fallbackLanguage: String?,

    @SerializedName("SupportedLanguages")
    val supportedLanguages: List<SupportedLanguage>?,

    @SerializedName("ItemsUrl")
    val itemsUrl: String,

    @SerializedName("ItemDetailsUrl")
    val itemDetailsUrl: String
)
