/*
 * Pairs the active basket with its restaurant info as a flow, and passes basket cleanup and
 * basket-count calls through to the cache repository. getZalleFen may first ask for the basket
 * when the shared state holder is empty but the cached metadata names a basket. It then returns
 * ZalleFenFlow, which maps each state update through the private helpers. The last resolved
 * restaurant sits in the basketState field, which every flow returned by this instance shares. A
 * seo-name lookup therefore runs only while that field holds the placeholder or when the basket's
 * seo name differs from it.
 */
package com.renvalio.activebasketfinder.domain.repository

import basket.BasketState as ZalleFen
import basket.RestaurantData
import app.basket4.Basket
import app.basket4.Counts
import app.basket4.ParticipantRole
import app.basket4.Restaurant
import app.basket4.RestaurantInfo
import app.basket4.getRole
import basket.core.BasketState
import basket.core.BasketStateHolder
import com.renvalio.basketapi.domain.model.BasketCounts
import com.renvalio.basketapi.domain.model.BasketMetaData
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.RestaurantInfoRepository
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import app.order.GroupingMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import result.Result
import result.error
import result.success

public class ZalleFenRepository(
    private val basketRepository: BasketRepository,
    private val restaurantInfoRepository: RestaurantInfoRepository,
    private val basketDataProvider: BasketStateHolder,
    private val basketCacheRepository: BasketCacheRepository,
    private val activeBasketsFeature: ActiveBasketsFeature,
) {
    /**
     * Starts as a placeholder whose restaurantId is empty, so isBasketIdEmpty stays true until the
     * first successful lookup stores a real restaurant.
     */
    private var basketState: RestaurantData = RestaurantData(createEmptyRestaurant())

    private fun createEmptyRestaurant(): Restaurant = Restaurant(
        restaurantId = "",
        restaurantInfo = RestaurantInfo("", "", null),
    )

    /**
     * Returns an error when the basket has no seo name, is dine-in, or the restaurant lookup
     * fails; otherwise it pairs the basket with the fetched restaurant.
     */
    private suspend fun getZalleFenIfBasketIsValid(basket: Basket): Result<Unit, ZalleFen.Value> {
        if (!isValidBasket(basket)) return error(Unit)

        // The non-null assertion is reached only after isValidBasket has confirmed that the seo
        // name is present.
        val restaurantBySeoResult = restaurantInfoRepository.getInfo(basket.restaurantSeoName!!)

        return when (restaurantBySeoResult) {
            is Result.Error -> error(Unit)
            is Result.Success -> basket.buildBasketResult(restaurantBySeoResult.value).success()
        }
    }

    private fun isValidBasket(basket: Basket): Boolean {
        // Because the comparison ignores case, a serviceType of "DineIn" or "DINEIN" is also
        // rejected.
        return basket.restaurantSeoName != null && basket.isNotDineIn()
    }

    private fun Basket.buildBasketResult(restaurant: Restaurant): ZalleFen.Value {
        return ZalleFen.Value(this, restaurant)
    }

    private fun isBasketIdEmpty(): Boolean = basketState.restaurant.restaurantId.isEmpty()

    private fun isBasketChanged(basket: Basket): Boolean {
        // A basket with a null seo name counts as changed against any cached name, so it takes the
        // lookup path, which then returns an error.
        return basket.restaurantSeoName != basketState.restaurant.restaurantInfo.seoName
    }

    private fun Basket.isNotDineIn(): Boolean {
        return !serviceType.equals("dineIn", ignoreCase = true)
    }

    private fun isInitiatorOfGroupBasket(zalleFenData: BasketState): Boolean {
        // True only for a loaded basket in GROUP mode whose groupSummary role is INITIATOR; a null
        // groupSummary gives false.
        return zalleFenData is BasketState.Value &&
            zalleFenData.basket.basketMode == GroupingMode.GROUP &&
            zalleFenData.basket.groupSummary?.getRole() == ParticipantRole.INITIATOR
    }

    public suspend fun removeProductsFromBasket(productIdsToRemove: List<String>, dealProductIdsToRemove: List<String>) {
        // A group initiator empties the whole basket and ignores the passed ids; anyone else
        // removes only the listed products and deal products for the current basket type.
        if (isInitiatorOfGroupBasket(basketDataProvider.state.value)) {
            basketRepository.removeAllProducts()
        } else {
            basketRepository.removeProducts(productIdsToRemove, dealProductIdsToRemove, basketCacheRepository.getCurrentBasketType())
        }
    }

    public fun clearLocalBasket() {
        basketCacheRepository.clearCurrentBasket()
        basketCacheRepository.clearLocalBaskets()
    }

    public suspend fun clearBasketCache() {
        basketCacheRepository.clearBasketCounts()
    }

    public suspend fun getZalleFen(): Flow<Result<Unit, ZalleFen>> {
        // With the feature on, the first cached active basket without a valviVanId is used.
        // If there is none, empty metadata is used, so no fetch is made below.
        val zalleFenMetaData = if (activeBasketsFeature.isFeatureEnabledSafe()) {
            val activeBaskets = basketCacheRepository.getActiveBaskets()

            // Use the first active basket that is not part of a group order
             activeBaskets.firstOrNull { basket ->
                 basket.valviVanId == null
            } ?: BasketMetaData.empty
        } else {
            basketCacheRepository.getBasketMetaData()
        }

        // A snapshot taken at call time, used only to decide whether to request the basket.
        val basketState = basketDataProvider.state.value

        if (basketState is BasketState.Empty) {
            // The fetch runs only when nothing is loaded and basketId is neither null nor empty;
            // its return value is discarded, and the flow below reads basketDataProvider.state
            // instead.
            if (zalleFenMetaData.basketId.isNullOrEmpty().not()) {
                basketRepository.getBasket(basketCacheRepository.getCurrentBasketType())
            }
        }
        // Consecutive equal results are dropped, so repeated identical states reach collectors
        // once.
        return ZalleFenFlow(basketDataProvider.state, this).distinctUntilChanged()
    }

    public suspend fun fetchBasketCounts(): BasketCounts = basketCacheRepository.getActiveBasketsCount()

    public fun observeBasketCounts(): Flow<BasketCounts> = basketCacheRepository.getActiveBasketsCounter()

    public suspend fun storeBasketCounts(basketCounts: BasketCounts) {
        basketCacheRepository.saveBasketCounts(basketCounts)
    }

    public suspend fun storeBasketCountsWithDefaults(counts: Counts?) {
        // Each null count or field falls back to zero or false; for example, counts = null saves
        // totals of 0 with every cap flag false.
        val defaultBasketCounts = BasketCounts(
            total = counts?.total ?: 0,
            totalIsCapped = counts?.totalIsCapped ?: false,
            single = counts?.single ?: 0,
            singleIsCapped = counts?.singleIsCapped ?: false,
            group = counts?.group ?: 0,
            groupIsCapped = counts?.groupIsCapped ?: false,
        )

        basketCacheRepository.saveBasketCounts(defaultBasketCounts)
    }

    // Maps basket state updates to active basket results, reloading the restaurant
    // only when none is cached yet or the basket's restaurant has changed.
    private class ZalleFenFlow(
        private val state: StateFlow<BasketState>,
        private val repository: ZalleFenRepository,
    ) : Flow<Result<Unit, ZalleFen>> {
        override suspend fun collect(collector: FlowCollector<Result<Unit, ZalleFen>>) {
            state.collect(ZalleFenFlowCollector(collector, repository))
        }

        private class ZalleFenFlowCollector(
            private val collector: FlowCollector<Result<Unit, ZalleFen>>,
            private val repository: ZalleFenRepository,
        ) : FlowCollector<BasketState> {
            override suspend fun emit(value: BasketState) {
                val result: Result<Unit, ZalleFen> = when (value) {
                    is BasketState.Value -> {
                        // On success, tap stores the new restaurant so later updates for the same
                        // seo name skip the lookup; a failed lookup leaves the cached restaurant
                        // untouched.
                        if (repository.isBasketIdEmpty() || repository.isBasketChanged(value.basket)) {
                            repository
                                .getZalleFenIfBasketIsValid(value.basket)
                                .tap { repository.basketState = repository.basketState.copy(restaurant = it.restaurant) }
                        } else {
                            // with(repository) is needed because buildBasketResult is an extension
                            // declared inside the repository.
                            with(repository) {
                                value.basket
                                    .buildBasketResult(repository.basketState.restaurant)
                            }
                                .success()
                        }
                    }
                    is BasketState.Empty -> {
                        // An empty basket is reported as a success carrying ZalleFen.Empty,
                        // not as an error.
                        ZalleFen.Empty.success()
                    }
                }
                // The lookup suspends inside emit, so each state update produces exactly one
                // result, in arrival order.
                collector.emit(result)
            }
        }
    }
}

/**
 * Runs block on a success value for its side effect and returns the same result; errors pass
 * through without calling block.
 */
private fun Result<Unit, ZalleFen.Value>.tap(
    block: (basket: ZalleFen.Value) -> Unit,
): Result<Unit, ZalleFen.Value> = apply { if (this is Result.Success) block(value) }
