package app.di

import analytics2.BasketFinderTracker
import androidx.lifecycle.ViewModel
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import basket.finder.nav.BasketFinderNavigation
import com.renvalio.activebasketfinder.domain.usecases.ClearZalleFenUseCase
import com.renvalio.activebasketfinder.domain.usecases.GetZalleFenStateUseCase
import com.renvalio.activebasketfinder.domain.usecases.HandleZalleFenEventUseCase
import com.renvalio.activebasketfinder.domain.usecases.ShowZalleFenUseCase
import com.renvalio.activebasketfinder.domain.usecases.ZalleFenFinderUseCase
import com.renvalio.activebasketfinder.domain.usecases.ZalleFenShownUseCase
import com.renvalio.activebasketfinder.domain.usecases.ZalleFenStateUseCase
import com.renvalio.activebasketfinder.domain.usecases.ZalleFenTappedUseCase
import com.renvalio.activebasketfinder.viewmodel.NewZalleFenFinderViewModel
import com.renvalio.activebasketfinder.viewmodel.ZalleFenFinderViewModel
import com.renvalio.activebasketfinder.domain.usecases.ClearBasketCacheUseCase
import com.renvalio.experiment.fullstack.ActiveBasketsFeature

/**
 * Creates the view models of the active-basket finder and the active-baskets indicator for the
 * view model part of [ViewModelComponent], from the app's bindings and their real dependencies.
 */
internal object BasketFinderViewModels {

    /**
     * The active-basket finder over Home, SERP and Orders: the user's open basket (restaurant,
     * item count, subtotal) and the menu it opens.
     */
    fun zalleFenFinderViewModel(bindings: AppBindings): ViewModel {
        val indicatorState = bindings.basketIndicatorStateHolder
        val tracker = BasketFinderTracker(bindings.eventLogger)
        return ZalleFenFinderViewModel(
            ShowZalleFenUseCase(bindings.zalleFenRepository, indicatorState, GetLatestRecentSearchUseCase(bindings.recentSearchManager())),
            ZalleFenTappedUseCase(indicatorState, tracker),
            ZalleFenShownUseCase(indicatorState, tracker),
            ClearZalleFenUseCase(bindings.zalleFenRepository, indicatorState, tracker),
            GetZalleFenStateUseCase(indicatorState, tracker),
            HandleZalleFenEventUseCase(indicatorState, tracker),
            ZalleFenFinderUseCase(indicatorState, tracker),
            ZalleFenStateUseCase(indicatorState),
            bindings.trackSponsoredBasketClickUseCase,
            bindings.unifiedTopRankFeature,
            BasketFinderNavigation(bindings.navigator()),
            bindings.moneyFormatter(),
            bindings.basketCacheRepository,
            bindings.sessionProvider,
        )
    }

    /**
     * Whether the active-baskets indicator shows over the main screen: for a signed-in user with
     * the active-baskets feature on; signing out hides it and clears the local baskets.
     */
    fun newZalleFenFinderViewModel(bindings: AppBindings): ViewModel =
        NewZalleFenFinderViewModel(
            ActiveBasketsFeature(bindings.featureFactory()),
            bindings.sessionProvider,
            ClearBasketCacheUseCase(bindings.zalleFenRepository),
        )
}
