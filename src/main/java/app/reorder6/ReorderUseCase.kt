/*
 * Places a reorder for a validated order and, on success, writes the returned basket into the
 * local basket cache. It then hands back the repository's own result. The active-baskets flag
 * decides whether a second cache write happens.
 */
package app.reorder6

import app.reorder2.ReorderRepository
import app.reorder4.ReorderValidation
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import com.renvalio.reorder.api.model.ReorderError
import com.renvalio.reorder.api.model.ReorderResponse
import result.Result as Result2
import result.map

class ReorderUseCase(
    private val repository: ReorderRepository,
    private val basketCacheRepository: BasketCacheRepository,
    private val activeBasketsFeature: ActiveBasketsFeature
) {

    /**
     * The flag is read even when the reorder fails. The value built by map is discarded, so
     * callers always receive the repository result unchanged, error or success.
     */
    suspend operator fun invoke(params: ReorderValidation.Valid): Result2<ReorderError, ReorderResponse> {
        val reorderResult = repository.reorder(params.orderId)
        val isActiveBasketsEnabled = activeBasketsFeature.isFeatureEnabledSafe()
        reorderResult.map { cacheReorder(it, params, isActiveBasketsEnabled) }
        return reorderResult
    }

    private fun cacheReorder(
        reorderResponse: ReorderResponse,
        params: ReorderValidation.Valid,
        isActiveBasketsEnabled: Boolean,
    ) {
        // Clearing first keeps fields of any earlier basket from lingering beside the new basket's
        // details.
        basketCacheRepository.clearCurrentBasket()
        basketCacheRepository.saveCurrentBasketDetails(
            basketId = reorderResponse.basketId,
            restaurantSeoName = params.restaurantSeoName,
            serviceType = reorderResponse.serviceType.value,
            menuGroupId = reorderResponse.menuId,
        )

        // With the flag on, the same four values are also stored through saveCurrentBasket; with
        // it off, only the details above are kept.
        if (isActiveBasketsEnabled) {
            basketCacheRepository.saveCurrentBasket(
                basketId = reorderResponse.basketId,
                restaurantSeoName = params.restaurantSeoName,
                serviceType = reorderResponse.serviceType.value,
                menuGroupId = reorderResponse.menuId,
            )
        }
    }
}
