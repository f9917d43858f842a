package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.analytics.basket.ActiveBasketsEventsTracker
import app.data.RelativeDateFormatter
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import basket.finder.nav.BasketFinderNavigation
import com.renvalio.activebasketfinder.domain.usecases.ClearActiveBasketsUseCase
import com.renvalio.activebasketfinder.domain.usecases.ClearSelectedBasketUseCase
import com.renvalio.activebasketfinder.domain.usecases.ClearSelectedGroupBasketUseCase
import com.renvalio.activebasketfinder.domain.usecases.GetActiveBasketsUseCase
import com.renvalio.activebasketfinder.domain.usecases.GetBasketCountsUseCase
import com.renvalio.activebasketfinder.domain.usecases.LoadAndUpdateBasketCountsUseCase
import com.renvalio.activebasketfinder.domain.usecases.SaveZalleFenToCacheUseCase
import com.renvalio.activebasketfinder.domain.usecases.SelectZalleFenUseCase
import com.renvalio.activebasketfinder.domain.usecases.UpdateBasketCounterUseCase
import com.renvalio.activebasketfinder.paging.GroupBasketsPagingSourceFactory
import com.renvalio.activebasketfinder.paging.IndividualBasketsPagingSourceFactory
import com.renvalio.activebasketfinder.viewmodel.NewZalleFenViewModel
import contextfactory.MultiBasketContextFactory
import contextfactory.PartnerContextFactory
import ui.basketfinder.BasketCountsMapper
import ui.basketfinder.BasketDialogFactory
import ui.basketfinder.BasketFinderMapper
import ui.basketfinder.BasketsScreenFactory

/**
 * the active baskets screen's view model (the user's single and group baskets, paged from
 * the basket API, with their counts), created from the app's bindings for [ViewModelComponent].
 */
internal object ActiveBasketsViewModels {

    fun newZalleFenViewModel(application: Application, bindings: AppBindings): ViewModel {
        val basketRepository = bindings.basketRepository
        val basketCache = bindings.basketCacheRepository
        val zalleFenRepository = bindings.zalleFenRepository
        val getActiveBaskets = GetActiveBasketsUseCase(basketRepository, basketCache)
        val itemMapper = BasketFinderMapper(RelativeDateFormatter(application.resources, bindings.appLocaleProvider()))
        return NewZalleFenViewModel(
            BasketFinderNavigation(bindings.navigator()),
            GetLatestRecentSearchUseCase(bindings.recentSearchManager()),
            ClearSelectedBasketUseCase(basketRepository, basketCache),
            ClearSelectedGroupBasketUseCase(basketRepository, basketCache),
            SaveZalleFenToCacheUseCase(basketCache),
            SelectZalleFenUseCase(basketCache, basketRepository),
            BasketDialogFactory(),
            BasketCountsMapper(),
            ActiveBasketsEventsTracker(bindings.jetEventTracker, MultiBasketContextFactory(), PartnerContextFactory()),
            ClearActiveBasketsUseCase(zalleFenRepository),
            UpdateBasketCounterUseCase(zalleFenRepository),
            bindings.sessionProvider,
            LoadAndUpdateBasketCountsUseCase(basketRepository, zalleFenRepository),
            GetBasketCountsUseCase(zalleFenRepository),
            IndividualBasketsPagingSourceFactory(getActiveBaskets, zalleFenRepository, itemMapper),
            GroupBasketsPagingSourceFactory(getActiveBaskets, zalleFenRepository, itemMapper),
            BasketsScreenFactory(),
        )
    }
}
