package app.di

import app.deal.mapper.BasketDealMapper
import app.deal.mapper.BasketProductMapper
import app.deal.mapper.DealMapper
import app.deal.mapper.ProductMapper
import app.location.GeoLocationMapper
import basket.core.BasketErrorPolicy
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import com.renvalio.menu.domain.AddToBasketUseCase
import com.renvalio.menu.domain.GetBasketUseCase
import com.renvalio.menu.domain.GetGroupOrderDestinationUseCase
import com.renvalio.menu.domain.LeaveValviVanBasketUseCase
import com.renvalio.menu.domain.RemoveFromBasketUseCase
import com.renvalio.menu.domain.RestaurantBasketUseCase
import com.renvalio.menu.domain.ShareBalanceUseCase
import com.renvalio.menu.domain.SwitchServiceTypeUseCase
import com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase
import com.renvalio.menu.domain.UpdateBasketUseCase
import java.time.Clock
import menu.MenuIntentParams

/**
 * the menu's basket use cases (fetch, change a quantity, remove, switch delivery/collection,
 * substitution preferences, a group order's join / share-my-balance / ordering-again / leave-or-cancel) on the
 * app's one basket repository and basket cache, as the menu screens take them.
 */
internal object MenuBasketBindings {

    fun getBasketUseCase(bindings: AppBindings): GetBasketUseCase = GetBasketUseCase(bindings.basketRepository)

    fun updateBasketUseCase(bindings: AppBindings): UpdateBasketUseCase {
        val clock = Clock.systemUTC()
        return UpdateBasketUseCase(
            bindings.basketRepository,
            BasketProductMapper(clock),
            BasketDealMapper(clock, ProductMapper(clock)),
            bindings.basketCacheRepository,
            BasketErrorPolicy(),
        )
    }

    /** The menu's add to basket (quick add and the item selector's add): its source tag is the menu intent's. */
    fun addToBasketUseCase(bindings: AppBindings): AddToBasketUseCase {
        val clock = Clock.systemUTC()
        return AddToBasketUseCase(
            bindings.basketRepository,
            ProductMapper(clock),
            DealMapper(clock, ProductMapper(clock)),
            GeoLocationMapper(),
            bindings.basketCacheRepository,
            MenuIntentParams(),
            BasketErrorPolicy(),
        )
    }

    fun removeFromBasketUseCase(bindings: AppBindings): RemoveFromBasketUseCase =
        RemoveFromBasketUseCase(bindings.basketRepository, bindings.basketCacheRepository, BasketErrorPolicy())

    fun switchServiceTypeUseCase(bindings: AppBindings): SwitchServiceTypeUseCase =
        SwitchServiceTypeUseCase(bindings.basketRepository, GeoLocationMapper(), bindings.basketCacheRepository, BasketErrorPolicy())

    fun updateBasketSubstitutionPreferenceUseCase(bindings: AppBindings): UpdateBasketSubstitutionPreferenceUseCase =
        UpdateBasketSubstitutionPreferenceUseCase(bindings.basketRepository, BasketErrorPolicy())

    fun leaveValviVanBasketUseCase(bindings: AppBindings): LeaveValviVanBasketUseCase = LeaveValviVanBasketUseCase(
        bindings.basketRepository, ActiveBasketsFeature(bindings.featureFactory()), bindings.basketCacheRepository,
    )

    fun shareBalanceUseCase(bindings: AppBindings): ShareBalanceUseCase = ShareBalanceUseCase(bindings.basketRepository)

    fun restaurantBasketUseCase(bindings: AppBindings): RestaurantBasketUseCase = RestaurantBasketUseCase(bindings.basketRepository)

    fun getGroupOrderDestinationUseCase(bindings: AppBindings): GetGroupOrderDestinationUseCase =
        GetGroupOrderDestinationUseCase(bindings.basketRepository)
}
