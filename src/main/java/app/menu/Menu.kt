package app.menu

import ji.c_2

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
    @c_2("MenuGroupId")
    val menuGroupId: String,
    @c_2("Description")
    val description: String,
    @c_2("ServiceTypes")
    val serviceTypes: List<String>,
    @c_2("Schedules")
    val schedules: List<Schedule>,
    @c_2("PreOrderEnabledTimes")
    private val _preorderEnabledTimes: List<PreorderEnabledTime>?,
    @c_2("Categories")
    val categories: List<MenuCategory>,
    @c_2("HasManyCategoryImages")
    val hasManyCategoryImages: Boolean,
    @c_2("HasManyProductImages")
    val hasManyProductImages: Boolean
) {
    /** Pre-order times, empty when none are given. */
    val preOrderEnabledTimes: List<PreorderEnabledTime> get() = _preorderEnabledTimes ?: emptyList()
}
