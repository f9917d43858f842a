package app.menu

import com.google.gson.annotations.SerializedName

/**
 * Menu object containing categories and items.
 *
 * @property menuGroupId The menu group ID.
 * @property description Description of the menu group.
 * @property serviceTypes List of supported service types.
 * @property schedules Menu schedules.
 * @property categories List of menu categories.
 * @property hasManyCategoryImages Indicates if there are many category images.
 * @property hasManyProductImages Indicates if there are many product images.
 */
data class Menu(
    @SerializedName("MenuGroupId")
    val menuGroupId: String,
    @SerializedName("Description")
    val description: String,
    @SerializedName("ServiceTypes")
    val serviceTypes: List<String>,
    @SerializedName("Schedules")
    val schedules: List<Schedule>,
    @SerializedName("PreOrderEnabledTimes")
    private val _preorderEnabledTimes: List<PreorderEnabledTime>?,
    @SerializedName("Categories")
    val categories: List<Category>,
    @SerializedName("HasManyCategoryImages")
    val hasManyCategoryImages: Boolean,
    @SerializedName("HasManyProductImages")
    val hasManyProductImages: Boolean
) {
    /** Pre-order times, empty when none are given. */
    val preOrderEnabledTimes: List<PreorderEnabledTime> get() = _preorderEnabledTimes ?: emptyList()
}
