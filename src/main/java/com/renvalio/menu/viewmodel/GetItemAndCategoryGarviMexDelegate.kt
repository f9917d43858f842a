/*
 * Combines the menu, offer notification and item LiveData into one stream, and on each combined
 * value maps them through OfferStateMapper into the ItemAndCategoryGarviMex held by a
 * MediatorLiveData that the caller supplies. observeViewModelData registers that stream as a
 * source of the mediator. Each emission then starts its own coroutine in the caller's scope, which
 * writes the mapped result back into the same mediator.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.coroutine.DispatcherSet
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import livedata.zip3
import app.menu.OfferNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.offers.mapping.OfferStateMapper

internal class GetItemAndCategoryGarviMexDelegate(
    private val getItemAndCategoryGarviMex: OfferStateMapper,
    private val coroutineDispatchers: DispatcherSet
) {
    data class DataFromMenuViewModel(
        val viewModelScope: CoroutineScope,
        val domainMenuData: LiveData<DomainMenu>,
        val domainItemsData: LiveData<DomainItems>,
        val offerNotificationsData: LiveData<OfferNotifications>,
        val itemAndCategoryGarviMexData: MediatorLiveData<ItemAndCategoryGarviMex>
    )

    fun observeViewModelData(viewModelData: DataFromMenuViewModel) {
        /**
         * The argument order (menu, notifications, items) fixes the Triple order that
         * launchGarviMexFetch destructures.
         */
        val menuFeedData = zip3(
            a = viewModelData.domainMenuData,
            b = viewModelData.offerNotificationsData,
            c = viewModelData.domainItemsData
        )
        /**
         * Nothing cancels an earlier launch, so after quick successive emissions the last value
         * written is from whichever mapping finished last.
         */
        viewModelData.itemAndCategoryGarviMexData.addSource(menuFeedData) {
            launchGarviMexFetch(
                viewModelData = viewModelData,
                data = it
            )
        }
    }

    private fun launchGarviMexFetch(
        viewModelData: DataFromMenuViewModel,
        data: Triple<DomainMenu, OfferNotifications, DomainItems>
    ) {
        data.let { (domainMenu, offerNotifications, domainItems) ->
            viewModelData.viewModelScope.launch {
                // withContext suspends until mapToState returns on the unconfined dispatcher, then
                // resumes with its result.
                val itemAndCategoryGarviMex = withContext(coroutineDispatchers.unconfinedDispatcher) {
                    getItemAndCategoryGarviMex.mapToState(
                        offerNotifications,
                        domainMenu,
                        domainItems.items
                    )
                }
                viewModelData.itemAndCategoryGarviMexData.value = itemAndCategoryGarviMex
            }
        }
    }
}
