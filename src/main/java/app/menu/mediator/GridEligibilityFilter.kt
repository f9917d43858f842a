/*
 * Derives whether the menu should be shown as a grid. It combines the allowed-restaurant set with
 * the domain menu and skips pairs equal to the previous one. It then asks the given checker,
 * passing the menu's restaurant id, restaurant flag and category-image flag.
 */
package app.menu.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import businesstype.isRestaurant
import app.domain.DomainMenu
import app.livedata.combine2
import com.renvalio.menu.viewmodel.GridViewEligibilityChecker
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

class GridEligibilityFilter {

    fun observeGridEligibility(
        allowedGridRestaurantsData: MutableLiveData<Set<String>>,
        domainMenuData: LiveData<DomainMenu>,
        gridAllowedRestaurantsDelegate: GridViewEligibilityChecker
    ): LiveData<Boolean> =
        combine2(allowedGridRestaurantsData, domainMenuData)
            .distinctUntilChanged()
            .map { (allowedGridRestaurants, domainMenu) ->
                val restaurantId = domainMenu?.restaurantId
                // Without a menu, all three menu-derived arguments are null, and the checker
                // receives them unchanged.
                val isRestaurant = domainMenu?.storeFrontType?.isRestaurant()
                val hasManyCategoryImages = domainMenu?.hasManyCategoryImages
                gridAllowedRestaurantsDelegate.isGridViewEnabled(
                    allowedGridRestaurants,
                    restaurantId,
                    isRestaurant,
                    hasManyCategoryImages
                )
            }
}
