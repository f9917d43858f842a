/*
 * ViewModel that turns screen events into basket finder results for the UI. Events enter a single
 * LiveData stream, either through dispatchUiEvent or from the observation started by
 * showZalleFenFinder. basketIndicatorResult maps each event to one use case call and emits that
 * call's Result. The current NavigationScreen in host is shared by every call and is read when
 * each event is handled, so updateCurrentHost should run before events that depend on it. A
 * separate auth subscription calls the clear use case on logout when the basket is grouped.
 */
package com.renvalio.activebasketfinder.viewmodel

import android.content.Context
import androidx.compose.runtime.Stable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.auth6.AuthState
import app.auth6.SessionProvider as AuthStateProvider
import app.basket.event.ClearBasketSelectionEvent
import app.basket.event.CloseBasketFinderEvent
import app.basket.event.DismissBasketFinderEvent
import app.basket.event.OpenBasketFinderEvent
import app.basket.event.RefreshBasketsEvent
import app.basket.event.ScreenEvent
import app.basket.event.UpdateZalleFenFinderEvent
import app.order.GroupingMode
import app.toprank.UnifiedTopRankFeature
import app.toprank.domain.TrackSponsoredBasketClickUseCase
import basket.BasketFinderResult
import basket.NavigationScreen
import basket.finder.nav.BasketFinderNavigation
import com.renvalio.activebasketfinder.domain.usecases.ZalleFenFinderUseCase
import com.renvalio.activebasketfinder.domain.usecases.ZalleFenShownUseCase
import com.renvalio.activebasketfinder.domain.usecases.ZalleFenStateUseCase
import com.renvalio.activebasketfinder.domain.usecases.ZalleFenTappedUseCase
import com.renvalio.activebasketfinder.domain.usecases.ClearZalleFenUseCase
import com.renvalio.activebasketfinder.domain.usecases.GetZalleFenStateUseCase
import com.renvalio.activebasketfinder.domain.usecases.HandleZalleFenEventUseCase
import com.renvalio.activebasketfinder.domain.usecases.ShowZalleFenUseCase
import com.renvalio.basketapi.repository.BasketCacheRepository
import currency.CurrencyFormatter
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Result as Result2

@Stable
class ZalleFenFinderViewModel(
    private val showZalleFenUseCase: ShowZalleFenUseCase,
    private val openZalleFenUseCase: ZalleFenTappedUseCase,
    private val navigateToMenuScreenUseCase: ZalleFenShownUseCase,
    private val clearZalleFenUseCase: ClearZalleFenUseCase,
    private val dismissZalleFenUseCase: GetZalleFenStateUseCase,
    private val updateZalleFenUseCase: HandleZalleFenEventUseCase,
    private val viewZalleFenUseCase: ZalleFenFinderUseCase,
    private val hideZalleFenUseCase: ZalleFenStateUseCase,
    private val trackSponsoredBasketClickUseCase: TrackSponsoredBasketClickUseCase,
    private val unifiedTopRankFeature: UnifiedTopRankFeature,
    private val menuNavigator: BasketFinderNavigation,
    val moneyFormatter: CurrencyFormatter,
    private val basketCacheRepository: BasketCacheRepository,
    private val authStateProvider: AuthStateProvider,
) : ViewModel() {
    /**
     * postValue hands the value to the main thread, so several posts made before delivery collapse
     * into the last one and observers see only that event.
     */
    private val uiEventData = MutableLiveData<ScreenEvent>()
    /**
     * Starts at HOME until updateCurrentHost changes it.
     */
    private val host = MutableStateFlow(NavigationScreen.HOME)
    /**
     * Starts true and is flipped to false by the first showZalleFenFinder call, so the observers
     * are set up once per ViewModel.
     */
    private val zalleFenObserverFlag = AtomicBoolean(true)

    fun dispatchUiEvent(event: ScreenEvent) {
        uiEventData.postValue(event)
    }

    /**
     * switchMap swaps in a new inner liveData for each event, so observers get the result of the
     * latest event only.
     */
    val basketIndicatorResult =
        uiEventData.switchMap {
            liveData {
                val result =
                    when (it) {
                        is UpdateZalleFenFinderEvent -> {
                            updateZalleFenUseCase.handleEvent(
                                it,
                                host.value,
                            )
                        }

                        is DismissBasketFinderEvent -> {
                            openZalleFenUseCase.buildTappedState(host.value)
                        }

                        is RefreshBasketsEvent -> {
                            // The result is returned unchanged; tracking runs in its own coroutine
                            // and does not hold back the emit.
                            val basketResult = navigateToMenuScreenUseCase.buildShownState(host.value)
                            trackSponsoredBasketClick(basketResult)
                            basketResult
                        }

                        is CloseBasketFinderEvent -> {
                            clearZalleFenUseCase(host.value)
                        }

                        is OpenBasketFinderEvent -> {
                            dismissZalleFenUseCase(host.value)
                        }

                        is ClearBasketSelectionEvent -> {
                            viewZalleFenUseCase(host.value)
                        }
                    }
                // Whatever Result the chosen branch returned, success or failure, is emitted as
                // is.
                emit(result)
            }
        }

    /**
     * Navigation uses the host value at call time, not the host in effect when basketFinderResult
     * was produced.
     */
    fun navigateToMenu(
        context: Context,
        basketFinderResult: BasketFinderResult,
    ) {
        menuNavigator.openBasketFinderResult(host.value, basketFinderResult, context)
    }

    fun showZalleFenFinder() {
        viewModelScope.launch {
            //only start observing once
            if (zalleFenObserverFlag.compareAndSet(true, false)) {
                subscribeToAuthStateFlow()
                showZalleFenUseCase
                    .observeZalleFen(host.value)
                    .collect { result ->
                        uiEventData.postValue(
                            UpdateZalleFenFinderEvent(result, previousEvent = uiEventData.value),
                        )
                    }
            }
        }
    }

    /**
     * Each call adds another collector, and showZalleFenFinder calls it only once.
     */
    fun subscribeToAuthStateFlow() {
        viewModelScope.launch {
            authStateProvider
                .observeAuthState()
                .collect {
                    when (it) {
                        is AuthState.LoggedOut -> {
                            // Logout is ignored unless the basket type is GROUP. The Result of the
                            // clear call is dropped here and is not posted to uiEventData.
                            if (basketCacheRepository.getCurrentBasketType() == GroupingMode.GROUP) {
                                clearZalleFenUseCase(host.value)
                            }
                        }

                        else -> Unit
                    }
                }
        }
    }

    fun updateCurrentHost(currentHost: NavigationScreen) {
        // host.update replaces the value with currentHost regardless of the previous value.
        viewModelScope.launch {
            host.update { currentHost }
        }
    }

    /**
     * Returns the launched Job. Failures are skipped, and on success the restaurantId is tracked
     * only when the top-rank feature reports enabled.
     */
    private fun trackSponsoredBasketClick(basketResult: Result2<Unit, BasketFinderResult>) =
        viewModelScope.launch {
            if (basketResult !is Result2.Success) return@launch

            if (unifiedTopRankFeature.isFeatureEnabledSafe()) {
                val restaurantId = basketResult.value.restaurant.restaurantId
                trackSponsoredBasketClickUseCase.invoke(restaurantId)
            }
        }
}
