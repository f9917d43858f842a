/*
 * Turns a raw service type string into a fulfilment requirement hint on the menu query held in the
 * given LiveData.
 */
package com.renvalio.menu.domain

import androidx.lifecycle.MutableLiveData
import app.basket.display.MenuQuery
import app.domain.FulfilmentMethod
import app.domain.FulfilmentMode
import menu.domain.mapper.ServiceTypeParser

internal class ServiceTypeRequirementHandler(
    private val serviceTypeMapper: ServiceTypeParser
) {
    fun updateRequirement(serviceType: String, result: MutableLiveData<MenuQuery>) {
        val currentQuery = result.value
        // Dine-in leaves the query untouched. Delivery and collection replace it with a copy
        // carrying the matching hint. When there is no current query, the LiveData is set to null.
        when (serviceTypeMapper.fromRawValue(serviceType)) {
            FulfilmentMethod.DINE_IN -> {}
            FulfilmentMethod.DELIVERY ->
                result.value = currentQuery?.copy(serviceTypeHint = FulfilmentMode.REQUIRE_DELIVERY)

            FulfilmentMethod.COLLECTION ->
                result.value = currentQuery?.copy(serviceTypeHint = FulfilmentMode.REQUIRE_COLLECTION)
        }
    }
}
