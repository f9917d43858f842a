/*
 * Decides whether the menu grid view applies by passing an allow-set check on the partner,
 * together with the restaurant and category-image flags, to the mapper-level checker.
 * initialiseAllowSet asks for the allow set through a single event, and setAllowSet stores the set
 * once it arrives.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvalio.menu.model.mapper.GridViewEligibilityChecker as IsGridViewEnabledForRestaurant
import app.basket.events.UpdateAllowSetEvent
import app.features.MenuEnableAllowListFeature
import app.livedata.SingleEvent

class GridViewEligibilityChecker(
    private val menuEnableAllowedRestaurantsFeature: MenuEnableAllowListFeature,
    private val isGridViewEnabledForRestaurant: IsGridViewEnabledForRestaurant,
) {

    fun isGridViewEnabled(allowSet: Set<String>?, partnerId: String?, isRestaurant: Boolean?, hasManyCategoryImages: Boolean?): Boolean {
        return isGridViewEnabledForRestaurant.isGridViewEnabled(isRestaurant, isPartnerAllowed(allowSet, partnerId), hasManyCategoryImages)
    }

    fun initialiseAllowSet(
        allowedGridRestaurantsData: MutableLiveData<Set<String>?>,
        updateAllowSetEvent: MutableLiveData<SingleEvent<UpdateAllowSetEvent>?>
    ) {
        // The event fires only while the allow-list feature is on and no set is loaded yet, so
        // once a set is present no further request is made.
        if (menuEnableAllowedRestaurantsFeature.isFeatureEnabled() && allowedGridRestaurantsData.value == null) {
            updateAllowSetEvent.value = SingleEvent(UpdateAllowSetEvent)
        }
    }

    fun setAllowSet(allowSet: Set<String>, allowSetLiveData: MutableLiveData<Set<String>>) {
        allowSetLiveData.value = allowSet
    }

    private fun isPartnerAllowed(allowSet: Set<String>?, partnerId: String?): Boolean {
        // For example, partner "p1" with set {"p1"} gives true, while a null set or a null
        // partnerId gives false.
        return partnerId != null && allowSet?.contains(partnerId) == true
    }
}
