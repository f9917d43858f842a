/*
 * Screen operations for a menu category, driven by MenuCategoryPresenter; showCalorieIntake
 * receives the Int value of a successful intake message result, and showItemCount receives the
 * item list size.
 */
package app.menu.display

import app.basket.display.MenuItem2

interface MenuCategoryView {

    fun setCategoryTitle(title: String)

    fun setParentCategoryTitle(title: String)

    fun showCategoryContent()

    fun hideDescription()

    fun showDescription(description: String)

    fun showCalorieIntakeHidden()

    fun showDisplayItems(
        displayItems: List<MenuItem2>,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    )

    fun hideCategoryHeader()

    fun showCalorieIntake(resId: Int)

    fun showItemCount(count: Int)
}
