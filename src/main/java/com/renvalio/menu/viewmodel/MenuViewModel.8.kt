package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.menu.MenuOverride
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.menu.domain.AgeRestrictedItemsWarningUseCase
import com.renvalio.menu.domain.LinkLoyaltySchemeUseCase
import com.renvalio.menu.domain.MenuNavigationTarget
import app.menu.mediator.MenuEventSource
import app.livedata.SingleEvent
import app.basket4.Basket
import app.basket4.ParticipantRole
import app.basket4.getRole
import app.order.GroupingMode
import app.domain.BrandedCampaign
import app.domain.DomainMenu
import app.basket.events.BasketEvent
import app.basket.events.GoToSerpScreenWithGeoLocationEvent
import app.basket.events.LogCarouselActionEvent
import app.basket.events.LoyaltyCardSuccessfullyLinkedEvent
import app.basket.events.MenuItemSelectorEvent
import app.basket.events.NavigateToBasketEvent
import app.basket.events.NoDataEvent
import app.basket.events.NoOpEvent
import app.features.MenuViewModelFeatures
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.loyalty.state.AsyncState
import app.loyalty.state.CardAction
import app.loyalty.state.LoyaltyCard
import app.loyalty.state.LoyaltyScreenState
import result.Result as Outcome
import loyalty.errors.LoyaltyErrorMapper
import app.tracking.menu.basketSubmitEvent
import app.basket.notes.MenuItemEventTracker
import app.basket.display.MenuQuery
import app.basket.display.SearchType
import xg0.ComponentName
import java.util.UUID

