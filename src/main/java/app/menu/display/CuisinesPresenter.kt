/*
 * Builds the cuisine line for a menu header, or hides it for dine-in menus or when a feature flag
 * is on. Cuisines are joined with a separator supplied by the caller, and halal menus get a
 * localized halal label as the last entry.
 */
package app.menu.display

import android.app.Activity
import app.basket.display.DisplayMenu
import app.domain.FulfilmentMethod
import app.flags.FeatureFlag
import app.resources4.StringResources2
import com.renvalio.configuration.flags.feature.FeatureFlagResolver

class CuisinesPresenter(
    private val context: Activity,
    private val featureFlagManager: FeatureFlagResolver
) {

    private fun getCuisinesList(displayMenu: DisplayMenu): List<String> {
        return if (displayMenu.isHalal) {
            // Example: cuisines [Thai, Vegan] with isHalal true become [Thai, Vegan, halal label];
            // + builds a new list.
            displayMenu.cuisines + context.resources.getString(StringResources2.halal)
        } else {
            displayMenu.cuisines
        }
    }

    private fun DisplayMenu.isDineInMenu(): Boolean {
        return serviceInfo.serviceType == FulfilmentMethod.DINE_IN
    }

    private fun isCuisinesHiddenInHeader(): Boolean {
        return featureFlagManager.isEnabled(FeatureFlag.MENU_HIDE_CUISINES_IN_HEADER)
    }

    fun presentCuisines(
        displayMenu: DisplayMenu,
        view: CuisinesView,
        cuisinesSeparator: String
    ) {
        // Dine-in is checked first, so the flag is read only for other service types.
        if (displayMenu.isDineInMenu() || isCuisinesHiddenInHeader()) {
            view.hideCuisines()
        } else {
            val cuisines = getCuisinesList(displayMenu)
            // An empty non-halal list yields an empty string, which is still shown rather than
            // hidden.
            val cuisinesText = cuisines.joinToString(cuisinesSeparator)

            view.showCuisines(cuisinesText)
        }
    }
}
