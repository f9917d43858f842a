package com.renvalio.menu.viewmodel

import android.app.Activity.RESULT_OK
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.basket4.Basket
import com.renvalio.menu.domain.MembershipError
import com.renvalio.menu.domain.ShowDishCarouselsUseCase
import com.renvalio.menu.domain.UnlinkLoyaltySchemeUseCase
import com.renvalio.menu.domain.UpdateLocationUseCase
import app.basket.display.DisplayCarousel
import app.basket.display.DisplayItems
import display.DisplayMenu
import app.basket.display.MenuQuery
import app.domain.DomainMenu
import loyalty.errors.LoyaltyErrorMapper
import app.basket.events.GoToWhyChooseDroneEvent
import app.basket.events.SyncState
import app.basket.events.UpdateGroupOrderBasketEvent
import app.basket.events.UpdateLocationEvent
import app.features.MenuViewModelFeatures
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import livedata.runAsyncLiveData
import livedata.zip3
import app.loyalty.state.AsyncState
import app.loyalty.state.CardAction2
import app.loyalty.state.LoyaltyCard
import app.loyalty.state.LoyaltyScreenState
import app.menu.mediator.MenuEventSource
import result.Result as Result2

class MenuViewModel @Inject constructor(
    private val updateLocationUseCase: UpdateLocationUseCase,
    private val navigationMediator: MenuEventSource,
    savedStateHandle: SavedStateHandle,
    private val unlinkLoyaltySchemeUseCase: UnlinkLoyaltySchemeUseCase,
    private val loyaltySchemeLinkingErrorResolver: LoyaltyErrorMapper,
    private val menuViewModelFeatures: MenuViewModelFeatures
) : ViewModel() {

    /**
     * The query is read from saved state under "query" and may be null when nothing was saved
     * there; the menu loader receives it as nullable.
     */
    private val menuQueryData = MutableLiveData(savedStateHandle.get<MenuQuery>("query"))

    private val basketData = MediatorLiveData<Basket>()

    private val _basketSync: MutableLiveData<SyncState> = MutableLiveData()

    private val _loyaltyData = MutableLiveData<LoyaltyCard?>().apply { value = null }

    /**
     * Downstream switchMaps only restart when the loaded domain menu actually changes, so an equal
     * reload does not start item loading again.
     */
    private val domainMenuData = Transformations.distinctUntilChanged(
        menuQueryData.switchMap { menuQuery -> domainMenuDataLambda(this@MenuViewModel, menuQuery) }
    )

    private val displayItemData: LiveData<DisplayItems> = domainMenuData.switchMap {
        domainItemsDataLambda(this@MenuViewModel, it)
    }

    /**
     * A null first component throws IllegalStateException inside the map instead of emitting a
     * null menu.
     */
    private val displayMenuData: LiveData<DisplayMenu> = Transformations.map(displayItemData) { (domainItemDisplayItems, item) ->
        val (_, items) = item
        domainItemDisplayItems?.let {
            DisplayMenuUseCase.builder().build(it, items, emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
        }
            ?: throw IllegalStateException("")
    }

    private val _loyaltyScreenState = MutableStateFlow(LoyaltyScreenState())
    private val _loyaltyRoute = MutableStateFlow<CardAction2>(CardAction2.ClickCardAction)

    private fun dispatchUnlinkLoyaltyCardEvent(membershipNumber: String): Job {
        return viewModelScope.launch {
            // Removal is tracked before the menu check, so it is recorded even when the job ends
            // early below.
            trackLoyaltyCardRemove()

            val queryData = domainMenuData.value
            // Unlinking needs a loaded menu; without one the job ends with no state change and no
            // Loading shown.
            queryData ?: return@launch

            _loyaltyScreenState.update {
                it.copy(unlinkAction = AsyncState.Loading)
            }

            when (val resultOne = unlinkLoyaltySchemeUseCase.unlinkLoyaltyScheme(queryData, membershipNumber)) {
                is Result2.Error -> {
                    val uiCardModel = loyaltyData.value
                    val brandTitle = uiCardModel?.brandTitle

                    // The error names the brand only when the current card has a title; otherwise
                    // a general message is used.
                    val messageType = when {
                        brandTitle != null -> MembershipError.UnLinkError(brandTitle)
                        else -> MembershipError.GeneralError
                    }

                    // After a failed unlink the route returns to viewing the card, so the card
                    // stays on screen with the error.
                    _loyaltyRoute.value = CardAction2.ViewCardAction
                    _loyaltyScreenState.update {
                        it.copy(unlinkAction = AsyncState.Error(loyaltySchemeLinkingErrorResolver.toMessage(messageType)))
                    }
                }
                is Result2.Success -> {
                    val cardBasketPair = resultOne.value
                    // Waits for the configured delay before reloading offers and the basket
                    delay(menuViewModelFeatures.reloadDelayMillis())

                    reloadOffers {
                        reloadBasket()

                        // The card LiveData and the screen state get the same result before the
                        // route is chosen from it.
                        _loyaltyData.value = cardBasketPair

                        _loyaltyScreenState.update {
                            it.copy(selectedLoyaltyCard = cardBasketPair, unlinkAction = AsyncState.Data(Unit))
                        }

                        decideRoute(cardBasketPair)
                    }
                }
            }
        }
    }

    private fun dispatchUpdateGroupOrderBasketEvent(event: UpdateGroupOrderBasketEvent) {
        // A missing basket throws IllegalStateException with this message rather than clearing the
        // basket.
        basketData.value = checkNotNull(event.basket) {
            "Group order created event must have a basket"
        }
    }

    private fun dispatchUpdateLocationEvent(m: UpdateLocationEvent) {
        // Only an accepted location result updates the query; any other result code leaves it
        // unchanged.
        if (m.result.resultCode == RESULT_OK) {
            viewModelScope.launch {
                // Assumes a query is already present; a null query here throws
                // NullPointerException.
                val oldQuery = menuQueryData.value!!
                val newQuery = updateLocationUseCase.updateLocation(oldQuery)
                // A new query value restarts the whole menu chain through the switchMaps above.
                menuQueryData.value = newQuery
                _basketSync.value = SyncState.SyncReplay
                // Group ordering navigation happens only after the query and basket sync state
                // have been updated.
                if (m.isGroupOrder) {
                    navigateToValviVanScreen()
                }
            }
        }
    }

    private fun dispatchValidateLoyaltyMembershipEvent(membershipNumber: String, loyaltyUiModel: LoyaltyCard.UnlinkedCard): Job {
        return viewModelScope.launch(block = LoyaltyValidationCoroutine(loyaltyUiModel, membershipNumber, this@MenuViewModel))
    }

    private fun dispatchWhyChooseDroneEvent() {
        navigationMediator.sendEvent(GoToWhyChooseDroneEvent)
    }

    private fun displayDishesDataLambda(params: ShowDishCarouselsUseCase.Params): LiveData<List<DisplayCarousel>> = showDishShowcase(params)

    private fun domainMenuDataLambda(model: MenuViewModel, menuQuery: MenuQuery?) =
        liveData(block = DomainMenuDataCoroutine(model, menuQuery))

    private fun domainItemsDataLambda(model: MenuViewModel, it: DomainMenu) =
        runAsyncLiveData(model.viewModelScope, MenuErrorFunction(model), DomainItemsTimedLoadCoroutine(model, it))

    private fun displayMenuFeatureFlagsLambda(model: MenuViewModel, domainMenu: DomainMenu) =
        liveData(block = MenuFeatureFlagsCollector(model, domainMenu))

    // zip combines three LiveData's
    private fun distinctDomainManuAndDisplayItems(): LiveData<Triple<DomainMenu, DisplayItems, DisplayMenu>> =
        Transformations.distinctUntilChanged(zip3(domainMenuData, displayItemData, displayMenuData))

}