class MenuViewModel(
    private val eventLogger: EventLogger,
    private val navigationMediator: MenuEventSource,
    private val ageRestrictedItemsWarningUseCase: AgeRestrictedItemsWarningUseCase,
    private val menuViewModelFeatures: MenuViewModelFeatures,
    private val itemSelectorTrackerDelegate: MenuItemEventTracker,
    private val linkLoyaltySchemeUseCase: LinkLoyaltySchemeUseCase,
    private val loyaltySchemeLinkingErrorResolver: LoyaltyErrorMapper
) : ViewModel() {

private val _loyaltyData = MutableLiveData<LoyaltyCard?>()
private val _loyaltyScreenState = MutableStateFlow(LoyaltyScreenState())
private val _loyaltyRoute = MutableStateFlow<CardAction>(CardAction.HomeCardAction)

private val menuQueryData = MutableLiveData<MenuQuery>()
private val basketData = MediatorLiveData<Basket>()
private val domainMenuData: LiveData<DomainMenu> = MutableLiveData()
private val menuOverrideData = MutableLiveData<MenuOverride>()
private val selectedCategoryIdForDisplayData = MutableLiveData<MenuNavigationTarget>()
private val brandedCampaignData: StateFlow<BrandedCampaign> = MutableStateFlow(BrandedCampaign())
private var shouldShowCrossSell = false

/**
 * A new id is made for each ViewModel instance and sent with every item selector event.
 */
val auctionId: String = UUID.randomUUID().toString()

private fun dispatchLogSubmitCoreEvent() {
// Requires both basket and menu to be loaded; the `!!` throws if either is still unset.
val basket = basketData.value!!
val domainMenu = domainMenuData.value!!
eventLogger.logEvent(
 basketSubmitEvent(
  basket,
  domainMenu,
  menuOverrideData.value
 )
)
}

private fun dispatchMenuItemSelectorAnalyticEvent(event: MenuItemSelectorEvent) {
val domainMenu = domainMenuData.value
// Item selector events are dropped until the menu has loaded.
if (domainMenu != null) {
 itemSelectorTrackerDelegate.track(
  event,
  domainMenu,
  menuOverrideData.value,
  basketData.value,
  auctionId,
  brandedCampaignData.value.campaignId
 )
}
}

private fun dispatchMenuShowcaseSnowplowEvent(carouselData: SnowplowCarouselTrackingData, team: Team) {
// Action types other than these three are not tracked.
when (carouselData.actionType) {
 "loaded" -> {
  trackSnowplowComponentViewEvent(carouselData.componentId, carouselData.conversationId, team)
 }

 "impression" -> {
  trackSnowplowProductImpressionEvent(carouselData, team)
  trackSnowplowBranoTixProductImpressionEvent(carouselData)
 }

 "seemore" -> {
  trackSnowplowComponentShowAllEvent(carouselData.componentId)
 }
}
}

/**
 * The form shows Loading until the suspend call returns, then switches to Error with a mapped
 * message, or to Success through applyLoyaltyUpdate.
 */
private fun dispatchLinkCardEvent(brandId: String, cardNumberText: String) = viewModelScope.launch {
_loyaltyScreenState.update { it.copy(formValidation = AsyncState.Loading) }
val domainMenu = domainMenuData.value!!
val linkResult = linkLoyaltySchemeUseCase(domainMenu, brandId, cardNumberText)

when (linkResult) {
 is Outcome.Failure -> {
  val error = linkResult.value
  trackLoyaltyCardSubmit(error)
  _loyaltyScreenState.update { it.copy(formValidation = AsyncState.Error(loyaltySchemeLinkingErrorResolver.toMessage(error))) }
 }

 is Outcome.Success -> {
  val loyaltyCard = linkResult.value
  trackLoyaltyCardSubmit()
  // The delay comes before the reload, so offers are fetched only after the configured pause that
  // follows a successful link.
  val loadMenuAfterLinkingDelay = menuViewModelFeatures.loadMenuAfterLinkingDelay()
  delay(loadMenuAfterLinkingDelay)
  reloadOffers { loyaltyCard.applyLoyaltyUpdate() }
 }
}
}

/**
 * Reloads the basket before publishing the card. The form is then marked successful, the card
 * route cleared and the snackbar shown last.
 */
private fun LoyaltyCard.applyLoyaltyUpdate() {
  reloadBasket()
  _loyaltyData.postValue(this)
 _loyaltyScreenState.update { it.copy(model = this, formValidation = AsyncState.Success(Unit)) }
  clearLoyaltyRoute()
getSnackBarEvent().postValue(SingleEvent(LoyaltyCardSuccessfullyLinkedEvent(this.brandTitle)))
}

private fun dispatchLoadCategoryDisplayItems(selectedCategoryId: String) {
// An empty category id is ignored, so no navigation target is posted.
if (selectedCategoryId.isNotEmpty()) {
 selectedCategoryIdForDisplayData.postValue(
  MenuNavigationTarget.Category(selectedCategoryId)
 )
}
}

private fun dispatchLoadShowcaseCategoryDisplayItems(carouselId: String) {
selectedCategoryIdForDisplayData.postValue(
 MenuNavigationTarget.Showcase(carouselId)
)
}

private fun dispatchLoadOfferCategoryDisplayItems(id: String) {
selectedCategoryIdForDisplayData.postValue(
 MenuNavigationTarget.Offer(id)
)
// Suspends until the display data first shows the offer category with this id. take(1) ends the
// collection after that first match, so nothing is kept subscribed.
viewModelScope.launch {
 // Waits for the first display of the selected offer category
 getDisplayCategoryItemsData().asFlow()
  .map { it.peekContent() }
  .filter { it.categoryId == id }
  .take(1)
  .collect { }
}
}

private fun dispatchLogCarouselAction(event: LogCarouselActionEvent) {
trackCrossSell(
 event.carouselAction,
 event.conversationId,
 event.componentId
)
}

private fun dispatchMoreRestaurantsEvent(forPreOrderDialog: Boolean) {
val menuQuery = this.menuQueryData.value!!
val locationInfo = menuQuery.locationInfo
if (forPreOrderDialog) {
 logPreOrderSelectSnowplowEvent(ComponentName.PRE_ORDER_ALERT_SEE_OPEN_PLACES)
}
// A SERP jump needs both a Google Places search and coordinates. Otherwise it falls back to the
// basket event.
if (locationInfo.searchType == SearchType.GOOGLE_PLACES && locationInfo.geoLocation != null) {
 navigationMediator.sendEvent(
  GoToSerpScreenWithGeoLocationEvent(
   areaId = locationInfo.areaId,
   latitude = locationInfo.geoLocation!!.latitude,
   longitude = locationInfo.geoLocation!!.longitude
  )
 )
 // Returning here keeps the basket event from firing as well.
 return
}
navigationMediator.sendEvent(NavigateToBasketEvent)
}

fun dispatchNavigateToGroupOrder() {
loginRequired {
 navigateToValviVanScreen()
}
}

private fun dispatchNavigateToCheckoutScreen(event: BasketEvent) {
val domainMenu = domainMenuData.value
val displayBasket = getDisplayBasketData().value
val menuOverride = menuOverrideData.value
val basket = basketData.value

// Checkout needs the menu and the display basket. A missing basket model is allowed and is handled
// like the non-group branch.
if (domainMenu == null || displayBasket == null) return

trackSnowplowAppliedOffers(basket)

when (basket?.basketMode) {
 GroupingMode.ValviVan -> dispatchValviVanCheckoutEvent(event, domainMenu, displayBasket, menuOverride)
 GroupingMode.MultipleRetailBasket -> dispatchCheckoutEvent(event, domainMenu, displayBasket, menuOverride)
 // A basket with no mode takes the same path as MultipleRetailBasket.
 null -> dispatchCheckoutEvent(event, domainMenu, displayBasket, menuOverride)
}
// Cross-sell is enabled only after a checkout event has been dispatched.
shouldShowCrossSell = true
}

private fun dispatchNavigateToCheckoutEventAfterAgeVerification(lastEvent: NoDataEvent) {
viewModelScope.launch {
 // The age warning is acknowledged only when a display basket id exists. The agree event is
 // tracked either way.
 getDisplayBasketData().value?.basketId?.let { basketId ->
  ageRestrictedItemsWarningUseCase(basketId)
 }
 trackAgeRestrictedItemAgreeEvent()
 val groupBasket = getDisplayGroupBasket().value
 // A missing group basket or summary counts as not joined, so the flow goes on to safety or
 // checkout.
 val isJoinedGroupOrder = groupBasket
  ?.groupSummary
  ?.getRole() == ParticipantRole.PARTICIPANT

 if (isJoinedGroupOrder) {
  getGroupOrderUiEvent().postValue(SingleEvent(NoOpEvent()))
 } else {
  dispatchNavigateToSafetyOrCheckout(lastEvent)
 }
}
}

private fun dispatchNavigateToRemoveCardEvent() {
val loyaltyCard = _loyaltyScreenState.value.model
// Only a linked card can be removed. Idle clears any earlier validation result before the unlink
// route opens.
if (loyaltyCard is LoyaltyCard.Linked) {
 _loyaltyScreenState.update {
  it.copy(model = loyaltyCard, formValidation = AsyncState.Idle)
 }
 _loyaltyRoute.value = CardAction.UnlinkCardAction
}
}
}
