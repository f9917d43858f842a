/*
 * Puts two stores behind one API: BasketLocalCache keeps the current basket and the active-basket
 * list in preferences, while DAOs keep basket counts and, when a feature flag is on, basket
 * metadata. Most methods forward straight to one store. Counts are mapped between entity and
 * domain form, and BasketCounts.empty stands in when no row exists. getBasketMetaData picks its
 * source on each call, but every save in this class writes only to basketCache or basketCountsDao.
 */
package com.renvalio.basketapi.repository

import app.order.GroupingMode
import app.basket.roommigration.BasketCacheRoomMigrationFeature
import com.renvalio.basketapi.domain.model.BasketCounts
import com.renvalio.basketapi.domain.model.BasketMetaData
import u50.BasketCountsDao
import u50.BasketMetadataDao
import com.renvalio.basketapi.data.entity.BasketCountsEntity
import com.renvalio.basketapi.data.entity.BasketMetadataEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.BasketCountsMapper
import mapper.BasketMetadataMapper

class BasketCacheRepository(
    private val basketCache: BasketLocalCache,
    private val basketCountsDao: BasketCountsDao,
    private val basketMetadataDao: BasketMetadataDao,
    private val basketCountsMapper: BasketCountsMapper,
    private val basketMetadataMapper: BasketMetadataMapper,
    private val basketCacheRoomMigrationFeature: BasketCacheRoomMigrationFeature,
) {
    /**
     * Removes the current-basket keys and the active list and resets the state holder to Empty;
     * counts in the DAO stay.
     */
    fun clearLocalBaskets() {
        basketCache.clearAll()
    }

    fun removeBasketsById(basketIds: List<String>) {
        basketCache.removeBasketsById(basketIds)
    }

    /**
     * Clears only the DAO counts; the preference cache is left as it is.
     */
    suspend fun clearBasketCounts() {
        basketCountsDao.deleteAll()
    }

    fun clearCurrentBasket() {
        basketCache.clearCurrentBasket()
    }

    fun getActiveBaskets(): List<BasketMetaData> = basketCache.getActiveBaskets()

    /**
     * Reads the counts row once; a missing row becomes BasketCounts.empty rather than null.
     */
    suspend fun getActiveBasketsCount(): BasketCounts {
        return basketCountsDao.getBasketCounts()?.let { basketCountsMapper.mapToDomain(it) }
            ?: BasketCounts.empty
    }

    /**
     * Maps every DAO emission, so collectors get BasketCounts.empty instead of null whenever the
     * row is absent.
     */
    fun getActiveBasketsCounter(): Flow<BasketCounts> {
        return basketCountsDao.observeBasketCounts().map { entity: BasketCountsEntity? ->
            entity?.let { basketCountsMapper.mapToDomain(it) }
                ?: BasketCounts.empty
        }
    }

    suspend fun getBasketMetaData(): BasketMetaData{
        // The flag is checked on each call, so the source can differ from one call to the next;
        // with it on, a missing row gives BasketMetaData.empty.
        return if(basketCacheRoomMigrationFeature.isFeatureEnabledSafe()){
            basketMetadataDao.getBasketMetadata()?.let { entity: BasketMetadataEntity ->
                basketMetadataMapper.mapToDomain(entity)
            } ?: BasketMetaData.empty
        }else{
            // With the flag off, the metadata is built from the current-basket preference keys,
            // and any of its fields may be null.
            basketCache.getBasketMetaData()
        }
    }

    fun getCurrentBasketType(): GroupingMode = basketCache.getBasketType()

    fun matchBasketType(restaurantSeoName: String, menuGroupId: String, serviceType: String): GroupingMode =
        basketCache.matchBasketType(restaurantSeoName, menuGroupId, serviceType)

    /**
     * Updates or adds this basket in the active-baskets list through addZalleFen; it does not
     * write the current-basket keys, which saveCurrentBasketDetails sets.
     */
    fun saveCurrentBasket(
        basketId: String,
        restaurantSeoName: String,
        serviceType: String,
        menuGroupId: String,
        valviVanId: String? = null,
    ) {
        basketCache.addZalleFen(
            basketId,
            restaurantSeoName,
            serviceType,
            menuGroupId,
            valviVanId,
        )
    }

    fun saveActiveBaskets(activeBaskets: List<BasketMetaData>) {
        basketCache.saveActiveBaskets(activeBaskets)
    }

    suspend fun saveBasketCounts(basketCounts: BasketCounts) {
        basketCountsDao.insert(basketCountsMapper.mapToEntity(basketCounts))
    }

    /**
     * Writes only the current-basket preference keys; the active-baskets list is left unchanged.
     */
    fun saveCurrentBasketDetails(
        basketId: String,
        restaurantSeoName: String,
        serviceType: String,
        menuGroupId: String,
        valviVanId: String? = null,
    ){
        basketCache.saveCurrentBasket(basketId, restaurantSeoName, serviceType, menuGroupId, valviVanId)
    }
}
