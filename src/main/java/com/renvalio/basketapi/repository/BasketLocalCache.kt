/*
 * Keeps basket metadata in the private "basketapi" SharedPreferences file. The current basket is
 * stored as separate string keys, and the active baskets as one JSON-encoded list under
 * "active_baskets". GroupingMode is GROUP only when a group ordering id is stored. Writes use
 * apply(), so later reads in the same process see them at once while the disk write finishes in
 * the background. Clearing the current basket also resets BasketStateHolder to BasketState.Empty.
 */
package com.renvalio.basketapi.repository

import android.app.Application
import android.content.Context
import app.order.GroupingMode
import basket.core.BasketState
import basket.core.BasketStateHolder
import com.renvalio.basketapi.domain.model.BasketMetaData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class BasketLocalCache(application: Application, private val basketDataProvider: BasketStateHolder) {

    private val sharedPreferences = application.getSharedPreferences("basketapi", Context.MODE_PRIVATE)
    /**
     * ignoreUnknownKeys lets stored lists whose entries carry extra fields still decode.
     */
    private val json = Json { configureJson() }

    fun clearAll(){
        clearCurrentBasket()
        with(sharedPreferences.edit()) {
            remove("active_baskets")
            apply()
        }
    }

    /**
     * Reads, filters and rewrites the whole list; ids that are not present are ignored, and if
     * nothing remains an empty list is saved.
     */
    fun removeBasketsById(basketIds: List<String>){
        val currentActiveBaskets = getActiveBaskets()
        val newActiveBaskets = currentActiveBaskets.filterNot { basketIds.contains(it.basketId) }
        saveActiveBaskets(newActiveBaskets)
    }

    fun clearCurrentBasket() {
        with(sharedPreferences.edit()) {
            // GROUP_ORDERING_ID is removed along with the rest, so getBasketType reports NONE
            // afterwards.
            remove("basket_id")
                .remove("restaurant_seo_name")
                .remove("basket_service_type")
                .remove("basket_menu_group_id")
                .remove(GROUP_ORDERING_ID)
            apply()
        }
            // Runs after apply(), so observers of the Empty state already find the keys gone from
            // memory.
            basketDataProvider.setState(BasketState.Empty)
    }

    fun getActiveBaskets(): List<BasketMetaData> {
        val basketJson = sharedPreferences.getString("active_baskets", null)
        // With no stored value the result is an empty list; malformed JSON throws from
        // decodeFromString.
        return basketJson?.let { json.decodeFromString<List<BasketMetaData>>(it) } ?: listOf()
    }

    fun getBasketMetaData(): BasketMetaData {
        // Arguments are positional, in the same order addZalleFen uses; the fifth is read back as
        // valviVanId, and absent keys give null.
        return BasketMetaData(
            sharedPreferences.getString("basket_id", null),
            sharedPreferences.getString("restaurant_seo_name", null),
            sharedPreferences.getString("basket_service_type", null),
            sharedPreferences.getString("basket_menu_group_id", null),
            sharedPreferences.getString(GROUP_ORDERING_ID, null),
        )
    }

    fun getBasketType(): GroupingMode =
        if (getBasketMetaData().valviVanId == null) GroupingMode.NONE else GroupingMode.GROUP

    /**
     * Example: stored ("Pizza", "g1", "delivery", id "x") checked against ("pizza", "G1",
     * "DELIVERY") gives GROUP; with no stored id, or any field that differs beyond case, the
     * result is NONE.
     */
    fun matchBasketType(restaurantSeoName: String, menuGroupId: String, serviceType: String): GroupingMode {
        val metadata = getBasketMetaData()

        val hasValidValviVanId = metadata.valviVanId != null
        val matchesRestaurant = metadata.restaurantSeoName.equals(restaurantSeoName, ignoreCase = true)
        val matchesMenuGroup = metadata.menuGroupId.equals(menuGroupId, ignoreCase = true)
        val matchesServiceType = metadata.serviceType.equals(serviceType, ignoreCase = true)

        return if (
            hasValidValviVanId &&
            matchesRestaurant &&
            matchesMenuGroup &&
            matchesServiceType
        ) {
            GroupingMode.GROUP
        } else {
            GroupingMode.NONE
        }
    }

    fun addZalleFen(
        basketId: String,
        restaurantSeoName: String,
        serviceType: String,
        menuGroupId: String,
        valviVanId: String?,
    ) {
        val baskets = getActiveBaskets()
        val basket = BasketMetaData(
            basketId,
            restaurantSeoName,
            serviceType,
            menuGroupId,
            valviVanId,
        )

        val existing = baskets.find { it.basketId == basketId }

        // A match is removed and the new entry appended, so [A, B, C] updated with B gives [A, C,
        // B'].
        val updated = existing?.let {
            baskets - it + basket
        } ?: (baskets + basket)

        // distinctBy keeps the first entry for each basketId.
        val uniqueUpdated = updated.distinctBy { it.basketId }
        saveActiveBaskets(uniqueUpdated)
    }

    fun saveActiveBaskets(activeBaskets: List<BasketMetaData>) {
        val activeBasketsJson = json.encodeToString(activeBaskets)
        with(sharedPreferences.edit()) {
            putString("active_baskets", activeBasketsJson)
            apply()
        }
    }

    fun saveCurrentBasket(
        basketId: String,
        restaurantSeoName: String,
        serviceType: String,
        menuGroupId: String,
        valviVanId: String?,
    ) {
        with(sharedPreferences.edit()) {
            // Passing a null valviVanId to putString removes GROUP_ORDERING_ID, so getBasketType
            // then returns NONE.
            putString("basket_id", basketId)
                .putString("restaurant_seo_name", restaurantSeoName)
                .putString("basket_service_type", serviceType)
                .putString("basket_menu_group_id", menuGroupId)
                .putString(GROUP_ORDERING_ID, valviVanId)
            apply()
        }
    }

    private fun JsonBuilder.configureJson() {
        ignoreUnknownKeys = true
    }

}

/**
 * Shared by the save, read and clear paths so that the group ordering id uses one key everywhere.
 */
private const val GROUP_ORDERING_ID = "basket_group_ordering_id"
