/*
 * Maps the repository's basket flow into finder results and keeps BasketStateHolder in step with
 * each emission. A repository error resets the holder and emits error(Unit). An empty basket
 * resets the holder and emits a result built from the reset state. A basket with content first
 * resolves a search query from the latest recent search, then saves a new holder state, then emits
 * a result built from the basket.
 */
package com.renvalio.activebasketfinder.domain.usecases

import basket.BasketQuery as ZalleFenQuery
import basket.BasketFinderResult
import basket.BasketState
import basket.LocationInfo
import basket.NavigationScreen
import basket.toDomainRestaurant
import basketitems.countItems
import app.basket6.BasketStateHolder
import com.renvalio.activebasketfinder.domain.repository.ZalleFenRepository
import app.geocoding.hasCoordinates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import result.Result
import result.error
import result.success

class ShowZalleFenUseCase constructor(
    private val zalleFenRepository: ZalleFenRepository,
    private val zalleFenStateManager: BasketStateHolder,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
) {
    suspend fun observeZalleFen(host: NavigationScreen): Flow<Result<Unit, BasketFinderResult>> {
        return zalleFenRepository.getZalleFen().map { basketResult ->

            when (basketResult) {
                is Result.Success -> handleZalleFen(
                    zalleFen = basketResult.value,
                    host = host,
                )

                is Result.Error -> {
                    // Resetting here means the next emission with content compares its restaurant
                    // against the reset state, not against the last basket.
                    zalleFenStateManager.reset()
                    error(Unit)
                }
            }
        }
    }

    private suspend fun getZalleFenQuery(
        zalleFen: BasketState.Value,
        host: NavigationScreen,
    ): ZalleFenQuery? {
        // With no latest recent search this returns null, and handleValueZalleFen then emits
        // error(Unit) without saving any state.
        return getMostRecentSearchUseCase.getLatestRecentSearch()?.run {
            // For a new restaurant a fresh query is built from the recent search's location:
            // areaId comes from postcode, and coordinates are set only when hasCoordinates() is
            // true. For the same restaurant, the query saved earlier in the holder is reused.
            if (hasBasketChanged(zalleFen)) {
                ZalleFenQuery(
                    locationInfo = LocationInfo(
                        areaId = postcode,
                        latitude = if (hasCoordinates()) latitude else null,
                        longitude = if (hasCoordinates()) longitude else null,
                        isSearchLocation = true,
                    ),
                )
            } else {
                zalleFenStateManager.state.zalleFenQuery
            }
        }
    }

    private fun buildEmptyBasketResult(): Result<Unit, BasketFinderResult> {
        // The reset runs first so that every field below is read from the reset state, not from
        // the previous basket.
        zalleFenStateManager.reset()
        return success(
            BasketFinderResult(
                zalleFenQuery = zalleFenStateManager.state.zalleFenQuery,
                restaurant = zalleFenStateManager.state.restaurant,
                numberOfItems = zalleFenStateManager.state.numberOfItems,
                basketSubtotal = zalleFenStateManager.state.subtotal,
                hide = zalleFenStateManager.state.hide,
                basketMode = zalleFenStateManager.state.basketMode,
            ),
        )
    }

    private suspend fun handleZalleFen(
        zalleFen: BasketState,
        host: NavigationScreen,
    ): Result<Unit, BasketFinderResult> {
        return when (zalleFen) {
            is BasketState.Value -> {
                handleValueZalleFen(zalleFen, host)
            }

            is BasketState.Empty -> {
                buildEmptyBasketResult()
            }
        }
    }

    private suspend fun handleValueZalleFen(
        zalleFen: BasketState.Value,
        host: NavigationScreen,
    ): Result<Unit, BasketFinderResult> {
        val zalleFenQuery = getZalleFenQuery(zalleFen, host) ?: return error(Unit)

        // The new state is saved before the result is built. Both copy hide from the holder's
        // earlier state, so they carry the same value.
        saveZalleFenState(zalleFen, zalleFenQuery)
        return buildBasketResult(zalleFen, zalleFenQuery)
    }

    /**
     * The ids are compared as strings, so a stored "12" matches a basket restaurantId of 12 and
     * counts as unchanged.
     */
    private fun hasBasketChanged(zalleFen: BasketState.Value) =
        zalleFenStateManager.state.restaurant.restaurantId != zalleFen.basket.restaurantId.toString()

    private fun buildBasketResult(
        zalleFen: BasketState.Value,
        zalleFenQuery: ZalleFenQuery,
    ): Result<Unit, BasketFinderResult> {
        // The item count comes from countItems() and the subtotal from basketTotals; neither is
        // taken from the holder.
        return success(
            BasketFinderResult(
                zalleFenQuery = zalleFenQuery,
                restaurant = zalleFen.restaurant.toDomainRestaurant(),
                numberOfItems = zalleFen.basket.norsaRix.countItems(),
                basketSubtotal = zalleFen.basket.norsaRix.basketTotals.subTotal,
                hide = zalleFenStateManager.state.hide,
                basketMode = zalleFen.basket.basketMode,
            ),
        )
    }

    private fun saveZalleFenState(
        zalleFen: BasketState.Value,
        zalleFenQuery: ZalleFenQuery,
    ) {
        // The whole state is replaced with values from this basket. Only hide is carried over from
        // the earlier state.
        zalleFenStateManager.state = BasketStateHolder.BasketIndicatorState(
            restaurant = zalleFen.restaurant.toDomainRestaurant(),
            products = zalleFen.basket.norsaRix.products,
            deals = zalleFen.basket.norsaRix.deals,
            subtotal = zalleFen.basket.norsaRix.basketTotals.subTotal,
            numberOfItems = zalleFen.basket.norsaRix.countItems(),
            zalleFenQuery = zalleFenQuery,
            hide = zalleFenStateManager.state.hide,
            basketMode = zalleFen.basket.basketMode,
        )
    }
}
