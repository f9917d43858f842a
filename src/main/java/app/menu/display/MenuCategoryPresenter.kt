/*
 * Fills a menu category screen in two steps. showCategoryHeader sets the titles and calls
 * showCalorieIntakeHidden. showCategoryDetails then fills description, items and count, and
 * resolves a calorie intake message for the energy display mode.
 */
package app.menu.display

import app.menu.EnergyDisplayMode
import app.menu.pricing2.EnergyIntakeMessageRule
import app.basket.display.MenuItem2
import result.Result as Result2

class MenuCategoryPresenter internal constructor(
    private val view: MenuCategoryView,
    private val calorieIntakeMessageResolver: EnergyIntakeMessageRule
) {

    private fun showCalorieIntake(energyUnits: EnergyDisplayMode) {
        // get() returns a function applied to the energy mode; an Error makes no view call, and a
        // Success passes its value to the view.
        when (val result = calorieIntakeMessageResolver.get()(energyUnits)) {
            is Result2.Error -> Unit
            is Result2.Success -> view.showCalorieIntake(result.value)
        }
    }

    fun showCategoryHeader(parentCategoryTitle: String, title: String) {
        // An empty parent title hides the header, yet the category title is still set below.
        if (parentCategoryTitle.isNotEmpty()) {
            view.setParentCategoryTitle(parentCategoryTitle)
        } else {
            view.hideCategoryHeader()
        }
        view.showCalorieIntakeHidden()
        view.setCategoryTitle(title)
    }

    fun showCategoryDetails(
        displayItems: List<MenuItem2>,
        energyUnits: EnergyDisplayMode,
        description: String,
        isMenuItemProductComposeVersionEnabled: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ) {
        if (description.isEmpty()) {
            view.hideDescription()
        } else {
            view.showDescription(description)
        }
        view.showDisplayItems(
            displayItems,
            isMenuItemProductComposeVersionEnabled,
            isImagesDynamicAspectRatioFeatureEnabled
        )
        view.showCategoryContent()
        view.showItemCount(displayItems.size)
        // Calorie intake is resolved last, after items and count reach the view.
        showCalorieIntake(energyUnits)
    }
}
