/*
 * Builds the whole menu screen for one restaurant from a single menu query and reacts to the
 * screen's events. Setting menuQueryData loads domainMenuData. From the domain menu come the
 * basket, the items, search, dishes, the display menu, the basket tray, the basket page, the group
 * basket, the progress bar sheet and the branded campaign, each as a LiveData or Flow that
 * recomputes when its sources change. Screen events arrive at dispatchUiEvent, which hands each
 * one to a handler. A handler calls a use case, writes basketData, _basketSync or another holder,
 * and logs event logger and Snowplow analytics. Results leave through navigationMediator,
 * _basketRoute and single-event LiveData such as snackBarEvent. The extension functions at the end
 * retype LiveData for mediators that are declared over nullable values.
 */
package com.renvalio.menu.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analyticsevents.ViewBasketEvent
import analyticsevents.ViewMenuEvent
import app.basket4.Basket
import basket.ui.BasketUiModel
import basket.ui.Route
import app.basket.ui4.BasketUiModelFactory
import app.basket9.BrandedCampaignUiModel
import app.menu.preorder.BrandedCampaignMapper
import app.menu.preorder.PreorderDialogFactory
import basket.core.SensitiveInformationConsentDelegate
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.BasketPreferenceMapper
import app.menu.mapping.CategoryContextMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.mapping.OfferMapper
import app.crosssell.state.CrossSellScreenState
import datetime.picker.SelectedDateTimeProvider
import app.deeplink3.DeepLinkVisitTracker
import app.deposit.info.DepositInfoTextCountryConfiguration
import app.basket.display.CategoryScreenState
import app.basket.display.DisplayBasket
import app.basket.display.DisplayBasketTray
import app.basket.display.DisplayGroupBasket
import app.basket.display.DisplayItemSelectorBasket
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItems
import app.basket.display.GroupOrderMenuData
import app.basket.display.MenuQuery
import app.basket.display.PlaybackState
import app.basket.display.ScreenResult
import app.basket.display.SearchState
import app.basket.display.SelectedCategory
import app.basket.display.TopUpTimerState
import domain.ActiveGroupOrdering
import app.domain.BrandedCampaign
import app.domain.DomainCrossSells
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.domain.MenuState
import app.domain.OmnibusPricing
import app.basket.events.EventBase
import app.basket.events.GoToGroupOrderSubstitutionScreenEvent
import app.basket.events.SnackbarEvent
import app.basket.events.SyncState
import app.basket.events.UiEventMarker
import app.basket.events.UpdateAllowSetEvent
import app.features.MenuOfferPriceEngineRefactoredFeature
import app.features.MenuViewModelFeatures
import app.basket.fees2.DeliveryFeeInfoUiModelFactory
import app.freedelivery.usecase.FreeDeliveryBasketUseCase
import app.freeitem.FreeItemUiState
import app.basket.group.ValviVanBasketUiModelFactory
import app.ordering.uimodel.ValviVanBasketUiModel
import app.tracking.menu.ValviVanTracker
import app.livedata.SingleEvent
import app.logging3.CrashLogger
import app.loyalty.state.LoyaltyCard
import app.loyalty.state.LoyaltyScreenState
import loyalty.errors.LoyaltyErrorMapper
import freedelivery.membership.MembershipState
import app.menu.MenuOverride
import app.menu.OfferNotifications
import currency.CurrencyFormatter
import menu.basket.checkout.BasketStateHandler
import menu.basket.checkout.ItemsNavigator
import app.basket.note.BasketAddNoteStateFactory
import preorder.PreorderDialogUiModel
import app.menu.pricing2.ServiceFeeBodyProvider
import app.menu.pricing2.ServiceFeeCompliantBodyProvider
import app.menu.pricing2.TimerWrapper
import menu.destination.ProductAction
import app.checkout.sheet.ProgressBarBottomSheetFactory
import model.ProgressBarBottomSheetUiModel
import model.ProgressBarBottomSheetUiState
import menu.repository.MenuRepository
import app.basket7.BasketActionOriginMapper
import app.basket7.ProductDetailsFeatureGate
import app.basket7.ServiceTypeHintResolver
import servicetype.ServiceTypeToggleUiModel
import menu.service.ServiceTabsBuilder
import menu.weldetor.toggle.WeldeTorDiscountToggleInvertUseCase
import app.analytics6.WeldeTorDiscountToggleTracker
import tracking.AgeRestrictedItemTracker
import tracking.AnalyticsEventTracker
import tracking.LoyaltyCardTracker
import tracking.ProductEventTracker
import tracking.QuantityRestrictionMapper
import tracking.SearchEventTracker
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.CarouselComposeTracker
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.experiment.fullstack.AutoReloadForScheduledBasketFeature
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeatureFlags
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.domain.AddToBasketUseCase
import com.renvalio.menu.domain.AgeRestrictedItemsWarningUseCase
import com.renvalio.menu.domain.BasketItemChangedUseCase
import com.renvalio.menu.domain.BrandedItemsUseCase
import com.renvalio.menu.domain.CrossSellUseCase
import com.renvalio.menu.domain.GetActiveValviVanUseCase
import com.renvalio.menu.domain.GetAlternativeDeliveryNavigationUseCase
import com.renvalio.menu.domain.GetCategoryScreenStateUseCase
import com.renvalio.menu.domain.GetDishCarouselsUseCase
import com.renvalio.menu.domain.GetGroupOrderDestinationUseCase
import com.renvalio.menu.domain.GetLoyaltyUiModelUseCase
import com.renvalio.menu.domain.GetMenuManifestUseCase
import com.renvalio.menu.domain.GetMenuOverrideUseCase
import com.renvalio.menu.domain.GetOmnibusPricingUseCase
import com.renvalio.menu.domain.ItemSelectorEventHandler
import com.renvalio.menu.domain.LeaveValviVanBasketUseCase
import com.renvalio.menu.domain.LinkLoyaltySchemeUseCase
import com.renvalio.menu.domain.MenuNavigationTarget
import com.renvalio.menu.domain.OfferPriceCalculator
import com.renvalio.menu.domain.RemoveFromBasketUseCase
import com.renvalio.menu.domain.ServiceTypeRequirementHandler
import com.renvalio.menu.domain.ServiceTypeUpdateUseCase
import com.renvalio.menu.domain.ShouldShowBrandedItemsUseCase
import com.renvalio.menu.domain.ShowDishCarouselsUseCase
import com.renvalio.menu.domain.SwitchServiceTypeUseCase
import com.renvalio.menu.domain.TopUpTimerEntranceUseCase
import com.renvalio.menu.domain.UnlinkLoyaltySchemeUseCase
import com.renvalio.menu.domain.UpdateBasketNotesUseCase
import com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase
import com.renvalio.menu.domain.UpdateBasketUseCase
import com.renvalio.menu.domain.UpdateLocationUseCase
import com.renvalio.menu.domain.purchase.AddToPurchaseUseCase
import com.renvalio.menu.domain.purchase.LoadPurchaseUseCase
import com.renvalio.menu.domain.purchase.ObservePurchaseUseCase
import com.renvalio.menu.valvivan.ActiveValviVanDelegate
import com.renvalio.menu.model.mapper.AnimationStateMapper
import com.renvalio.menu.model.mapper.DisplayBasketMapper
import com.renvalio.menu.model.mapper.DisplayBasketTrayMapper
import com.renvalio.menu.model.mapper.HandleCrossSellQuickAdd
import com.renvalio.menu.model.mapper.MenuDetailsMapper
import com.renvalio.menu.model.mapper.MenuErrorMapper
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellSectionFactory
import java.time.Clock
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.SavedStateHandle
import savedstate.SavedStateProperty
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import analyticsmapper.CategoryHorizontalMapper
import app.auth6.SessionProvider
import menu.domain.mapper.MenuItemMapper
import basket.ui.ClaimedVouchersUiModel
import app.basket.ui4.BasketFlags
import app.basket.ui4.BasketUiModelFactoryParams
import com.renvalio.menu.domain.CarValviVanUseCase
import app.analytics.context.FormFieldContextMapper
import app.analytics.context.PartnerContextMapper
import app.coroutine.DispatcherSet
import app.evaluation.FeatureManager
import app.basket.fees2.FeeListUiModelFactory
import app.freeitem.FreeItemMenuHandler
import app.freeitem.SetupFreeItemDataUpdateDelegate
import menu.MenuIntentParams
import app.basket.notes.BasketNoteDispatcher
import app.basket.notes.MenuItemEventTracker
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import livedata.combineDisplayBasketData
import livedata.combineGroupBasket
import livedata.combineGroupMenu
import livedata.combineToPair
import livedata.combineToTriple
import livedata.mergeToPair
import livedata.mergeToTriple
import livedata.zipToTriple
import app.menu.mediator.BasketErrorView
import app.menu.mediator.DisplayItemsMediator
import app.menu.mediator.DisplayMenuMediator
import app.menu.mediator.GridEligibilityFilter
import app.menu.mediator.MenuEventSource
import app.domain.toOrderFlow
import model.BasketTrayData
import model.BasketUiData
import mediator.search.SearchMediatorSelector
import app.menu.tellenia.WeldeTorStatusUseCase
import menu.weldetor.toggle.WeldeTorDiscountToggleStateUseCase
import notes.NotesTooltipStateStore
import tracking.BasketEventTracker
import tracking.DiscoveryTracker
import branded.BrandedExperienceTracking
import java.time.Duration
import app.basket.ui.AdjustmentMoreInfoData
import app.snowplow2.SnowplowProductCategorySelectEventData
import api.ApiName
import basket.ui.BagFeeInfoRoute
import basket.ui.DepositFeeInfoRoute
import basket.ui.SmallOrderFeeInfoRoute
import com.renvalio.basketapi.repository.BasketStateError
import com.renvalio.menu.model.mapper.DisplayBasketMapperInput
import com.renvalio.menu.model.mapper.MapBasketInput
import app.auth6.AuthState
import app.context.ApiContextData
import app.context.ProductCategoryContextData
import dagger.hilt.android.lifecycle.HiltViewModel
import app.basket.display.ChargeType
import basket.core.BasketTiming
import javax.inject.Inject
import app.domain.BasketItem
import app.domain.DiscountState
import app.basket4.ParticipantRole
import app.basket.events.AddProductItemToBasketEvent
import app.basket.events.BaseEvent
import app.basket.events.BasketItemNoteOpenCustomerServiceFormEvent
import app.basket.events.CourierBannerEvent
import app.basket.events.CustomizationAnalyticsInfo
import app.basket.events.GoBackToLandingEvent
import app.basket.events.BasketChargesEvent
import app.basket.events.NavigateToGroupOrderReferenceEvent
import app.basket.events.OpenFeesAndChargesEvent
import app.basket.events.ShowInvalidItemsEvent
import app.basket.events.ValviVanCrossSellSheetChangeServiceTypeEvent
import app.basket.events.ValviVanCrossSellSheetContinueEvent
import app.basket.events.ValviVanLeaveGroupTappedEvent
import app.basket.events.ValviVanParticipantProceedToCheckout
import app.basket.events.ValviVanProceedToCheckoutEvent
import app.basket.events.BasketMenuItemEvent
import app.basket.events.GoToCheckoutEvent
import app.basket.events.GoToParticipantCheckoutEvent
import app.basket.events.NavigationIntent
import app.basket.events.NotRequired
import app.basket.events.OpenChargesDialogEvent
import app.basket.events.GoToAllCategoriesScreenEvent
import app.basket.events.ServiceTypeToggleClickEvent
import app.basket.events.ShowDroneDeliveryBanner
import app.basket.events.ShowRobotDeliveryBanner
import app.basket7.buildOriginTracking
import android.annotation.SuppressLint
import app.domain.MenuUpdate
import app.basket.events.CategoryBarSelectedEvent
import app.basket.events.GoToBrandedBottomSheetEvent
import app.basket.events.MinimumOrderValueNotMetEvent
import app.basket.events.NoOpEvent2
import app.basket.event.BasketEvent
import app.basket.events.UndoBasketItemRemoveMessage
import app.basket.events.UnknownEvent
import app.basket.events.BasketItemNoteChangedEvent
import app.basket.events.BasketItemRemoveEvent
import app.basket.events.BasketItemUndoRemoveEvent
import app.basket.events.BasketSubstitutionPreferenceEvent
import app.basket.display.DisplayBasketItem
import app.basket.display.EntryPoint
import app.basket.display.ChildDisplayMode
import app.tracking.menu.ItemAction
import app.tracking.menu.menuCategorySelect
import lists.mutate
import arrow.core.Either
import app.basket.display.DisplayType
import app.basket.events.AgeVerificationState
import app.basket.events.EditBrandedCrossSellItemInBasketEvent
import app.basket.events.EditCrossSellItemInBasketEvent
import app.basket.events.EditDestinationItemInLandingPageEvent
import app.basket.events.NoOpEvent
import app.basket.events.ServiceTypeTempOfflineEvent
import app.linkify.UiText
import app.menu.VariationType
import app.menu.VariationType2
import app.order.GroupingMode
import app.basket.display.SyncFailure
import app.basket.events.EditItemInBasketEvent
import app.basket.events.EditItemInCategoryEvent
import app.basket.events.EditItemInLandingPageEvent
import app.basket.events.EditItemInMenuShowcaseEvent
import app.basket.events.EditItemInSearchEvent
import app.basket.events.ErrorMessageShownEvent
import app.basket.events.OpenItemSelectorForFreeItemEvent
import app.tracking.menu.searchOrigin
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.menu.valvivan.ActiveValviVanDelegate.Params
import app.basket.display.DisplayPlaceholder
import app.basket.display.GroupOrderAction
import app.basket.display.ServiceFee
import app.domain.FulfilmentMethod
import events.CrossSellContinueUiEvent
import app.basket.events.GoToFeesAndChargesScreen
import app.basket.events.GroupOrderCreatedEvent
import app.basket.events.GroupOrderDialogEvent
import events.ItemIncompleteEvent
import app.basket.events.NavigateToBasketEvent
import app.basket.events.NoOpEvent3
import app.basket.events.OfflineEvent
import app.freeitem.FreeItemState
import kotlinx.coroutines.Job
import result.Result as Result2
import app.tracking.menu.basketErrorEvent
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.snowplowtracker.context.Team
import app.basket4.getRole
import app.basket.events.GoToSerpScreenWithGeoLocationEvent
import app.basket.events.LogCarouselActionEvent
import app.basket.events.LoyaltyCardSuccessfullyLinkedEvent
import app.basket.events.MenuEvent
import app.basket.events.NoDataEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import app.loyalty.state.AsyncState
import app.tracking.menu.basketSubmitEvent
import app.basket.display.LocationProvider
import app.analytics.component.ComponentName
import java.util.UUID
import menu.basketnotes.BasketNotesUiModel
import basket.ui.DeliveryFeeInfoRoute
import basket.ui.NotesRoute
import basket.ui.RestaurantOfferInfoRoute
import basket.ui.SubstitutionRoute
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import app.menu.landingpage.DeliveryType
import app.basket.display.DisplayTab
import app.basket.display.ItemQuantityRestrictionReached
import app.basket.display.ReorderBasketInvalidItems
import app.basket.display.ReorderBasketNoItems
import app.basket.display.ReorderLocationUndeliverable
import app.basket.display.ReorderServiceTypeUnavailable
import app.basket.display.MenuFilterType
import app.basket.display.UiEvent
import app.basket.events.BareNavigationEvent
import app.basket.events.GoToBasketNotesScreenEvent
import app.basket.events.GoToHelpFormContactDestination
import app.basket.events.GoToBriroTixPremiumBottomSheetEvent
import app.basket.events.GoToSafetyChecksEvent
import app.basket.events.GoToSearchScreenEvent
import app.basket.events.GoToSubstitutionScreenEvent
import app.basket.events.GoToTopUpScreenEvent
import app.basket.events.SellaFenChangedEvent
import app.basket.events.MaxItemNotesReachedEvent
import app.basket.events.OpenNotesScreenEvent
import app.basket.events.RetryEvent2
import app.basket.events.SearchSelectedOnCategoryEvent
import app.basket.events.SelectionIsOfflineEvent
import app.basket.events.TopUpEvent
import app.domain.FulfilmentMode
import app.basket.ui.BasketSubItem
import app.basket.ui.DeliveryFeeSubItem
import app.basket.ui.RestaurantOfferSubItem
import app.snowplow2.SnowplowMenuSearchViewEventData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.basket.events.GoToCashbackDetailsBottomSheetEvent
import app.basket.events.GoToCashbackRewardsBottomSheetEvent
import app.basket.events.GoToDroneNeedToKnowEvent
import app.basket.events.GoToTelleNiaDetailsBottomSheetEvent
import app.basket.events.GoToTelleNiaRewardsBottomSheetEvent
import app.basket.events.WeldeTorDiscountToggleChangedEvent
import com.renvalio.menu.ui.event.SubCategoryFilterSelected
import app.basket.events.TrackSnowplowCrossSellImpressionEvent
import app.snowplow2.ProductBasketEventData
import app.weldetor.model.WeldeTorProgress
import app.context.ComponentContextData
import app.context.OfferContextData
import com.renvalio.analytics.carousel.CarouselContentInfo
import basket.ui.ServiceFeeInfoRoute
import servicefee.ServiceFeeUiModel
import android.app.Activity.RESULT_OK
import com.renvalio.menu.domain.MembershipError
import app.basket.display.DisplayCarousel
import app.basket.events.GoToWhyChooseDroneEvent
import app.basket.events.UpdateGroupOrderBasketEvent
import app.basket.events.UpdateLocationEvent
import app.livedata.runAsyncLiveData
import livedata.zip3
import app.loyalty.state.CardAction2
import androidx.compose.runtime.internal.StabilityInferred
import basketstate.isOrderEditing
import com.renvalio.menu.domain.AddToBasket
import com.renvalio.menu.domain.purchase.AddToPurchase
import app.basket.display.DisplayCategory
import menutracking.basketItemAddedEvent
import app.tracking.menu.basketAddEvent
import menutracking.offlineBasketItemAddedEvent
import menutracking.offlineItemAddedEvent
import menutracking.orderEditingItemAddedEvent
import app.context.CustomizationContextData
import upsell.hasUpsells
import app.basket.display.LocationInfo
import app.basket7.countChangedItems
import app.basket7.extractTrackingId
import app.basket7.validateBasketMenu
import app.context.ProductContextData
import app.context.BranoTixContextData
import app.logging3.DebugLog
import app.tracking.menu.menuItemsCarouselLoad
import app.tracking.menu.xsellApiFailure
import app.tracking.menu.xsellResultsEvent
import kotlinx.coroutines.flow.flow
import app.tracking.menu.addItemAttemptEvent
import app.tracking.menu.deliveryModeToggle
import app.tracking.menu.primaryVariationPrice
import app.tracking.menu.statusToggleEvent
import app.tracking.menu.updateItemAttemptEvent
import com.renvalio.menu.model.mapper.MenuItemMapper2
import app.basket.display.ItemSelectorVariation
import app.basket.display.OfferItem
import app.domain.BasketDeal
import app.domain.BasketProduct
import menu.repository.ApiError2
import app.basket.events.ClearBasketEvent
import app.basket.events.ItemSelectorOpenEvent
import app.basket.events.ShowServiceTypeMessageEvent
import app.branotix.BranoTixProductViewEvent
import app.snowplow2.CategoryListEventData
import servicetype.ServiceTypeToggleAction
import servicetype.ToggleScreen
import app.snowplow2.SnowplowPreOrderAlertEventData
import app.snowplow2.SnowplowProductViewEventData
import app.snowplow2.SnowplowOfferProgressBarEventData
import app.basket.display.DisplayMenu
import app.basket.display.ProgressBarType
import app.basket.events.GoToCreateGroupOrderScreenEvent
import app.basket.events.GoToDeliveryFeesInfoScreenEvent
import app.basket.events.GoToDeliveryFeesLegalInfoScreenEvent
import app.basket.events.GoToLocationCaptureScreenEvent
import app.basket.events.GoToOfferCategoryScreenEvent
import app.basket.events.GoToStadiumMapEvent
import app.basket.events.GroupBasketNav
import app.basket.events.NavigateBackEvent
import app.basket.events.OfferPillClickedEvent
import app.basket.events.ReviewsNav
import app.basket.events.ServiceFeesNav
import app.basket7.offlineMessageFor
import app.domain.ServiceType2 as ServiceType
import basket.ui.CrossSellRoute
import app.purchase.PurchaseState
import com.renvalio.menu.viewmodel.BasketLoader.GroupOrderState
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import androidx.annotation.VisibleForTesting
import com.renvalio.menu.domain.RemoveFromBasket
import app.domain.DomainCrossSell
import app.basket.events.UndoRemoveEvent
import kotlinx.coroutines.flow.first
import app.tracking.menu.componentName
import app.tracking.menu.basketRemoveEvent
import app.tracking.menu.removeItemSuccessEvent
import com.renvalio.analytics.carousel.CarouselAction
import com.renvalio.analytics.carousel.CarouselScrolled
import app.basket.display.MenuItem2
import app.basket.events.ResetEvent
import app.context.ContentContextData
import app.snowplow2.SnowplowAgeRestrictedItemEventData
import app.snowplow2.SnowplowDiscoveryComponentSwipeEventData
import app.snowplow2.SnowplowLoyaltyCardAddEventData
import app.snowplow2.SnowplowLoyaltyCardLoadEventData
import app.snowplow2.SnowplowLoyaltyCardRemoveEventData
import app.snowplow2.SnowplowLoyaltyCardSubmitEventData
import app.snowplow2.SnowplowLoyaltyCardViewEventData
import app.snowplow2.SnowplowOfferPillEventData
import offers.hasPartnerBriteNex
import app.basket.display.ProgressBarState
import app.branotix.BranoTixImpressionEvent
import app.branotix.BranoTixSelectEvent
import app.snowplow2.SnowplowBasketAddEventData
import app.snowplow2.SnowplowBasketRemoveEventData
import app.snowplow2.SnowplowBasketSubstitutionBannerEventData
import app.snowplow2.SnowplowBasketSubstitutionFormEventData
import app.snowplow2.SnowplowBasketUpdateEventData
import app.basket.events.NoEvent
import app.domain.isTopUpFlow
import menuoverride.MenuOverrideMapper
import app.snowplow2.SnowplowVoucherNotificationImpressionEventData
import app.snowplow2.SnowplowVoucherNotificationLoadEventData
import app.tracking.menu.basketUpdateEvent
import app.tracking.menu.basketValidEvent
import app.tracking.menu.updateItemSuccessEvent
import com.renvalio.menu.network.model.OfferNotification
import app.basket.events.AddItemToBasketEvent
import menuevents.AlternativeDeliveryEvent
import app.basket.events.BackEvent
import app.basket.events.BackToLandingEvent
import app.basket.events.BareViewEvent
import app.basket.events.BasketClearedEvent
import app.basket.events.BasketClosedEvent
import app.basket.events.BasketOpenedEvent
import app.basket.events.CategorySelectedEvent
import app.basket.events.ChangeDeliveryTypeEvent
import app.basket.events.ClearGroupOrderBasketEvent
import app.basket.events.ClearPreorderWarningDialog
import app.basket.events.ClosedBasketEvent
import app.basket.events.CompleteGroupOrderEvent
import app.basket.events.ConfettiShownEvent
import app.basket.events.ConfirmValviVanCheckout
import app.basket.events.ConfirmParticipantOrderEvent
import app.basket.events.ConsentAcceptedMenuEvent
import app.basket.events.CrossSellSheetContinueEvent
import app.basket.events.CrossSellSheetDismissEvent
import app.basket.events.DeliveryFeesInfoSelectedEvent
import app.basket.events.DismissedEvent
import app.basket.events.DisplayItemSelectedEvent
import app.basket.events.EditCategoryItem
import app.basket.events.EditSearchItem
import app.basket.events.EmptyEvent
import app.basket.events.EmptyStateEvent
import app.basket.events.FreeItemCompletedEvent
import app.basket.events.GroupOrderInviteLinkEvent
import app.basket.events.ItemAddedEvent
import app.basket.events.ItemRemovedEvent
import app.basket.events.ItemUndoRemoveEvent
import app.basket.events.ItemUpdatedEvent
import app.basket.events.LeaveGroupOrderEvent
import app.basket.events.LinkCardToLoyaltyProgramEvent
import menuevents.LoadCategoryDisplayItemsEvent
import menuevents.LoadOfferCategoryDisplayItemsEvent
import menuevents.LoadShowcaseCategoryDisplayItemsEvent
import app.basket.events.LoyaltyBannerClickedEvent
import app.basket.events.LoyaltyBannerDisplayedEvent
import menuevents.MenuItemSelectorAnalyticEvent
import app.basket.events.MenuSearchTrackingEvent
import app.basket.events.MenuShowcaseItemSelectedEvent
import app.basket.events.MenuShowcaseSeeAllEvent
import app.basket.events.MoreRestaurantsEvent
import app.basket.events.NavigateToRemoveCardEvent
import app.basket.events.NoDataEvent2
import app.basket.events.NoOpMenuEvent
import app.basket.events.NoopEvent
import app.basket.events.OpenBasketAdjustmentMoreInfoEvent
import app.basket.events.OpenBrandedExperienceBottomSheet
import app.basket.events.OpenBriroTixPremiumBottomSheet
import app.basket.events.OpenProgressBarBottomSheet
import app.basket.events.OpenSubstitutionScreenEvent
import app.basket.events.OrderForCollectionEvent
import app.basket.events.OrderForDeliveryLaterEvent
import app.basket.events.OrderForLaterEvent
import app.basket.events.PlainViewEvent
import app.basket.events.ReachedQuantityRestrictionEvent
import app.basket.events.ReorderEmptyBasketErrorEvent
import app.basket.events.ReorderShowInvalidItemsErrorEvent
import menuevents.ReorderShowLocationErrorEvent
import app.basket.events.ReorderShowServiceTypeErrorEvent
import app.basket.events.SafetyToCheckoutScreenEvent
import app.basket.events.ScreenDismissedEvent
import app.basket.events.ScreenOpenedEvent
import menuevents.SearchMenuEvent
import app.basket.events.SearchSelectedEvent
import app.basket.events.SelectUnavailableItemEvent
import app.basket.events.ServiceFeesInfoSelectedEvent
import app.basket.events.SimpleViewEvent
import app.basket.events.StadiumMapDialogEvent
import app.basket.events.StrikeThroughPriceAnimationShownEvent
import app.basket.events.ToDroneNeedToKnowEvent
import app.basket.events.ToLoyaltyEvent
import app.basket.events.ToLoyaltyRewardEvent
import menuevents.TrackMenuShowcaseSnowplowEvent
import app.basket.events.TrackNavigateBackEvent
import app.basket.events.TrackPlusSavingsBannerViewEvent
import app.basket.events.TrackBranoTixSnowplowListImpression
import app.basket.events.TrackBranoTixSnowplowSelect
import app.basket.events.TrackVoucherNotificationImpressionEvent
import app.basket.events.UnlinkCardEvent as UnlinkLoyaltyCardEvent
import app.basket.events.UpdateAllowedGridRestaurantsEvent
import app.basket.events.ValidateLoyaltyMembershipEvent


/**
 * View model for the menu screen. Most screen state is derived from menuQueryData, basketData and
 * _basketSync, so setting one of these can recompute several streams at once. The StateFlows below
 * are tied to viewModelScope and stop when the view model is cleared.
 *
 * Builds the whole menu screen state from one trigger. menuQueryData feeds domainMenuData, which
 * feeds items, dishes, basket tray, basket and progress bar pipelines. The init block assigns each
 * holder before the pipelines that read it, so moving an assignment below its first use breaks
 * construction.
 */
@Suppress("TooManyFunctions")
@HiltViewModel
class MenuViewModel @Inject internal constructor(
    dispatchers: DispatcherSet,
    savedStateHandle: SavedStateHandle,
    internal val menuRepository: MenuRepository,
    val getMenuManifestUseCase: GetMenuManifestUseCase,
    private val addToBasketUseCase: AddToBasketUseCase,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val removeFromBasketUseCase: RemoveFromBasketUseCase,
    private val switchServiceTypeUseCase: SwitchServiceTypeUseCase,
    private val switchMenuUseCase: ServiceTypeRequirementHandler,
    private val crossSellUseCase: CrossSellUseCase,
    private val deepLinkRestaurantVisitedUseCase: DeepLinkVisitTracker,
    private val displayBasketTrayMapper: DisplayBasketTrayMapper,
    internal val displayBasketMapper: DisplayBasketMapper,
    private val displayReviewsMapper: MenuDetailsMapper,
    private val displayErrorMapper: MenuErrorMapper,
    private val crashLogger: CrashLogger,
    internal val eventLogger: EventLogger,
    val timerWrapper: TimerWrapper,
    private val eventTracker: EventTracker,
    displayItemsMediator: DisplayItemsMediator,
    displaySearchItemsMediatorFactory: SearchMediatorSelector,
    private val basketChangesMapper: MenuItemMapper,
    private val updateOfferNotifications: UpdateOfferNotificationsDelegate,
    getItemAndCategoryGarviMexDelegate: GetItemAndCategoryGarviMexDelegate,
    displayMenuMediator: DisplayMenuMediator,
    private val showDishCarouselsUseCase: ShowDishCarouselsUseCase,
    private val showItemSelectorUseCase: ItemSelectorEventHandler,
    internal val checkoutNavigator: BasketStateHandler,
    setupFreeItemDataUpdate: SetupFreeItemDataUpdateDelegate,
    private val completeFreeItem: FreeItemMenuHandler,
    internal val getDishCarouselsUseCase: GetDishCarouselsUseCase,
    private val clock: Clock,
    featureManagement: FeatureManager,
    private val menuActivityIntentDataProvider: MenuIntentParams,
    private val serviceTypeHintResolver: ServiceTypeHintResolver,
    private val basketLoader: BasketLoader,
    internal val itemsNavigator: ItemsNavigator,
    private val updateLocationUseCase: UpdateLocationUseCase,
    weldeTorStatusUseCase: WeldeTorStatusUseCase,
    weldeTorDiscountToggleStateUseCase: WeldeTorDiscountToggleStateUseCase,
    private val weldeTorDiscountToggleInvertUseCase: WeldeTorDiscountToggleInvertUseCase,
    private val getMenuOverrideUseCase: GetMenuOverrideUseCase,
    private val analyticsCategoryHorizontalMapper: CategoryHorizontalMapper,
    private val serviceTypeUpdateUseCase: ServiceTypeUpdateUseCase,
    private val carouselComposeTracker: CarouselComposeTracker,
    internal val valviVanBasketUiModelFactory: ValviVanBasketUiModelFactory,
    private val leaveValviVanBasket: LeaveValviVanBasketUseCase,
    internal val getCategoryScreenStateUseCase: GetCategoryScreenStateUseCase,
    private val basketItemChangedUseCase: BasketItemChangedUseCase,
    internal val gridAllowedRestaurantsDelegate: GridViewEligibilityChecker,
    internal val authStateProvider: SessionProvider,
    gridViewEnabledForRestaurantMediator: GridEligibilityFilter,
    internal val getActiveValviVanUseCase: GetActiveValviVanUseCase,
    internal val sensitiveInformationConsentDelegate: SensitiveInformationConsentDelegate,
    private val updateBasketSubstitutionPreferenceUseCase: UpdateBasketSubstitutionPreferenceUseCase,
    private val valviVanTracker: ValviVanTracker,
    private val discoveryComponentTracker: DiscoveryTracker,
    internal val partnerContextDataMapper: MenuContextDataMapper,
    private val formFieldContextDataMapper: FormFieldContextMapper,
    private val activeValviVanDelegate: ActiveValviVanDelegate,
    private val basketContextDataMapper: BasketContextDataMapper,
    internal val menuEventTracker: BasketEventTracker,
    private val loyaltyEventTracker: LoyaltyCardTracker,
    internal val offersEventTracker: ProductEventTracker,
    internal val snowplowProductCategorySelectEventDataMapper: CategoryContextMapper,
    private val valneRaTracker: AnalyticsEventTracker,
    private val menuSearchTracker: SearchEventTracker,
    private val notesUiModelFactory: BasketAddNoteStateFactory,
    private val updateBasketNotesUseCase: UpdateBasketNotesUseCase,
    private val errorHandlerMediator: BasketErrorView,
    internal val navigationMediator: MenuEventSource,
    private val resolveProductContextAttribute: QuantityRestrictionMapper,
    private val getGroupOrderDestinationUseCase: GetGroupOrderDestinationUseCase,
    internal val crossSellScreenUiModelFactory: CrossSellSectionFactory,
    private val ageRestrictedItemTracker: AgeRestrictedItemTracker,
    private val hasProductDetailsEnabled: ProductDetailsFeatureGate,
    private val serviceTypeToggleUiModelFactory: ServiceTabsBuilder,
    private val basketUiModelFactory: BasketUiModelFactory,
    internal val preorderDialogUiModelFactory: PreorderDialogFactory,
    private var weldeTorDiscountToggleAnalytics: WeldeTorDiscountToggleTracker,
    internal val ageRestrictedItemsWarningUseCase: AgeRestrictedItemsWarningUseCase,
    private val basketActionOriginTrackingResolver: BasketActionOriginMapper,
    private val itemSelectorNoteTrackerDelegate: BasketNoteDispatcher,
    private val notesTooltipStateStore: NotesTooltipStateStore,
    carValviVanUseCase: CarValviVanUseCase,
    private val freeDeliveryBasketUseCase: FreeDeliveryBasketUseCase,
    private val moneyFormatter: CurrencyFormatter,
    internal val menuViewModelFeatures: MenuViewModelFeatures,
    private val itemSelectorTrackerDelegate: MenuItemEventTracker,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeatureFlags,
    private val serviceFeeLegalFeature: ServiceFeeLegalFeature,
    internal val getBrandedItemsUseCase: BrandedItemsUseCase,
    internal val brandedCampaignUiModelFactory: BrandedCampaignMapper,
    private val shouldShowBrandedItemsUseCase: ShouldShowBrandedItemsUseCase,
    private val brandedExperienceTracking: BrandedExperienceTracking,
    private val depositInfoTextConfig: DepositInfoTextCountryConfiguration,
    private val serviceFeeCountryConfig: ServiceFeeBodyProvider,
    private val serviceFeeCompliantCountryConfig: ServiceFeeCompliantBodyProvider,
    private val feesAndChargesUiModelFactory: FeeListUiModelFactory,
    private val deliveryFeeInfoUiModelFactory: DeliveryFeeInfoUiModelFactory,
    internal val progressBarBottomSheetUiModelFactory: ProgressBarBottomSheetFactory,
    internal val getLoyaltyUiModelUseCase: GetLoyaltyUiModelUseCase,
    private val displayRecommendationMapper: MenuItemMapper2,
    private val loginGate: LoginGate,
    private val mapProgressBarAnimationState: AnimationStateMapper,
    private val mapOfferContextData: OfferMapper,
    private val selectFulfillmentTimeEnabledFeature: SerpSelectQuadaRaFeature,
    private val loadDateTimeSelectionUseCase: SelectedDateTimeProvider,
    private val addToPurchaseUseCase: AddToPurchaseUseCase,
    private val linkLoyaltySchemeUseCase: LinkLoyaltySchemeUseCase,
    private val unlinkLoyaltySchemeUseCase: UnlinkLoyaltySchemeUseCase,
    private val loyaltySchemeLinkingErrorResolver: LoyaltyErrorMapper,
    private val observePurchaseUseCase: ObservePurchaseUseCase,
    private val menuAutoReloadForScheduledBasketFeature: AutoReloadForScheduledBasketFeature,
    private val alternativeDeliveryNavigationUseCase: GetAlternativeDeliveryNavigationUseCase,
    private val topUpTimerEntranceUseCase: TopUpTimerEntranceUseCase,
    internal val loadPurchaseUseCase: LoadPurchaseUseCase,
    internal val calculateOfferPricesUseCase: OfferPriceCalculator,
    internal val menuOfferPriceEngineRefactorFeature: MenuOfferPriceEngineRefactoredFeature,
    private val getOmnibusPricingUseCase: GetOmnibusPricingUseCase,
    private val handleCrossSellQuickAdd: HandleCrossSellQuickAdd
) : ViewModel() {

    // Handed to ActiveValviVanDelegate with each add-items, create-group-order and start-new-order
    // action. basketErrorHandler reads the participant role and the initiator's name from it, so
    // while it is null those error fields are null as well.
    internal var activeValviVan: ActiveGroupOrdering? = null

    // Passed to the display basket mapper each time the basket page's basket is rebuilt. This
    // class only ever sets it to true, in dispatchBrandedExperienceFlow, after sending the branded
    // bottom sheet event.
    internal var hasSeenBrandedItemsSheet = false

    private var isCategoryBarShowing = false

    internal var isToolbarTitleShowing = false

    // The last progress bar state that was logged. trackOfferProgressBarState skips a new state
    // that has the same class and equal analytics metadata, so a tray that re-emits the same
    // InProgress state logs it once.
    private var lastOfferForTracking: ProgressBarState? = null

    // One-shot gate for the separate cross-sell step. Completing an order while a SEPARATE
    // cross-sell is available opens it and clears the flag, so the next completion goes on to
    // checkout. NoopEvent, dismissing the cross-sell sheet and dispatchNavigateToCheckoutScreen
    // set it back to true.
    private var shouldShowCrossSell: Boolean

    // Drives the group order prompt. Idle asks the screen to show it, after a participant confirms
    // with cross-sell or when a group basket reaches cross-sell. Dismissed closes it, when the
    // sheet is dismissed in group mode or the initiator continues from it.
    internal val valviVanPromptEvent: MutableLiveData<SingleEvent<AgeVerificationState>>

    // Tells the group order screen what to do next. NoOpEvent2 means the group order may proceed;
    // CrossSellContinueUiEvent means a participant has continued from the cross-sell sheet.
    private val groupOrderUiEvent: MutableLiveData<SingleEvent<UiEventMarker>>

    // Created without replay, so only collectors subscribed at the moment of emission receive a
    // substitution screen event.
    internal val groupOrderSubstitutionsUiEvent: MutableSharedFlow<GoToGroupOrderSubstitutionScreenEvent>

    // Single-event snack bar channel. It carries undo-remove messages, the unmet minimum order
    // value, a linked loyalty card, the notes limit and unavailable selections. clearSnackEvents
    // replaces the pending value with NoEvent.
    internal val snackBarEvent: MutableLiveData<SingleEvent<SnackbarEvent>>

    internal val snackBarEventsForItemSelector: MutableLiveData<SingleEvent<SnackbarEvent>>

    internal val updateAllowSetEvent: MutableLiveData<SingleEvent<UpdateAllowSetEvent>>

    // Compose state holding the next basket bottom sheet destination. setBasketRoute and the
    // notes, substitution and cross-sell handlers write it; clearBasketRoute puts back
    // SingleEvent(null) once the screen has navigated.
    private val _basketRoute: MutableState<SingleEvent<Route?>>

    val basketRoute: State<SingleEvent<Route?>>

    // Read from the saved state handle at construction. Together with auctionId it is passed to
    // getBrandedItemsUseCase to select the branded campaign for this menu.
    val auctionCampaignId: String?

    private val fromMidRollPartnerBanner: Boolean

    // Receives true whenever hideKeyboard runs. hideKeyboard writes it with postValue, so the call
    // may come from any thread.
    private val _keyBoardHideEvent: MutableLiveData<SingleEvent<Boolean>>

    // The basket as the basket page shows it. The source added in init writes the mapped basket
    // with its fee models added. Swipe removal and undo also edit its item list directly, so the
    // list changes before the server answers.
    internal val _displayBasketData: MediatorLiveData<DisplayBasket>

    // The category picked on the category bar, together with its entry point. It is written by
    // dispatchCategoryBarSelectedEvent and exposed as selectedCategoryId.
    private val _selectedCategoryId: MutableLiveData<SelectedCategory>

    // Backed by the "menu_query_data" key of the saved state handle, so a query survives process
    // death and showMenu declines to start a second load. Every menu load, retry, service type
    // switch and location change works by setting this value, which domainMenuData follows.
    internal val menuQueryData: MutableLiveData<MenuQuery>

    // The current search text. dispatchSearchMenuEvent writes it with postValue, and the search
    // mediator reads it as a flow.
    private val _searchQueryData: MutableLiveData<String>

    // Status extra for the menu and basket view analytics. basketErrorHandler writes BASKET_ERROR
    // and a failed basket load writes NO_BASKET. The offer notification, menu override and basket
    // validation helpers receive the holder so they can write their own states.
    internal val analyticsViewExtrasStateData: MutableLiveData<MenuStatus>

    // The current basket. It is null before a basket loads and after a group basket is cleared.
    // The basket loader, the add, update, remove and switch use cases it is handed to, and the
    // group order events all write it. Nearly every basket stream and the cross-sell load start
    // from it.
    internal val basketData: MediatorLiveData<Basket>

    // Sync state of the basket with the server, starting at SyncNoop. Use cases receive it to
    // report progress. A product quick-add is dropped while it is SyncStarted, an undo waits for
    // SyncComplete, and a location change sets SyncReplay.
    internal val _basketSync: MutableLiveData<SyncState>

    // Cross-sell recommendations for the current menu, basket and items. handleCrossSellSuccess
    // sets them; a failed request sets DomainCrossSells.EMPTY. The value is combined into the
    // basket page's basket.
    private val _crossSellData: MediatorLiveData<DomainCrossSells>

    // Per-product quantities of the current basket, used by the item selector's recommendation
    // carousel. They are rebuilt from each non-null basket.
    private val _displayItemSelectorBasketData: MediatorLiveData<DisplayItemSelectorBasket>

    // Offer notifications of the menu, filled through updateOfferNotifications and reloadOffers.
    // The tray, the display menu, the progress bar sheet, the category screens and the offer
    // analytics read them.
    internal val offerNotificationsData: MediatorLiveData<OfferNotifications>

    // Read by the items, search, dishes, display menu and progress bar streams, and passed to the
    // item selector on every edit.
    internal val itemAndCategoryGarviMexData: MediatorLiveData<ItemAndCategoryGarviMex>

    internal val _groupOrderDestination: MutableLiveData<SingleEvent<MenuState>>
    // Read-only view of _groupOrderDestination for the screen.
    internal val groupOrderDestination: LiveData<SingleEvent<MenuState>>

    // Set once, at construction, from the intent parameters.
    internal val shouldDisplayBackActionIconAsCross: LiveData<Boolean>

    // Progress bar animation phase shared by the tray and the basket page. It starts IDLE, and
    // each of those two pipelines sets FINISHED when its collection starts.
    // updateProgressBarAnimationState then moves it through the mapper, and
    // getProgressBarAnimationFlow reports true only while it is PLAYING.
    private val progressBarAnimationState: MutableStateFlow<PlaybackState>

    // The restaurant's loyalty card. It is set by getLoyaltyUiModel and after a card is linked or
    // unlinked, and feeds the items, search and display menu streams.
    internal val _loyaltyData: MutableLiveData<LoyaltyCard>

    // Omnibus pricing set by getOmnibusPricing. Consumers read it only through
    // getItemCardOmnibusPricing and getItemSelectorOmnibusPricing, and each of those checks its
    // feature flag first.
    private val _omnibusPricingData: MutableLiveData<OmnibusPricing>

    // Follows the current menu query. switchMap drops the previous query's source when the query
    // changes, so a late result for an old query is no longer delivered.
    internal val domainMenuData: LiveData<DomainMenu>

    // Menu override for the current menu. This class sets it only when getMenuOverride succeeds.
    // Delivery fees, conversation ids and pre-order data are read from it, mostly as nullable
    // values because it can lag behind the menu.
    internal val menuOverrideData: MutableLiveData<MenuOverride>

    // Whether the restaurant's basket is active. It is set to the basket's validity after each
    // basket load, recomputed from the product list by the scheduled basket reload, and combined
    // into the tray.
    private val _isBasketActive: MutableLiveData<Boolean>

    // Emits the feature flag once, on first observation; the purchase flow reads it.
    internal val isPurchaseSummarySingleContributorEnabled: LiveData<Boolean>

    // Items of the current menu, reloaded on each new domain menu.
    internal val domainItemsData: LiveData<DomainItems>

    // Allowed grid restaurant ids. The value is null until updateAllowedGridRestaurantsEvent hands
    // a set to the grid delegate.
    internal val allowedGridRestaurantsData: MutableLiveData<Set<String>>

    // Whether this restaurant lays products out as a grid. The grid eligibility filter derives it
    // from the allow set and the menu.
    private val isGridViewEnabledForRestaurantData: LiveData<Boolean>

    private val isProductEnergyLabelEnabled: LiveData<Boolean>

    // Display items of the menu with basket quantities, the override, loyalty and pricing applied.
    // The display menu, the progress bar sheet, the branded campaign and the product action all
    // read it.
    private val displayItemData: LiveData<DisplayItems>

    // Search results for the current text, built by the mediator that the selector picks.
    internal val displaySearchItemsData: LiveData<SearchState>

    // The item to open in the item selector. The item selector handler sets it, and a basket
    // update that fails with an expired basket re-posts it.
    private val _displayItemSelectorItemData: MutableLiveData<SingleEvent<DisplayItemSelectorItem>>
    // New note text for the item selector. It is posted only when the new note differs from the
    // old one; a null note is posted as an empty string.
    private val _itemSelectorItemNotes: MutableLiveData<SingleEvent<String>>
    // Free item UI state events, which the free item handler writes through the data it receives.
    internal val _menuFreeItemUiStateData: MediatorLiveData<SingleEvent<FreeItemUiState>>

    private val displayDishesData: LiveData<List<DisplayCarousel>>

    // Posting true asks the display menu to show placeholders. loadMenu and switchServiceType post
    // it before any new data arrives.
    private val displayPlaceHoldersData: MutableLiveData<SingleEvent<Boolean>>

    // Starts at ScreenResult.Empty, so the display menu has a value from this source from the
    // start.
    private val categorySelectedData: MutableLiveData<SingleEvent<ScreenResult>>

    private val displayMenuFeatureFlags: LiveData<DisplayMenu.DisplayMenuFeatureFlags>

    // Selected fulfilment date and time. It emits only when the select-time feature is on and a
    // time is stored, so it may never hold a value.
    private val dateTimeSelection: LiveData<String>

    // The menu screen state, combined from the menu, basket, override, offers, WeldeTor status,
    // errors, dishes, placeholders, items, grid, group order and loyalty. Most screen streams and
    // many handlers read it.
    internal val displayMenuData: LiveData<DisplayMenu>

    // True while the displayed menu has at least one item; it emits only when that changes.
    private val itemsDisplayed: Flow<Boolean>

    // Top-up expiry timer state. It is null before the first result.
    internal val topUpTimer: StateFlow<TopUpTimerState?>

    internal val displayAnalyticsViewMenuData: LiveData<SingleEvent<ViewMenuEvent>>

    private val _displayBasketTrayData: MutableLiveData<DisplayBasketTray>

    // Whether the progress bar reward sheet is open. The top-up timer reads it;
    // showProgressBarRewardBottomSheet and dismissProgressBarRewardBottomSheet write it.
    private val _isProgressBarSheetVisible: MutableStateFlow<Boolean>

    // Content of the progress bar sheet; null when there is none.
    private val baseProgressBarUiModelFlow: Flow<ProgressBarBottomSheetUiModel?>

    // Sheet visibility and content together, as one state for the screen.
    val progressBarBottomSheetUiState: StateFlow<ProgressBarBottomSheetUiState>

    internal val analyticsBasketViewData: LiveData<SingleEvent<ViewBasketEvent>>

    // The snack bar that stays until dismissed, such as the service type temporarily offline
    // message. A copy with display set to false hides it.
    private val _persistedSnackBarEvent: MutableLiveData<EventBase>

    // Written by the group basket source in init and by postDisplayGroupBasket.
    private val _displayGroupBasket: MediatorLiveData<DisplayGroupBasket>
    internal val displayGroupBasket: LiveData<DisplayGroupBasket>

    // Group basket UI model; null when there is no group basket.
    internal val valviVanBasketUiModel: LiveData<ValviVanBasketUiModel?>

    // Written by the group menu source in init and by postGroupOrderMenuData.
    private val _groupOrderMenuData: MediatorLiveData<GroupOrderMenuData>
    internal val groupOrderMenuData: LiveData<GroupOrderMenuData>

    // Which category, sub-category, showcase or offer list the category screen should show.
    // Posting a target recomputes displayCategoryItemsData.
    private val selectedCategoryIdForDisplayData: MutableLiveData<MenuNavigationTarget>

    // Category screen state built for the selected target, together with the menu, the items and
    // the offers.
    private val displayCategoryItemsData: LiveData<SingleEvent<CategoryScreenState>>

    // Cross-sell sections for the basket page, rebuilt each time the basket page's basket is
    // mapped.
    internal val _crossSellScreenState: MutableLiveData<CrossSellScreenState>
    internal val crossSellScreenState: LiveData<CrossSellScreenState>

    // The intent's product action, set once by dispatchProductActionState. productActionState
    // forwards it only once the menu shows real items.
    private val _productActionState: MutableLiveData<SingleEvent<ProductAction>>
    internal val productActionState: LiveData<SingleEvent<ProductAction>>

    // Set when a service type switch starts; the basket page reads it.
    private val _wasServiceTypeSwitched: MutableLiveData<SingleEvent<Boolean>>

    // Service type tabs. They are Hidden until a menu without placeholders arrives.
    private val _serviceTypeToggle: MediatorLiveData<ServiceTypeToggleUiModel>

    // Pre-order warning dialog; dispatchPreorderDialog sets it only while it holds no value.
    private val _preorderWarningDialog: MediatorLiveData<SingleEvent<PreorderDialogUiModel>>

    // Purchasable membership state for the basket; null first.
    private val _showBriroTixInfo: Flow<MembershipState.Purchasable?>

    private val _basketUiModel: Flow<BasketUiModel>

    // Whether the notes tip is on; showNotesTip sets it to true.
    private val showNotesTip: MutableLiveData<Boolean>

    // Branded campaign products and variation ids for this menu. The branded sheet check and the
    // retail media tracking read them.
    private val brandedCampaignData: StateFlow<BrandedCampaign>

    // Branded campaign model for the screen. It stays empty until the campaign, the display items
    // and the basket are all present.
    internal val brandedCampaignUiModel: StateFlow<BrandedCampaignUiModel>

    // Domain menu, basket and items together. This triple feeds the cross-sell load, the basket
    // page's basket and the free item handling.
    internal val displayBasketMediator: LiveData<Triple<DomainMenu, Basket?, DomainItems>>

    // Loyalty sheet state: the card, the async state of the link form and the async state of
    // unlinking.
    internal val _loyaltyScreenState: MutableStateFlow<LoyaltyScreenState>
    val loyaltyScreenState: StateFlow<LoyaltyScreenState>

    // Loyalty sheet destination; null means none. decideRoute picks ViewCard for a linked card and
    // LinkCard for anything else.
    private val _loyaltyRoute: MutableStateFlow<CardAction2?>
    val loyaltyRoute: StateFlow<CardAction2?>

    // Limits the voucher notification load event to once per view model, fired on the first basket
    // model that carries a notification.
    private var hasTrackedVoucherNotificationLoad = false

    // Read from saved state "auction_id"; null when absent. Retail media tracking without an
    // override auction id then logs nothing.
    val auctionId: String?

    // Flags kept in the SavedStateHandle so they survive process death
    internal var displayViewItemsUserPrompt: Boolean by SavedStateProperty(savedStateHandle, true)
    internal var hasMenuOpenedFromReferralCampaign: Boolean by SavedStateProperty(savedStateHandle, false)
    // Limits the substitution banner view event to once per saved state, so it is not fired again
    // after process death.
    private var hasFiredSubstitutionSnowplowView: Boolean by SavedStateProperty(savedStateHandle, false)
    // Once the top-up timer sets this flag, its entrance animation is not played again, even after
    // process death.
    private var hasPlayedTimerEntranceAnimation: Boolean by SavedStateProperty(savedStateHandle, false)

    // Created on first access, which happens while the tray pipeline is built in init.
    // isPurchaseSummarySingleContributorEnabled and menuQueryData must therefore be assigned
    // before that point.
    private val purchase by lazy { createPurchaseFlow() }

    // A function rather than a value, so every call reads the display menu as it is at that
    // moment.
    internal val isProductGrid by lazy { resolveProductGrid() }

    // Besides building the streams, the block starts work. It starts the scheduled-basket
    // collector when that feature is on, offer notification loading, the menu init coroutine, and
    // the one-shot logging of available offers.
    init {
        // True, so the first order completion offers the separate cross-sell step.
        shouldShowCrossSell = true
        valviVanPromptEvent = MutableLiveData()
        groupOrderUiEvent = MutableLiveData()
        groupOrderSubstitutionsUiEvent = MutableSharedFlow()
        snackBarEvent = MutableLiveData()
        snackBarEventsForItemSelector = MutableLiveData()
        updateAllowSetEvent = MutableLiveData()
        // SingleEvent(null) means no basket navigation is pending.
        _basketRoute = mutableStateOf(SingleEvent(null))
        basketRoute = _basketRoute
        // An absent key leaves auctionId null, and auctionCampaignId on the next line likewise.
        auctionId = savedStateHandle["auction_id"]
        auctionCampaignId = savedStateHandle["auction_campaign_id"]
        // Anything but a stored true, including an absent key, gives false.
        fromMidRollPartnerBanner = savedStateHandle.get<Boolean>("from_mid_roll_partner_banner") == true
        _keyBoardHideEvent = MutableLiveData()
        _displayBasketData = MediatorLiveData()
        _selectedCategoryId = MutableLiveData()
        // getLiveData ties this LiveData to the handle: values set later are saved under the key,
        // and a restored query is already present before any observer.
        menuQueryData = savedStateHandle.getLiveData("menu_query_data")
        _searchQueryData = MutableLiveData()
        analyticsViewExtrasStateData = MutableLiveData()
        basketData = MediatorLiveData()
        // SyncNoop rather than no value, so the tray and the basket page always have a sync state
        // to combine.
        _basketSync = MutableLiveData(SyncState.SyncNoop)
        _crossSellData = MediatorLiveData()
        _displayItemSelectorBasketData = MediatorLiveData()
        offerNotificationsData = MediatorLiveData()
        itemAndCategoryGarviMexData = MediatorLiveData()
        // Starting with SingleEvent(None) gives observers a non-null value before any destination is
        // resolved.
        _groupOrderDestination = MutableLiveData(SingleEvent(MenuState.None))
        groupOrderDestination = _groupOrderDestination
        shouldDisplayBackActionIconAsCross =
            MutableLiveData(menuActivityIntentDataProvider.displayCloseButtonAsCross)
        // Stays IDLE until the tray or the basket page pipeline starts collecting.
        progressBarAnimationState = MutableStateFlow(PlaybackState.IDLE)
        _loyaltyData = MutableLiveData()
        _omnibusPricingData = MutableLiveData()
        // domainMenuDataLambda runs DomainMenuDataCoroutine in a liveData builder for each query.
        domainMenuData = menuQueryData.switchMap { query -> domainMenuDataLambda(this, query) }
        menuOverrideData = MutableLiveData()
        _isBasketActive = MutableLiveData()
        // The builder runs when first observed and emits the flag once.
        isPurchaseSummarySingleContributorEnabled = liveData {
            emit(menuViewModelFeatures.isMenuPurchaseSummarySingleContributorEnabled())
        }
        // Items load through runAsyncLiveData, with MenuErrorFunction as the error path. Each new
        // domain menu replaces the previous load.
        domainItemsData = domainMenuData.switchMap { domainMenu -> domainItemsDataLambda(this, domainMenu) }
        // An explicit null start, so the grid filter has a value before any allow set is known.
        allowedGridRestaurantsData = MutableLiveData(null)
        // Recomputed when either the allow set or the menu changes.
        isGridViewEnabledForRestaurantData = gridViewEnabledForRestaurantMediator.observeGridEligibility(
            allowedGridRestaurantsData,
            domainMenuData,
            gridAllowedRestaurantsDelegate
        )
        isProductEnergyLabelEnabled = liveData {
            emit(menuViewModelFeatures.isMenuProductEnergyLabelEnabled())
        }
        // nullable() only retypes these LiveData for the mediator's parameters.
        // getItemCardOmnibusPricing returns a new LiveData on each call, so items, search and
        // dishes each get their own.
        displayItemData = displayItemsMediator.buildDisplayItems(
            domainItemsData,
            menuOverrideData,
            basketData.nullable(),
            domainMenuData.nullable(),
            itemAndCategoryGarviMexData.nullable(),
            isGridViewEnabledForRestaurantData,
            viewModelScope,
            isProductEnergyLabelEnabled,
            loyaltyData.nullable(),
            getItemCardOmnibusPricing().nullable()
        )
        // The selector chooses which search mediator builds the results. The search, item card and
        // energy label flags are each read once, on first observation.
        displaySearchItemsData = displaySearchItemsMediatorFactory.selectMediator().provideSearchResults(
            domainMenuData,
            domainItemsData,
            menuOverrideData,
            basketData,
            _searchQueryData.asFlow(),
            itemAndCategoryGarviMexData,
            viewModelScope,
            isGridViewEnabledForRestaurantData,
            liveData { emit(menuViewModelFeatures.isSearchItemsFeatureEnabled()) },
            isProductEnergyLabelEnabled,
            liveData { emit(menuViewModelFeatures.isItemCardFeatureEnabled()) },
            loyaltyData,
            getItemCardOmnibusPricing()
        )
        _displayItemSelectorItemData = MutableLiveData()
        _itemSelectorItemNotes = MutableLiveData()
        _menuFreeItemUiStateData = MediatorLiveData()
        // combineMenuState bundles the sources into ShowDishCarouselsUseCase.Params. switchMap
        // restarts the carousel collection for each new bundle and drops the old one.
        displayDishesData = combineMenuState(
            domainMenuData,
            domainItemsData,
            menuOverrideData,
            basketData,
            itemAndCategoryGarviMexData,
            getItemCardOmnibusPricing()
        ).switchMap { sources -> displayDishesDataLambda(sources) }
        displayPlaceHoldersData = MutableLiveData()
        categorySelectedData = MutableLiveData(SingleEvent(ScreenResult.Empty))
        // Reloaded through MenuFeatureFlagsCollector for each domain menu.
        displayMenuFeatureFlags = domainMenuData.switchMap { domainMenu -> displayMenuFeatureFlagsLambda(this, domainMenu) }
        dateTimeSelection = liveData {
            // The feature check runs each time the builder starts; with the feature off nothing is
            // emitted.
            if (selectFulfillmentTimeEnabledFeature.isFeatureEnabledSafe()) {
                loadDateTimeSelectionUseCase.getSelectedTime()?.let { emit(it) }
            }
        }
        // Arguments follow the mediator's parameter order. errorMessageData is the error handler's
        // stream, so menu and basket errors reach the display menu.
        displayMenuData = displayMenuMediator(
            domainMenuData,
            basketData,
            menuOverrideData,
            offerNotificationsData,
            weldeTorStatusUseCase(domainMenuData.asFlow()).asLiveData(),
            liveData { emit(menuViewModelFeatures.isWeldeTorFeatureEnabled()) },
            errorMessageData,
            displayDishesData,
            itemAndCategoryGarviMexData,
            displayPlaceHoldersData,
            displayItemData,
            categorySelectedData,
            isGridViewEnabledForRestaurantData,
            carValviVanUseCase().asLiveData(),
            liveData { emit(menuViewModelFeatures.isValviVanEnabled()) },
            displayMenuFeatureFlags,
            viewModelScope,
            loyaltyData,
            dateTimeSelection
        )
        // Example: a placeholder menu with no items gives false, and the first menu with items
        // gives true. Later menus that also have items emit nothing more.
        itemsDisplayed = displayMenuData.asFlow()
            .map { displayMenu -> displayMenu.items.isNotEmpty() }
            .distinctUntilChanged()
        // The first two lambdas read and set the saved-state flag, so the entrance animation plays
        // at most once. The third reads the sheet visibility each time it is called.
        // WhileSubscribed(5000L) keeps the timer running five seconds after the last subscriber
        // leaves.
        topUpTimer = topUpTimerEntranceUseCase(
            basketData.asFlow().filterNotNull().map { basket -> basket.topUp?.expiresAt },
            itemsDisplayed,
            { hasPlayedTimerEntranceAnimation },
            { hasPlayedTimerEntranceAnimation = true },
            { _isProgressBarSheetVisible.value }
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)
        // Builds the menu view analytics event from the menu, the display menu, the override, the
        // query, the basket and the status extra, using the partner context mapper.
        displayAnalyticsViewMenuData = buildMenuAnalytics(
            domainMenuData,
            displayMenuData,
            menuOverrideData,
            menuQueryData,
            basketData,
            analyticsViewExtrasStateData,
            partnerContextDataMapper = partnerContextDataMapper
        )
        // Combines offers with the active flag, the basket with its sync state, and the menu with
        // its items, and drops repeats. It then adds the purchase and the animation flag before
        // mapping. A null sync state maps as SyncNoop. asLiveData(Duration.ZERO) stops collecting
        // as soon as the tray loses its last observer. The cast lets a few handlers write changed
        // copies of the tray, which the next emission replaces.
        _displayBasketTrayData = combineToTriple(
            combineToPair(offerNotificationsData, _isBasketActive),
            mergeToPair(basketData, _basketSync),
            mergeToPair(domainMenuData, domainItemsData)
        ).distinctUntilChanged().asFlow()
            .combine(purchase) { (offers, basket, menu), currentPurchase ->
                BasketTrayData(
                    basket.first,
                    basket.second,
                    menu.second,
                    menu.first,
                    offers.first,
                    currentPurchase,
                    offers.second
                )
            }
            .combine(getProgressBarAnimationFlow()) { trayData, isProgressBarAnimating ->
                displayBasketTrayMapper.map(
                    Pair(trayData.basket, trayData.basketSync ?: SyncState.SyncNoop),
                    menuOverrideData.value?.deliveryFees,
                    trayData.offerNotifications,
                    domainMenuData.value?.storeFrontType,
                    trayData.basket.toOrderFlow(),
                    trayData.isBasketActive,
                    domainMenuData.value?.alternativeDeliveryStatus,
                    ::onProgressBarEndIconClick,
                    trayData.domainItems,
                    trayData.domainMenu,
                    isProgressBarAnimating,
                    menuViewModelFeatures.isMenuBasketTrayTotalStrikethroughEnabled(),
                    trayData.purchase
                )
            }
            .onEach { displayBasketTray ->
                val progressBar = displayBasketTray.progressBarUiModel
                // Logs the progress bar state unless the same state was just logged.
                trackOfferProgressBarState(progressBar?.state)
                // A Completed state asks the mapper for the celebration animation; any other
                // state, or none, does not.
                updateProgressBarAnimationState(progressBar?.state, progressBar?.state is ProgressBarState.Completed)
            }
            .onStart {
                // Each new collection starts from FINISHED, so a tray that resumes after losing
                // its observers does not keep a leftover PLAYING.
                progressBarAnimationState.value = PlaybackState.FINISHED
            }
            .asLiveData(Duration.ZERO) as MutableLiveData<DisplayBasketTray>
        // Assigned after the top-up timer that reads it. The timer's lambda reads the field when
        // it is invoked, not at construction.
        _isProgressBarSheetVisible = MutableStateFlow(false)
        // ProgressBarSheetFlow turns display items, itemAndCategoryGarviMexData, the tray, the
        // menu, offers, basket and items into the sheet model. It reads displayBasketTrayData, so
        // the tray pipeline above must already be assigned.
        baseProgressBarUiModelFlow = combineToTriple(
            combineToTriple(displayItemData, itemAndCategoryGarviMexData, displayBasketTrayData),
            combineToTriple(domainMenuData, offerNotificationsData, basketData),
            domainItemsData
        ).distinctUntilChanged().asFlow()
            .let { sources -> ProgressBarSheetFlow(sources, this@MenuViewModel) }
        // The default state is the value until both visibility and content have emitted.
        progressBarBottomSheetUiState = combine(
            _isProgressBarSheetVisible,
            baseProgressBarUiModelFlow
        ) { isVisible, uiModel ->
            ProgressBarBottomSheetUiState(isVisible, uiModel)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ProgressBarBottomSheetUiState())
        // Builds the basket view analytics event from the menu, override, basket and status extra,
        // with the partner and basket context mappers.
        analyticsBasketViewData = buildBasketAnalytics(
            domainMenuData,
            menuOverrideData,
            basketData,
            analyticsViewExtrasStateData,
            partnerContextDataMapper,
            basketContextDataMapper
        )
        _persistedSnackBarEvent = MutableLiveData()
        _displayGroupBasket = MediatorLiveData()
        displayGroupBasket = _displayGroupBasket
        // mergeToPair lets a null group basket through, and it maps to a null UI model. The
        // factory also receives the dispatcher and the event logger, which its clicks use.
        valviVanBasketUiModel = mergeToPair(displayGroupBasket, _basketSync).distinctUntilChanged().asFlow()
            .map { (groupBasket, basketSync) ->
                groupBasket ?: return@map null
                valviVanBasketUiModelFactory.make(
                    groupBasket,
                    ::dispatchUiEvent,
                    menuViewModelFeatures.isMenuSellaFenEnabled(),
                    menuViewModelFeatures.isBasketBottomSheetComposeNavEnabled(),
                    basketSync,
                    { event -> eventLogger.logEvent(event) },
                    menuViewModelFeatures.isCashbackEnabled()
                )
            }
            .asLiveData()
        _groupOrderMenuData = MediatorLiveData()
        groupOrderMenuData = _groupOrderMenuData
        selectedCategoryIdForDisplayData = MutableLiveData()
        // Built from distinctDomainManuAndDisplayItems, so displayItemData and displayMenuData
        // must be assigned before this line.
        displayCategoryItemsData = showCategoryDisplayItems()
        _crossSellScreenState = MutableLiveData()
        crossSellScreenState = _crossSellScreenState
        _productActionState = MutableLiveData()
        // Example: while the menu shows placeholders or has no items, the screen observes an empty
        // MutableLiveData. Once both conditions pass, it observes _productActionState, so the
        // intent's action arrives only over a real menu.
        productActionState = combineToPair(displayMenuData, displayItemData)
            .switchMap { menuAndItems -> createProductActionState(menuAndItems) }
        _wasServiceTypeSwitched = MutableLiveData()
        // Placeholder menus are skipped, so the tabs keep their last real state during a reload.
        _serviceTypeToggle = MediatorLiveData<ServiceTypeToggleUiModel>(ServiceTypeToggleUiModel.Hidden).apply {
            addSource(displayMenuData) { displayMenu ->
                serviceTypeToggleFor(this, this@MenuViewModel, displayMenu)
            }
        }
        // Each display menu emission launches the dialog check. dispatchPreorderDialog sets the
        // dialog only while none is set.
        _preorderWarningDialog = MediatorLiveData<SingleEvent<PreorderDialogUiModel>>().apply {
            addSource(displayMenuData) { displayMenu -> showPreorderWarningDialog(this@MenuViewModel, displayMenu) }
        }
        _showBriroTixInfo = getBriroTixInfo()
        // Pairs the display menu, display basket and sync state, adds the membership state, and
        // drops repeats. The animation flag is combined last, so a change in animation alone
        // rebuilds the model from the latest data.
        _basketUiModel = zipToTriple(displayMenuData, _displayBasketData, _basketSync).asFlow()
            .combine(_showBriroTixInfo) { (displayMenu, displayBasket, basketSync), briroTixInfo ->
                BasketUiData(basketSync, displayBasket, displayMenu, briroTixInfo)
            }
            .distinctUntilChanged()
            .combine(getProgressBarAnimationFlow()) { basketUiData, isProgressBarAnimating ->
                val input = BasketUiModelFactoryParams(
                    basketUiData.displayBasket,
                    basketUiData.basketSync,
                    basketUiData.displayMenu.restaurantId,
                    { event -> eventLogger.logEvent(event) },
                    { isEnabled -> weldeTorDiscountToggleAnalytics.logView(isEnabled) },
                    ::dispatchUiEvent,
                    basketUiData.displayMenu.alternativeDeliveryStatus,
                    basketUiData.briroTixInfo,
                    isProgressBarAnimating,
                    selectFulfillmentTimeEnabledFeature.isFeatureEnabled(),
                    basketUiData.displayMenu.fulfillmentTime,
                    basketUiData.displayMenu.override?.preOrder,
                    BasketFlags(
                        menuViewModelFeatures.isMenuSellaFenEnabled(),
                        menuViewModelFeatures.isBasketBottomSheetComposeNavEnabled(),
                        menuViewModelFeatures.isCashbackEnabled(),
                        menuViewModelFeatures.isImagesDynamicAspectRatioEnabled(),
                        menuViewModelFeatures.isBasketShowBrandedCrossSellOnTopEnabled()
                    )
                )
                // The factory builds the basket page model from the display basket, sync state,
                // restaurant, membership info, scheduled time, pre-order data and feature flags,
                // with the event logger and dispatcher as callbacks.
                basketUiModelFactory.makeBasketUiModel(input)
            }
            .onEach { basketUiModel ->
                val progressBar = basketUiModel.basketToCheckoutBtnUiModel?.progressBar
                // A missing progress bar leaves the animation state as it is.
                progressBar?.let { updateProgressBarAnimationState(it.state, it.shouldShowConfetti) }
                // The load event fires on the first model with a notification and not again for
                // this view model.
                if (basketUiModel.claimedVouchersUiModel is ClaimedVouchersUiModel.Notification &&
                    !hasTrackedVoucherNotificationLoad
                ) {
                    trackVoucherNotificationLoad()
                    hasTrackedVoucherNotificationLoad = true
                }
            }
            .onStart {
                // Reset like the tray, so a restarted collection does not carry over a PLAYING
                // state.
                progressBarAnimationState.value = PlaybackState.FINISHED
                // The initial model is emitted before any source has a value. Collectors get a
                // basket model at once instead of waiting for zipToTriple, the BriroTix flow and
                // the animation flow all to emit.
                emit(basketUiModelFactory.createReorderLoadingModel())
            }
        showNotesTip = MutableLiveData()
        // The campaign is computed on the default dispatcher. Eagerly starts collection at
        // construction and keeps it running for the view model's life, with an empty
        // BrandedCampaign until the first result.
        brandedCampaignData = combineToPair(domainMenuData, domainItemsData).asFlow()
            .map { (menu, items) -> getBrandedItemsUseCase(menu to items, auctionId, auctionCampaignId) }
            .flowOn(dispatchers.default)
            .stateIn(viewModelScope, SharingStarted.Eagerly, BrandedCampaign())
        // mergeToTriple can deliver nulls. Any missing part gives the empty model; otherwise the
        // mapper builds the model with ::dispatchUiEvent for its clicks.
        brandedCampaignUiModel = mergeToTriple(brandedCampaignData.asLiveData(), displayItemData, basketData).asFlow()
            .map { (campaign, displayItems, basket) ->
                if (campaign == null || displayItems == null || basket == null) BrandedCampaignUiModel()
                else brandedCampaignUiModelFactory.mapBrandedCampaign(campaign, displayItems.items, basket, ::dispatchUiEvent)
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, BrandedCampaignUiModel())

        // This source never sets basketData itself: a non-null domain menu has the basket loader
        // load the cached basket that matches it, and _basketSync stays as it is (SyncNoop until a
        // basket change syncs). MediatorLiveData observes the source only while basketData has an
        // active observer, so no basket is loaded while nothing observes basketData.
        basketData.addSource(domainMenuData) { domainMenu ->
            initDomainMenuChanged(this, domainMenu)
        }
        // Starts the collector that reloads the menu when a scheduled basket's time changes. With
        // the feature off, the menu does not follow basket time changes.
        if (menuAutoReloadForScheduledBasketFeature.isFeatureEnabled()) {
            handleScheduledBasketReload()
        }
        // combineMenuBasketItems joins the three sources into the triple described at its field.
        displayBasketMediator = combineMenuBasketItems(
            domainMenuData,
            basketData,
            domainItemsData
        )
        // combineDisplayBasketData yields a LiveData of LiveData, one inner LiveData per mapping.
        // switchMap { it } follows only the newest one, so an older mapping still running cannot
        // overwrite a newer basket.
        _displayBasketData.addSource(
            _crossSellData.combineDisplayBasketData(
                displayBasketMediator,
                weldeTorDiscountToggleStateUseCase(basketData),
                menuOverrideData,
                displayMenuData
            ) { crossSell, displayBasketFromMediator, weldeTorDiscount, menuOverride, displayMenu ->
                displayBasketFromMediator.showProgressBarAndUpdateBasketUi(crossSell, weldeTorDiscount, menuOverride, displayMenu)
            }.switchMap { it }.distinctUntilChanged()
        ) {
            // The incoming basket is compared with the stored, already enriched value. When they
            // differ, the service fee sheet model and the fee list are added before storing.
            _displayBasketData.value = when {
                _displayBasketData.value != it ->
                    it.copy(
                        serviceFee = buildServiceFeeBottomSheetUiModel(
                            serviceFeeBodyProvider = serviceFeeCountryConfig,
                            compliantServiceFeeBodyProvider = serviceFeeCompliantCountryConfig,
                            displayBasket = it,
                            serviceFeeFeatureFlag = serviceFeeLegalFeature.isFeatureEnabled()
                        ),
                        feesAndCharges = feesAndChargesUiModelFactory.buildFeeListUiModel(it)
                    )
                else -> it
            }
        }

        // A group basket is built whenever the display basket and the menu exist. The basket's
        // group summary is attached when present, so a basket that is not a group basket gives a
        // null summary.
        displayGroupBasket.addSource(
            combineGroupBasket(_displayBasketData, basketData, displayMenuData) { display, events, menu ->
                // Until the display basket and the menu are both loaded there is no group basket.
                if (display == null || menu == null) null
                else DisplayGroupBasket(
                    displayBasket = display, groupSummary = events?.groupSummary,
                    restaurantId = menu.restaurantId, restaurantSeoName = menu.restaurantSeoName
                )
            }
        ) {
            _displayGroupBasket.value = it
        }

        // Both the menu and its override are required; until the override loads the value is null.
        groupOrderMenuData.addSource(
            combineGroupMenu(domainMenuData, menuOverrideData) { menu, menuOverride ->
                if (menu != null && menuOverride != null) {
                    GroupOrderMenuData(menu, menuOverride)
                } else {
                    null
                }
            }
        ) {
            _groupOrderMenuData.value = it
        }

        // Adds the cross-sell load as a source of _crossSellData, so each new menu, basket and
        // items triple requests cross-sells while that data is observed.
        showCrossSell()
        // Each non-null basket rebuilds the item selector's quantities; a null basket leaves the
        // last ones.
        _displayItemSelectorBasketData.addSource(basketData) {
            initBasketChanged(this, it)
        }

        // Starts offer notification loading in viewModelScope. It writes offerNotificationsData
        // and the analytics status.
        updateOfferNotifications.observe(
            OfferNotificationsDataFromMenuViewModel(
                coroutineScope = viewModelScope,
                domainMenuData = domainMenuData,
                offerNotificationsData = offerNotificationsData,
                analyticsViewExtrasStateData = analyticsViewExtrasStateData
            )
        )

        // MenuInitCoroutine receives the feature manager, the itemAndCategoryGarviMex delegate and
        // the free item setup delegate. These are constructor parameters only and are not kept as
        // fields.
        viewModelScope.launch {
            with(MenuInitCoroutine(featureManagement, this@MenuViewModel, getItemAndCategoryGarviMexDelegate, setupFreeItemDataUpdate)) { invoke() }
        }
        // Logs the available offers once, for the first combined emission of offers, menu and
        // override.
        trackSnowplowOfferAvailableView()
        _loyaltyScreenState = MutableStateFlow(LoyaltyScreenState())
        loyaltyScreenState = _loyaltyScreenState.asStateFlow()
        _loyaltyRoute = MutableStateFlow(null)
        loyaltyRoute = _loyaltyRoute.asStateFlow()
    }

    // The purchase loaded once for the menu, then followed for the query's restaurant.
    private fun createPurchaseFlow(): Flow<PurchaseState> =
        observePurchaseUseCase(isPurchaseSummarySingleContributorEnabled.asFlow(), menuQueryData.asFlow())
            .onStart { with(PurchaseSummaryFlowCoroutine(this@MenuViewModel)) { invoke() } }

    // Read when an item list opens: whether the shown menu lays its products out as a grid.
    private fun resolveProductGrid(): () -> Boolean = { displayMenuData.value?.isProductGrid == true }

    // The intent's product action is handed on only once the menu shows its items, not placeholders.
    private fun createProductActionState(menuAndItems: Pair<DisplayMenu, DisplayItems>): LiveData<SingleEvent<ProductAction>> =
        if (!menuAndItems.first.displayPlaceHolders && menuAndItems.second.items.isNotEmpty()) _productActionState
        else MutableLiveData()

    // Runs CheckoutEventCoroutine for the event with the current menu, display basket and
    // override, and suspends until it finishes. dispatchCheckoutEvent launches it in
    // viewModelScope.
    private suspend fun checkoutEventCoroutine(
        event: BasketEvent,
        menuViewModel: MenuViewModel,
        domainMenu: DomainMenu,
        displayBasket: DisplayBasket,
        menuOverride: MenuOverride?,
    ) = CheckoutEventCoroutine(event, menuViewModel, domainMenu, displayBasket, menuOverride)()

    // Runs LoyaltyBottomSheetContinuation for the card. isReloaded comes from the login gate's
    // flag.
    private suspend fun loyaltyBottomSheetContinuation(loyaltyCard: LoyaltyCard, isReloaded: Boolean) =
        LoyaltyBottomSheetContinuation(this, loyaltyCard, isReloaded).invokeSuspend()

    // Follows an invite link: each destination state is published, a restaurant menu's basket error handled.
    private fun getGroupOrderDestination(event: GroupOrderInviteLinkEvent) {
        // The coroutine ends when the use case's flow completes or the view model is cleared.
        viewModelScope.launch {
            getGroupOrderDestinationUseCase(event.params)
                .onEach(GroupOrderDestinationHandler(this@MenuViewModel))
                .collect(GroupOrderDestinationCollector(this@MenuViewModel))
        }
    }

    // The basket page's basket, mapped from the menu, basket and items with the cross-sells, the
    // stamp card toggle and the override; the cross-sell sections follow it.
    private fun Triple<DomainMenu, Basket?, DomainItems>.showProgressBarAndUpdateBasketUi(
        crossSell: DomainCrossSells,
        weldeTorDiscount: DiscountState?,
        menuOverride: MenuOverride?,
        displayMenu: DisplayMenu?,
    ): LiveData<DisplayBasket> = liveData {
        // With no basket the inner LiveData never emits, so the basket page keeps its previous
        // basket.
        val basket = second ?: return@liveData
        // A missing WeldeTor discount toggle state maps as Hidden. The login state and
        // hasSeenBrandedItemsSheet are read at mapping time.
        val displayBasket = displayBasketMapper.map(
            MapBasketInput(
                basket = basket,
                menuOverride = menuOverride,
                domainMenu = first,
                domainItems = third,
                crossSells = crossSell,
                weldeTorDiscountToggleState = weldeTorDiscount ?: DiscountState.Hidden,
                isSellaFenFeatureEnabled = menuViewModelFeatures.isMenuSellaFenEnabled(),
                isUserLoggedIn = authStateProvider.getAuthState() is AuthState.LoggedIn,
                hasSeenBrandedItemsSheet = hasSeenBrandedItemsSheet,
                onProgressBarEndIconClick = ::onProgressBarEndIconClick,
                selectedScheduledTime = displayMenu?.fulfillmentTime,
            )
        )
        // The sections are written before the basket is emitted, so the basket page finds them
        // ready when the new basket arrives.
        _crossSellScreenState.value = crossSellScreenUiModelFactory.createSections(
            displayBasket,
            menuViewModelFeatures.isImagesDynamicAspectRatioEnabled(),
            menuViewModelFeatures.isBasketShowBrandedCrossSellOnTopEnabled(),
            ::dispatchUiEvent,
        )
        emit(displayBasket)
    }

    // The service fee sheet of the basket shown: its service fee's name and the market's
    // explanation (the legally compliant one with the legal labels on); none without a service fee.
    private fun buildServiceFeeBottomSheetUiModel(
        serviceFeeBodyProvider: ServiceFeeBodyProvider,
        compliantServiceFeeBodyProvider: ServiceFeeCompliantBodyProvider,
        displayBasket: DisplayBasket,
        serviceFeeFeatureFlag: Boolean,
    ): ServiceFeeUiModel? =
        displayBasket.summary.adjustments.firstOrNull { it.type == ChargeType.ServiceFee }?.let { fee ->
            ServiceFeeUiModel(
                title = fee.name,
                text = if (serviceFeeFeatureFlag) compliantServiceFeeBodyProvider.get() else serviceFeeBodyProvider.get(),
            )
        }


    // Static callbacks for the init sources; each takes the view model, or the value to wrap, as
    // an argument.
    companion object {

        // Callbacks for the menu, basket and display sources observed by the view model.

        internal fun initDomainMenuChanged(viewModel: MenuViewModel, it: DomainMenu?) {
            // A null menu is ignored; otherwise the basket for the menu is loaded and service type
            // tracking starts.
            it?.let { viewModel.loadBasketIfValidAndRegisterForSwitchServiceType(it) }
        }

        /**
         * Builds a group basket from the display basket, the basket's group summary and the menu's
         * restaurant id and SEO name. The display basket must not be null, because `!!` throws on
         * null.
         */
        internal fun buildDisplayGroupBasket(
            it: DisplayBasket?,
            basket: Basket,
            displayMenuData: DisplayMenu
        ): DisplayGroupBasket = DisplayGroupBasket(
            displayBasket = it!!,
            groupSummary = basket.groupSummary,
            restaurantId = displayMenuData.restaurantId,
            restaurantSeoName = displayMenuData.restaurantSeoName
        )

        /**
         * Uses postValue, so it can be called off the main thread; the value lands on the main
         * thread later.
         */
        internal fun postDisplayGroupBasket(viewModel: MenuViewModel, result: DisplayGroupBasket?) {
            viewModel._displayGroupBasket.postValue(result)
        }

        /**
         * Pairs menu and override. Unlike the init source, it does not require the override.
         */
        internal fun buildGroupOrderMenuData(
            domainMenuData: DomainMenu,
            menuOverride: MenuOverride?
        ): GroupOrderMenuData = GroupOrderMenuData(domainMenuData, menuOverride)

        internal fun postGroupOrderMenuData(
            viewModel: MenuViewModel,
            result: GroupOrderMenuData?
        ) {
            viewModel._groupOrderMenuData.postValue(result)
        }

        /**
         * A null basket leaves the carousel quantities as they were.
         */
        internal fun initBasketChanged(viewModel: MenuViewModel, it: Basket?) {
            it?.let { viewModel.loadDisplayItemRecommendationCarouselBasketData(it) }
        }

        /**
         * Launches PreorderWarningDialogCoroutine in viewModelScope for each new display menu.
         */
        internal fun showPreorderWarningDialog(viewModel: MenuViewModel, it: DisplayMenu) {
            viewModel.viewModelScope.launch {
                PreorderWarningDialogCoroutine(viewModel, it).invoke()
            }
        }

        /**
         * Builds the service type tabs from the menu's service type status, alternative delivery
         * status, scheduled time and pre-order data. A tab click comes back as
         * ServiceTypeToggleClickEvent, which handleServiceTypeToggleClick handles.
         */
        internal fun serviceTypeToggleFor(
            target: MediatorLiveData<ServiceTypeToggleUiModel>,
            model: MenuViewModel,
            displayMenu: DisplayMenu
        ) {
            if (!displayMenu.displayPlaceHolders) {
                target.value =
                    model.serviceTypeToggleUiModelFactory.getTabs(
                        displayMenu.serviceTypeStatus,
                        displayMenu.alternativeDeliveryStatus,
                        model.selectFulfillmentTimeEnabledFeature.isFeatureEnabled(),
                        displayMenu.fulfillmentTime,
                        displayMenu.override?.preOrder,
                        displayMenu.featureFlags.isMenuHeaderOfferBannerFeatureEnabled,
                    ) { action ->
                        model.dispatchUiEvent(ServiceTypeToggleClickEvent(action))
                    }
            }
        }
    }

    // Splits the ids to remove by item type. Example: a Product2 with ["a"] removes basket product
    // "a", a Deal2 with ["a"] removes deal product "a", and any other type removes nothing.
    private fun addItemToBasket(
        basketChanges: BasketItem,
        basketProductIdsToRemove: List<String>,
        basketActionOriginTracking: ItemAction,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo? = null
    ) {
        addItemsToBasket(
            basketChanges = listOf(basketChanges),
            basketProductIdsToRemove = if (basketChanges is BasketItem.Product2) basketProductIdsToRemove else emptyList(),
            groupProductIdsToRemove = if (basketChanges is BasketItem.Deal2) basketProductIdsToRemove else emptyList(),
            basketActionOriginTracking = basketActionOriginTracking,
            customizationAnalyticsInfo = customizationAnalyticsInfo
        )
    }

    // Launches the add and returns its Job; nothing happens before the menu loads. The change goes
    // through ActiveValviVanDelegate, which receives executeAddItemsToBasket as the step that
    // performs the add.
    private fun addItemsToBasket(
        basketChanges: List<BasketItem>,
        basketProductIdsToRemove: List<String>,
        groupProductIdsToRemove: List<String>,
        basketActionOriginTracking: ItemAction,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo? = null
    ) = viewModelScope.launch {
        val domainMenu = domainMenuData.value ?: return@launch

        // The delegate also gets the current activeValviVan and basketErrorHandler for failures.
        activeValviVanDelegate.dispatch(
            ActiveValviVanDelegate.Params(
                action = ActiveValviVanDelegate.Params.Action.AddItems(
                    domainMenu = domainMenu,
                    basketChanges = basketChanges,
                    basketProductIdsToRemove = basketProductIdsToRemove,
                    basketDealProductIdsToRemove = groupProductIdsToRemove,
                    basketActionOriginTracking = basketActionOriginTracking,
                    customizationAnalyticsInfo = customizationAnalyticsInfo,
                    ::executeAddItemsToBasket
                ),
                activeValviVan = activeValviVan,
                basketErrorHandler = ::basketErrorHandler
            )
        )
    }

    // Records BASKET_ERROR for analytics, then asks the error view to show the error. It passes
    // the location, restaurant name, group role, initiator name and supported service types;
    // missing service types become an empty list. editingBasket defaults to true.
    internal fun basketErrorHandler(
        basketError: BasketStateError,
        editingBasket: Boolean = true
    ) {
        analyticsViewExtrasStateData.value = MenuStatus.BASKET_ERROR

        errorHandlerMediator.showBasketError(
            BasketErrorView.Params(
                basketError = basketError,
                editingBasket = editingBasket,
                locationInfo = menuQueryData.value?.locationInfo,
                restaurantName = domainMenuData.value?.restaurantName,
                participantRole = activeValviVan?.basket?.groupSummary?.getRole(),
                initiatorName = activeValviVan?.basket?.groupSummary?.participants
                    ?.firstOrNull { it.role == ParticipantRole.INITIATOR }?.name,
                serviceTypesAvailable = domainMenuData.value?.supportedServiceTypes.orEmpty()
            )
        )
    }

    // True only when the displayed menu has the category and that category has an item offer; a
    // missing menu or category gives false.
    private fun categoryHasAnyItemOffer(categoryId: String): Boolean {
        val displayedMenu = displayMenuData.value
        val targetDisplayCategory = displayedMenu?.categories?.firstOrNull { it.categoryId == categoryId }
        return targetDisplayCategory?.hasAnyItemOffers ?: false
    }

    // Example: with the feature on and a stored time it returns Scheduled with that time. With the
    // feature on and no time it returns Asap, and with the feature off it returns null.
    private suspend fun currentSelectedFulfilment(): BasketTiming? {
        return if (selectFulfillmentTimeEnabledFeature.isFeatureEnabledSafe()) {
            dateTimeSelection.value?.let { BasketTiming.Scheduled(it) } ?: BasketTiming.Asap
        } else {
            null
        }
    }

    // A LinkedCard routes to ViewCard; anything else, including null, routes to LinkCard.
    internal fun decideRoute(model: LoyaltyCard?) {
        _loyaltyRoute.value =
            if (model is LoyaltyCard.LinkedCard) CardAction2.ViewCard
            else CardAction2.LinkCard
    }

    internal fun dismissProgressBarRewardBottomSheet() {
        _isProgressBarSheetVisible.value = false
    }

    // --------------------------------------------------------------------------------------------
    // Event Handlers
    // --------------------------------------------------------------------------------------------

    private fun dispatchAddProductItemToBasketEvent(event: AddProductItemToBasketEvent) {
        // A quick add tapped while a basket sync is running is dropped. So is a product the mapper
        // returns no basket change for.
        if (basketSync.value !is SyncState.SyncStarted) {

            basketChangesMapper.mapProductItem(
                productItem = event.productItem,
            )?.let { basketChanges ->
                addItemToBasket(
                    basketChanges = basketChanges,
                    basketProductIdsToRemove = emptyList(),
                    basketActionOriginTracking = buildOriginTracking(
                        event.carouselId,
                        event.productItem,
                        event.index,
                        event.menuOriginTracking,
                        event.offerViewDetails,
                    )
                )
            }
        }
    }

    // Opens the info sheet for a charge: the service fee through dispatchServiceFeeNavigation with
    // the charge name as title, the small order, bag and deposit fees through their routes. Other
    // charge types open nothing.
    private fun dispatchAdjustmentType(data: AdjustmentMoreInfoData) {
        when (data.type) {
            ChargeType.ServiceFee -> dispatchServiceFeeNavigation(data.name)
            ChargeType.SmallOrderFee -> setBasketRoute(SmallOrderFeeInfoRoute(data.moreInfoValue))
            ChargeType.BagFee -> setBasketRoute(BagFeeInfoRoute(data.name))
            ChargeType.ItemDepositGroup -> setBasketRoute(DepositFeeInfoRoute(depositInfoTextConfig))
            else -> {
                // Other Adjustments do not have Route
            }
        }
    }

    // Sends the all-categories screen with the displayed categories; the display menu must be
    // loaded, because `!!` throws otherwise. When the domain menu is loaded, a category select is
    // also logged with id "0", name "all_categories" and level 0.
    private fun dispatchAllCategoriesOpenEvent() {
        navigationMediator.sendEvent(GoToAllCategoriesScreenEvent(displayMenuData.value!!.categories))
        domainMenuData.value?.let {
            val menuGroupOrigin = MenuContextData(menuGroupId = it.menuGroupId)
            val partnerContext = partnerContextDataMapper.toPartnerContextData(
                domainMenu = it,
                menuOverride = menuOverrideData.value
            )
            val productCategory = ProductCategoryContextData(
                categoryId = "0",
                categoryName = "all_categories",
                level = 0,
                hasAnyItemOffers = false
            )
            val apiContext = ApiContextData(
                conversationId = menuOverrideData.value?.conversationId,
                apiName = ApiName.MENU_CONSUMER_ORCHESTRATOR_API
            )
            val eventData = SnowplowProductCategorySelectEventData(
                menuContextData = menuGroupOrigin,
                partnerContextData = partnerContext,
                productCategoryContextData = productCategory,
                apiContextData = apiContext
            )
            menuEventTracker.trackOfferSelected(eventData)
        }
    }

    // A drone banner opens the why-choose-drone screen, and a robot banner asks the use case for
    // an alternative partner destination. Other statuses do nothing.
    private fun dispatchAlternativeDeliveryEvent(status: CourierBannerEvent) {
        when (status) {
            is ShowDroneDeliveryBanner -> dispatchWhyChooseDroneEvent()
            is ShowRobotDeliveryBanner -> dispatchAlternativePartnerEvent()
            else -> Unit
        }
    }

    private fun dispatchAlternativePartnerEvent() {
        viewModelScope.launch {
            // A null destination sends nothing.
            val alternativePartnerEvent = alternativeDeliveryNavigationUseCase.invoke(
                restaurantSeoName = displayMenuValue?.restaurantSeoName
            )
            alternativePartnerEvent?.let { navigationMediator.sendEvent(it) }
        }

    }

    private fun dispatchBackToLandingEvent() {
        navigationMediator.sendEvent(GoBackToLandingEvent)
    }

    // The use case gets the basket page's basket and the remove and update callbacks. The update
    // callback turns null product ids and names into empty strings before calling
    // updateItemInBasket.
    private fun dispatchBasketItemChangedEvent(event: BaseEvent) {
        basketItemChangedUseCase.handleEvent(
            BasketItemChangedUseCase.Params(
                event = event,
                coroutineScope = viewModelScope,
                displayBasketData = _displayBasketData,
                removeItem = ::dispatchBasketItemRemoveItem,
                updateItem = { item, productId, productName, isComplex, isDeal, action, shouldSync, customization ->
                    updateItemInBasket(item, productId.orEmpty(), productName.orEmpty(), isComplex, isDeal, action, shouldSync, customization)
                },
            )
        )
    }

    // Logs the note change for the customer service form with the current menu, basket and
    // override.
    private fun dispatchBasketItemNoteOpenCustomerServiceFormEvent(
        event: BasketItemNoteOpenCustomerServiceFormEvent
    ) {
        itemSelectorNoteTrackerDelegate.trackNoteChangeWithOrigin(
            id = event.basketProductId,
            originTracking = event.originTracking,
            domainMenuData = domainMenuData.value,
            basketData = basketData.value,
            menuOverrideData = menuOverrideData.value,
        )
    }


    // Removes the line from the shown basket at once, posts an undo snack bar, then asks the
    // server. A position outside the list is ignored. Example: with three lines, positions 0 to 2
    // are accepted and 3 returns at once.
    internal fun dispatchBasketItemRemoveItem(basketEvent: BasketItemRemoveEvent) {
        var removedItem: DisplayBasketItem? = null
        val displayBasketItems = _displayBasketData.value?.basketItems ?: return
        if (basketEvent.positionInDataSet < 0 || basketEvent.positionInDataSet >= displayBasketItems.size) return
        // Remove the item from the displayed basket, keeping it for the undo message
        _displayBasketData.value = _displayBasketData.value!!.copy(basketItems = displayBasketItems.mutate {
            // removeAt returns the removed line, which is kept for the undo message.
            removedItem = removeAt(basketEvent.positionInDataSet)
        })
        removedItem?.run {
            // The message carries the line, its position and dispatchUiEvent, so an undo tap can
            // be dispatched back into this view model.
            snackBarEvent.value = SingleEvent(UndoBasketItemRemoveMessage(this, basketEvent.positionInDataSet, this@MenuViewModel::dispatchUiEvent))
            // The server removal runs after the local change; if it fails, the line is put back.
            removeItemFromBasketWithSwipeOrButton(this, basketEvent)
        }
    }

    // Puts the line back in the shown basket at once. It then waits for the removal's sync to
    // complete before adding the item again with ItemAction.Skip, which marks the add as an undo
    // and keeps it out of Snowplow add tracking.
    private fun dispatchBasketItemUndoRemoveItem(basketEvent: BasketItemUndoRemoveEvent) {
        undoBasketItemRemove(basketEvent.displayBasketItem, basketEvent.positionInDataSet)
        runUndoAfterRemoveCompletes {
            // Re-add the item to the basket
            addItemToBasket(mapBasketChanges(basketEvent.displayBasketItem), emptyList(), ItemAction.Skip)
        }
    }

    // Unchanged notes do nothing. Otherwise the notes update runs only with the menu loaded; the
    // returned basket is validated, or the error is shown.
    private fun dispatchBasketNoteChangedEvent(basketEvent: BasketItemNoteChangedEvent) {
        if (basketEvent.customerNotes != basketEvent.newCustomerNotes) {
            viewModelScope.launch {
                val domainMenu = domainMenuData.value
                domainMenu?.let {
                    val updateBasketNotesParams = UpdateBasketNotesUseCase.Params(
                        basketEvent.basketProductId,
                        basketEvent.newCustomerNotes,
                        displayBasketData.value?.basketItems,
                        basketData,
                        _basketSync,
                        domainMenu.isCertifiedPharmacy,
                        domainMenu,
                        menuOverrideData.value,
                    )
                    // A Right is the updated basket; a Left is the basket error.
                    when (val response = updateBasketNotesUseCase(updateBasketNotesParams)) {
                        is Either.Right -> {
                            handleBasketPrompt(response.value)
                        }
                        is Either.Left -> {
                            basketErrorHandler(response.value)
                        }
                    }
                }
            }
        }
    }

    // Only MenuChanges are sent; any other substitution update is ignored. On success the basket
    // is validated and the form submission is logged.
    private fun dispatchBasketSubstitutionPreferenceEvent(basketEvent: BasketSubstitutionPreferenceEvent) {
        (basketEvent.basketSubstitutionChanges as? MenuUpdate.MenuChanges)?.let { event ->
            viewModelScope.launch {
                val updateBasketOffersParams = UpdateBasketSubstitutionPreferenceUseCase.Params(
                    event,
                    basketData.nullable(),
                    _basketSync,
                    snackBarEvent,
                )
                when (val response = updateBasketSubstitutionPreferenceUseCase(updateBasketOffersParams)) {
                    is Either.Right -> {
                        handleBasketPrompt(response.value)
                        trackSnowplowSubstitutionFormSubmit()
                    }

                    is Either.Left -> {
                        basketErrorHandler(response.value)
                    }
                }
            }
        }
    }

    // The use case decides from the campaign products, the basket products, the banner origin and
    // the auction id whether the branded sheet opens. Opening it marks the sheet as seen for the
    // basket mapping.
    private fun dispatchBrandedExperienceFlow() {
        viewModelScope.launch {
            val brandedCampaignProduct = brandedCampaignData.value.products
            val basketProducts = basketData.value?.norsaRix?.products ?: emptyList()

            val shouldShow = shouldShowBrandedItemsUseCase(
                fromMidRollPartnerBanner = fromMidRollPartnerBanner,
                displayItems = brandedCampaignProduct,
                basketItems = basketProducts,
                auctionId = auctionId,
            )

            if (shouldShow) {
                navigationMediator.sendEvent(GoToBrandedBottomSheetEvent)
                hasSeenBrandedItemsSheet = true
            }
        }
    }

    // The selection is stored first. The analytics run only with both menus loaded. The product
    // category select is sent only for picks from the all-categories list or the category
    // navigation bar.
    private fun dispatchCategoryBarSelectedEvent(basketEvent: CategoryBarSelectedEvent) {
        _selectedCategoryId.value = SelectedCategory(basketEvent.id, basketEvent.origin)
        domainMenuData.value?.let { domainMenu ->
            displayMenuValue?.let { displayMenu ->
                val snowplowCategoryData = analyticsCategoryHorizontalMapper.map(
                    categoryId = basketEvent.id,
                    displayMenu = displayMenu,
                    domainMenu = domainMenu,
                    basket = basketData.value,
                )

                val productCategorySelectEventData = snowplowProductCategorySelectEventDataMapper.buildCategoryContext(
                    domainMenu = domainMenu,
                    menuOverride = menuOverrideData.value,
                    selectedCategoryId = basketEvent.id,
                    hasAnyItemOffer = categoryHasAnyItemOffer(basketEvent.id),
                )

                (menuCategorySelect(snowplowCategoryData, basketEvent.origin))?.let {
                    eventLogger.logEvent(it)
                }

                if (basketEvent.origin == EntryPoint.FROM_ALL_CATEGORY_LIST_SCREEN ||
                    basketEvent.origin == EntryPoint.FROM_CATEGORY_NAVIGATION_BAR
                ) {
                    menuEventTracker.trackOfferSelected(productCategorySelectEventData)
                }
            }
        }
    }

    // Launches the checkout coroutine for the event with the given menu, display basket and
    // override.
    private fun dispatchCheckoutEvent(
        basketEvent: BasketEvent,
        domainMenu: DomainMenu,
        displayBasket: DisplayBasket,
        menuOverride: MenuOverride?,
    ) {
        viewModelScope.launch {
            checkoutEventCoroutine(
                event = basketEvent,
                menuViewModel = this@MenuViewModel,
                domainMenu = domainMenu,
                displayBasket = displayBasket,
                menuOverride = menuOverride,
            )
        }
    }

    // The lint check against writing null to this LiveData is suppressed because null is written
    // on purpose.
    @SuppressLint("NullSafeMutableLiveData")
    private fun dispatchClearGroupOrderBasketEvent() {
        // Writing null clears the group basket, so the streams built on the basket see no basket.
        basketData.value = null
    }

    // Turns off the delivery-available notice on the current tray. The next tray emission from the
    // pipeline replaces this copy.
    private fun dispatchClearShowDeliveryIsAvailableEvent() {
        _displayBasketTrayData.value = _displayBasketTrayData.value?.copy(showDeliveryIsAvailable = false)
    }

    // Offers the separate cross-sell first when it is available and still armed. Otherwise the
    // group order proceeds if nothing is left to spend, or shows the minimum order snack bar.
    // Example: spendMore 0.0 proceeds; spendMore 2.5 shows the message with 2.5 formatted by
    // moneyFormatter. A missing summary counts as 0.0.
    private fun dispatchCompleteGroupOrderEvent() {
        val value = displayBasketData.value
        val basketValue = basketData.value
        val basketSpendMore = value?.summary?.spendMore ?: 0.0

        if (shouldShowCrossSell && isCrossSellAvailable()) {
            if (value?.crossSellDisplayMode == ChildDisplayMode.SEPARATE) {
                navigateToCrossSell(basketValue?.basketMode)
                shouldShowCrossSell = false
                return
            }
        }

        if (basketSpendMore == 0.0) {
            groupOrderUiEvent.value = SingleEvent(NoOpEvent2())
        } else {
            val minCartValue = moneyFormatter.format(basketSpendMore)
            snackBarEvent.value = SingleEvent(MinimumOrderValueNotMetEvent(minCartValue))
        }
    }

    // Uses the same cross-sell gate as the group version. After it, the order goes to the
    // safety-or-checkout step with UnknownEvent.
    private fun dispatchCompleteOrderEvent() {
        val value = displayBasketData.value
        val basketValue = basketData.value

        if (shouldShowCrossSell && isCrossSellAvailable()) {
            if (value?.crossSellDisplayMode == ChildDisplayMode.SEPARATE) {
                shouldShowCrossSell = false
                navigateToCrossSell(basketValue?.basketMode)
                return
            }
        }
        dispatchNavigateToSafetyOrCheckout(UnknownEvent)
    }

    // Marks the animation FINISHED. When the feature check passes, it also clears the confetti
    // flag on the tray's progress bar copy.
    private fun dispatchConfettiAnimationFinished() {
        viewModelScope.launch {
            progressBarAnimationState.value = PlaybackState.FINISHED

            if (menuViewModelFeatures.isFeatureEnabled()) {
                _displayBasketTrayData.value = _displayBasketTrayData.value?.copy(progressBarUiModel = _displayBasketTrayData.value?.progressBarUiModel?.copy(shouldShowConfetti = false))
            }
        }
    }


    // The group prompt shows only when cross-sell sections exist and the prompt feature is on;
    // otherwise the group order proceeds.
    private fun dispatchConfirmParticipantOrderEvent() {
        viewModelScope.launch {
            if (isCrossSellAvailable() && menuViewModelFeatures.isValviVanPromptEnabled()) {
                valviVanPromptEvent.value = SingleEvent(AgeVerificationState.Idle())
            } else {
                groupOrderUiEvent.value = SingleEvent(NoOpEvent2())
            }
        }
    }

    private fun dispatchConsentAccepted() {
        sensitiveInformationConsentDelegate.grantConsent()
    }

    // Needs both the menu and the basket page's basket loaded. A group basket continues in the
    // group order flow; any other basket goes straight to checkout with UnknownEvent.
    private fun dispatchCrossSellSheetContinueEvent() {
        val domainMenu = domainMenuData.value ?: return
        val displayMenu = displayBasketData.value ?: return
        val basket = basketData.value
        val menuOverride = menuOverrideData.value

        // Group baskets continue in the group ordering flow, all others go to checkout
        if (basket != null && basket.basketMode == GroupingMode.GROUP) {
            dispatchValviVanCrossSellSheetContinueEvent(basket)
        } else {
            dispatchCheckoutEvent(
                                  UnknownEvent,
                                  domainMenu = domainMenu,
                                  displayBasket = displayMenu,
                                  menuOverride = menuOverride
                                  )
        }
    }

    // Re-arms the cross-sell step. In group mode it also dismisses the group prompt.
    private fun dispatchCrossSellSheetDismissEvent() {
        val basket = basketData.value
        shouldShowCrossSell = true

        if (basket?.basketMode == GroupingMode.GROUP) {
            valviVanPromptEvent.value = SingleEvent(AgeVerificationState.Dismissed())
        }
    }

    // A hidden event with empty text replaces the persisted snack bar and so dismisses it.
    private fun dispatchDismissServiceTypeTempOfflineEvent() {
        _persistedSnackBarEvent.value =
            ServiceTypeTempOfflineEvent(display = false, offlineText = UiText.of(""))
    }

    // Tries a quick add of the branded cross-sell product first and falls back to the item
    // selector, as the handler decides. It then logs the click with a one-based position: index 0
    // is sent as "1". A VARIATION type reports its product id; other types report the parent id.
    private fun dispatchEditBrandedCrossSellItemInBasketEvent(
        event: EditBrandedCrossSellItemInBasketEvent
    ) {

        viewModelScope.launch {
            val displayItems = displayItemData.value?.items ?: emptyList()

            handleCrossSellQuickAdd(event = event, displayItems = displayItems, onQuickAdd = {
                dispatchAddProductItemToBasketEvent(
                    AddProductItemToBasketEvent(
                        null, it,
                        event.position, DisplayType.DEFAULT
                    )
                )
            }, onItemSelector = {
                dispatchEditItemEvent(
                    event,
                    hasBogofOffer = false,
                    hasBogohpOffer = false,
                    variationId = if (event.variationType == VariationType2.VARIATION) event.productId else null,
                    ItemAction.BrandedCrossSell(
                        isComplexItem = event.isComplexItem,
                        conversationId = event.conversationId
                    )
                )
            })

            val selectedItemProductId =
                if (event.variationType == VariationType2.VARIATION) event.productId
                else event.parentId

            eventTracker.trackClickedItem(
                "menuitems",
                "xSellPromoted",
                "",
                (event.position + 1).toString(),
                selectedItemProductId,
                event.conversationId
            )
        }
    }

    // A VARIATION item opens with its own product id preselected; other items open with no
    // variation selected. Neither offer flag is set.
    private fun dispatchEditCrossSellItemInBasketEvent(event: EditCrossSellItemInBasketEvent) {
        dispatchEditItemEvent(
            event,
            hasBogofOffer = false,
            hasBogohpOffer = false,
            variationId = if (event.variationType == VariationType.VARIATION) event.productId else null,
            ItemAction.CrossSell(
                isComplexItem = event.isComplexItem,
                conversationId = event.conversationId
            )
        )
    }

    // A landing page destination item opens the selector with its variation, no offer flags and
    // the landing page origin.
    private fun dispatchEditDestinationItemInLandingPageEvent(
        event: EditDestinationItemInLandingPageEvent
    ) {
        dispatchEditItemEvent(
            event,
            hasBogofOffer = false,
            hasBogohpOffer = false,
            variationId = event.variationId,
            ItemAction.ItemSelector(isLandingPage = true)
        )
    }


    // Builds the item selector input from the current display and domain state and hands it to the
    // handler. The domain menu and items must be loaded, since their values are read with `!!`.
    // Item-level notes follow the basket's setting when present, else the menu's. SellaFen is off
    // for free item selections.
    private fun dispatchEditItemEvent(
        event: BasketEvent,
        hasBogofOffer: Boolean,
        hasBogohpOffer: Boolean,
        variationId: String? = null,
        action: ItemAction,
    ) {
        viewModelScope.launch {
            val itemSelectorDisplay = ItemSelectorEventHandler.Display(
                basketSync = _basketSync,
                itemSelectorItemData = _displayItemSelectorItemData,
                loyaltyUiModel = loyaltyData.value
            )

            val itemSelectorDomain = ItemSelectorEventHandler.Domain(
                domainItems = domainItemsData.value!!.items,
                basket = basketData.value,
                menuOverride = menuOverrideData.value,
                selectedVariationId = variationId,
                categories = domainMenuData.value!!.categories,
                itemAndCategoryGarviMex = itemAndCategoryGarviMexData.value,
                restaurantName = domainMenuData.value!!.restaurantName,
                restaurantAllergenUrl = domainMenuData.value!!.allergenUrl,
                restaurantPhoneNumber = domainMenuData.value!!.restaurantPhoneNumber,
                restaurantSeoName = domainMenuData.value!!.restaurantSeoName,
                isCertifiedPharmacy = domainMenuData.value!!.isCertifiedPharmacy,
                cynoDor = domainItemsData.value!!.cynoDor,
                supportsItemLevelNotes = basketData.value?.supportsItemLevelNotes
                    ?: domainMenuData.value!!.supportsItemLevelNotes,
                storeFrontType = domainMenuData.value!!.storeFrontType,
                serviceTypeString = domainMenuData.value!!.serviceType.rawValue,
                omnibusPricing = getItemSelectorOmnibusPricing()
            )

            val categories = displayMenuValue?.categories ?: emptyList()
            val hasProductDetails = hasProductDetailsEnabled.isProductDetailsEnabled(domainMenuData.value!!.storeFrontType)

            showItemSelectorUseCase.handle(
                ItemSelectorEventHandler.Params(
                    event = event,
                    display = itemSelectorDisplay,
                    domain = itemSelectorDomain,
                    hasBogofOffer = hasBogofOffer,
                    hasBogohpOffer = hasBogohpOffer,
                    displayCategories = categories,
                    basketActionOriginTracking = action,
                    hasProductDetailsEnabled = hasProductDetails,
                    isSellaFenEnabled = if (event is OpenItemSelectorForFreeItemEvent) false else menuViewModelFeatures.isMenuSellaFenEnabled(),
                    isInvisibleToolbarWorkaroundEnabled = menuViewModelFeatures.isMenuInvisibleToolbarWorkaroundEnabled(),
                    isProductEnergyLabelEnabled = menuViewModelFeatures.isMenuProductEnergyLabelEnabled(),
                    hasGroceryRecommendationCarousel = menuViewModelFeatures.isMenuItemSelectorGroceryRecommendationCarouselEnabled(),
                )
            )
        }
    }

    // The offer flags come from the item's display category; an unknown category gives no offer
    // flags.
    private fun dispatchEditItemInBasketEvent(event: EditItemInBasketEvent) {
        val menuCategory = getDisplayCategory(event.categoryId)
        val hasBogofOffer = menuCategory?.offerBogof ?: false
        val hasBogohpOffer = menuCategory?.offerBogohp ?: false

        dispatchEditItemEvent(
            event = event,
            hasBogofOffer = hasBogofOffer,
            hasBogohpOffer = hasBogohpOffer,
            action = ItemAction.ItemSelector2(
                isComplexItem = event.isComplex
            ),
        )
    }

    // An offer view opened from a category is tracked as an offer pill view at the item's index.
    // Any other opening is tracked as an item selector action with the category origin and index.
    private fun dispatchEditItemInCategoryEvent(event: EditItemInCategoryEvent) {
        val action = if (event.offerViewDetails != null && event.offerViewDetails.isOfferView) {
            ItemAction.OfferPill(
                offerId = event.offerViewDetails.offerId,
                interactionAction = ItemAction.OfferPill.InteractionAction.VIEW,
                index = event.index
            )
        } else {
            ItemAction.ItemSelector2(
                isComplexItem = event.item.isComplex,
                menuOriginTracking = event.menuOriginTracking,
                displayIndex = event.index
            )
        }
        dispatchEditItemEvent(
            event = event,
            action = action,
            hasBogofOffer = event.hasBogofOffer,
            hasBogohpOffer = event.hasBogohpOffer,
        )
    }

    private fun dispatchEditItemInLandingPageEvent(event: EditItemInLandingPageEvent) {
        // A missing category id is looked up as an empty string.
        val categoryId = event.item.categoryId ?: ""
        val menuCategory = getDisplayCategory(categoryId)
        val hasBogofOffer = menuCategory?.offerBogof ?: false
        val hasBogohpOffer = menuCategory?.offerBogohp ?: false

        dispatchEditItemEvent(
            event = event,
            hasBogofOffer = hasBogofOffer,
            hasBogohpOffer = hasBogohpOffer,
            action = ItemAction.ItemSelector2(
                isComplexItem = event.item.isComplex
            ),
        )
    }

    // Showcase items open with their variation and are tracked with the carousel id, interaction
    // type and index.
    private fun dispatchEditItemInMenuShowcaseEvent(event: EditItemInMenuShowcaseEvent) {
        dispatchEditItemEvent(
            event = event,
            hasBogofOffer = false,
            hasBogohpOffer = false,
            variationId = event.variationId,
            action = ItemAction.DishShowcase(
                carouselId = event.carouselId,
                interactionType = event.type,
                isComplexItem = event.isComplexItem,
                index = event.index
            ),
        )
    }

    // searchOrigin builds the tracking origin from the current results, the query text and whether
    // the item is complex.
    private fun dispatchEditItemInSearchEvent(event: EditItemInSearchEvent) {
        dispatchEditItemEvent(
            event = event,
            hasBogofOffer = false,
            hasBogohpOffer = false,
            action = searchOrigin(displaySearchItemsData.value, searchQueryData.value, event.item.isComplex)
        )
    }

    // Sync failures stay in the error list; any other error is removed once it has been shown.
    private fun dispatchErrorMessageShownEvent(event: ErrorMessageShownEvent) {
        if (event.error is SyncFailure) return
        errorHandlerMediator.removeError(event.error)
    }


    /**
     * Read from the menu on every access, so each check sees whether the restaurant is offline now.
     */
    val isOffline: Boolean get() {
        return domainMenuData.value?.isOffline == true
    }


    // Public entry to the same group order start that PlainViewEvent triggers.
    fun onStartValviVanClick() {
        dispatchValviVanEvent()
    }

    // An offline restaurant sends OfflineEvent instead. Otherwise, with the menu loaded, the
    // delegate creates the group order, with dispatchNavigateToGroupOrder as the next step.
    private fun dispatchValviVanEvent(): Job {
        return viewModelScope.launch {
            if (isOffline) {
                navigationMediator.sendEvent(OfflineEvent)
                return@launch
            }
            val domainMenu = domainMenuData.value ?: return@launch

            val action = Params.Action.CreateGroupOrder(domainMenu, ::dispatchNavigateToGroupOrder)

            val params = Params(action, this@MenuViewModel.activeValviVan, ::basketErrorHandler)

            activeValviVanDelegate.dispatch(params)
        }
    }

    // Hands the menu, basket and items triple, retyped to a non-null basket, to the free item
    // handler, together with the free item state and the current offers.
    private fun dispatchFreeItemAddedEvent(menuFreeItemUiEvent: FreeItemState) {
        val data = FreeItemMenuHandler.DataFromMenuViewModel(
            displayBasketMediator = displayBasketMediator.withBasket(),
            menuFreeItemUiStateData = _menuFreeItemUiStateData,
            menuFreeItemUiEvent = menuFreeItemUiEvent,
            offerNotifications = offerNotificationsData.value
        )

        completeFreeItem.handleMenuEvent(data)
    }

    // Logs an "Item incomplete" basket error with the item id, name, price and quantity taken from
    // the event. The domain menu must be loaded.
    private fun dispatchItemIncompleteEvent(event: ItemIncompleteEvent) {
        val basket = basketData.value
        val domainMenu = domainMenuData.value!!
        val override = menuOverrideData.value

        val (itemId, itemName, price, quantity) = event.details
        eventLogger.logEvent(
            basketErrorEvent(
                basket,
                domainMenu,
                override,
                itemId,
                itemName,
                price,
                quantity,
                message = "Item incomplete",
                basketActionOriginTracking = ItemAction.Other,
            )
        )
    }

    // Needs a basket whose group summary gives a role. After a successful leave, an initiator's
    // leave is tracked as a cancellation and NavigateToBasketEvent is sent; errors go to
    // basketErrorHandler.
    private fun dispatchLeaveGroupOrderEvent() {
        val currentBasket: Basket = basketData.value ?: return
        val role: ParticipantRole = currentBasket.groupSummary?.getRole() ?: return

        viewModelScope.launch {
            val result = leaveValviVanBasket(currentBasket)

            when (result) {
                is Result2.Error -> basketErrorHandler(result.value)
                is Result2.Success<Unit> -> {
                    if (role == ParticipantRole.INITIATOR) {
                        valviVanTracker.trackCancel(
                            domainMenuData.value!!,
                            menuOverrideData.value,
                            basketData.value!!
                        )
                    }
                    navigationMediator.sendEvent(NavigateToBasketEvent)
                }
            }
        }
    }

    // All fee flags come from the displayed override. Example: with no display menu both service
    // fee flags are true, because a null fee is not NoFee, while the small order and bag flags are
    // false. The bag fee counts if either the delivery or the collection copy exists.
    private fun dispatchFeesAndChargesOpenEvent() {
        val feesAndCharges = displayMenuData.value?.override?.deliveryInfo
        val isDelivery = displayMenuData.value?.serviceInfo?.serviceType == FulfilmentMethod.DELIVERY
        val hasCollectionServiceFee = displayMenuData.value?.override?.dynamicServiceFee?.collection != ServiceFee.NoFee
        val hasDeliveryServiceFee = displayMenuData.value?.override?.dynamicServiceFee?.delivery != ServiceFee.NoFee
        val hasSmallOrderFee = displayMenuData.value?.override?.smallOrderFee?.smallOrderFeeText != null
        var hasBagFee = displayMenuData.value?.override?.bagFee?.delivery?.copy != null
        if (!hasBagFee) {
            hasBagFee = displayMenuData.value?.override?.bagFee?.collection?.copy != null
        }
        viewModelScope.launch {
            val fees = feesAndCharges?.deliveryFees?.bands
            val minimumOrderValue = feesAndCharges?.deliveryFees?.minimumOrderValue
            val feesAndChargesVisible = menuViewModelFeatures.isFeesAndChargesEnabled()
            val model = feesAndChargesUiModelFactory.create(
                fees,
                minimumOrderValue,
                feesAndChargesVisible,
                hasCollectionServiceFee,
                hasDeliveryServiceFee,
                isDelivery,
                hasSmallOrderFee,
                hasBagFee,
            )
            navigationMediator.sendEvent(GoToFeesAndChargesScreen(model))
        }

    }


    // The event must carry a basket; without one it throws IllegalStateException. With one, that
    // basket becomes current.
    private fun dispatchGroupOrderCreatedEvent(event: GroupOrderCreatedEvent) {
        if (event.basket == null) {
            throw IllegalStateException("Group order created event must have a basket")
        }

        basketData.value = event.basket
    }


    private fun dispatchGroupOrderDialogEvent(event: GroupOrderDialogEvent) {
        when (event.action) {
            GroupOrderAction.StartNewGroupOrder -> dispatchStartNewGroupOrder()
        }
    }

    // The organiser's proceed is tracked and sent to checkout; a participant's proceed goes to
    // participant checkout. If a NullPointerException is thrown in the try, the catch sends the
    // same navigation without tracking. Other event types send nothing.
    private fun dispatchValviVanCheckoutEvent(
        event: BasketEvent,
        domainMenu: DomainMenu,
        displayBasket: DisplayBasket,
        menuOverride: MenuOverride?
    ) {
        viewModelScope.launch {

            try {
                checkNotNull(basketData.value)
                when (event) {
                    is ValviVanProceedToCheckoutEvent -> {
                        valviVanTracker.trackProceedToCheckout(
                            domainMenu,
                            menuOverride,
                            basketData.value!!,
                            displayBasket,
                            eventLogger
                        )

                        /*organiser*/
                        navigationMediator.sendEvent(
                            GoToCheckoutEvent(
                                NavigationIntent.user(),
                                event.basket,
                                event.displayBasket,
                                NotRequired
                            )
                        )
                    }
                    is ValviVanParticipantProceedToCheckout -> {
                        /*participant*/
                        navigationMediator.sendEvent(
                            GoToParticipantCheckoutEvent(
                                NavigationIntent.user(),
                                event.basket,
                                event.displayBasket,
                                NotRequired
                            )
                        )
                    }
                }
            } catch (e: NullPointerException) {
                when (event) {
                    is ValviVanProceedToCheckoutEvent -> {
                        /*organiser*/
                        navigationMediator.sendEvent(
                            GoToCheckoutEvent(
                                NavigationIntent.user(),
                                event.basket,
                                event.displayBasket,
                                NotRequired
                            )
                        )
                    }
                    is ValviVanParticipantProceedToCheckout -> {
                        /*participant*/
                        navigationMediator.sendEvent(
                            GoToParticipantCheckoutEvent(
                                NavigationIntent.user(),
                                event.basket,
                                event.displayBasket,
                                NotRequired
                            )
                        )
                    }
                }
            }
        }
    }

    // A participant continues through CrossSellContinueUiEvent. An initiator dismisses the prompt
    // and proceeds with NoOpEvent2. A basket without a role does nothing.
    private fun dispatchValviVanCrossSellSheetContinueEvent(basket: Basket) {
        when (basket.groupSummary?.getRole()) {
            ParticipantRole.PARTICIPANT -> viewModelScope.launch {
                groupOrderUiEvent.value = SingleEvent(CrossSellContinueUiEvent())
            }
            ParticipantRole.INITIATOR -> {
                valviVanPromptEvent.value = SingleEvent(AgeVerificationState.Dismissed())
                groupOrderUiEvent.value = SingleEvent(NoOpEvent2())
            }
            null -> Unit
        }
    }

    // Empties the invalid products in the basket prompts so they are not shown again. The basket
    // must be loaded, and missing prompts stay missing.
    private fun dispatchInvalidItemsEvent() {
        val basket = basketData.value!!

        val updatedBasket = basket.copy(
            norsaRix = basket.norsaRix.copy(
                prompts = basket.norsaRix.prompts?.copy(
                    invalidProducts = listOf()
                )
            )
        )

        basketData.value = updatedBasket

    }

    // The basket from the event becomes current.
    private fun dispatchNavigateToGroupOrderReference(event: NavigateToGroupOrderReferenceEvent) {
        basketData.value = event.basket
    }

    /**
     * Hands an item action (a category, search or showcase to open, an item to add or edit) to the
     * items navigator, through DispatchItemActionsCoroutine.
     */
    private fun dispatchItemActions(itemActions: DisplayPlaceholder) {
        viewModelScope.launch { DispatchItemActionsCoroutine(itemActions, this@MenuViewModel)(this) }
    }


// Logs the basket submit with the basket, menu and override; both the basket and the menu must be
// loaded.
private fun dispatchLogSubmitCoreEvent() {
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

// Logs item selector events with the auction id and the campaign's variation ids. Nothing is
// logged before the menu loads.
private fun dispatchMenuItemSelectorAnalyticEvent(event: MenuEvent) {
val domainMenu = domainMenuData.value
if (domainMenu != null) {
 itemSelectorTrackerDelegate.trackMenuEvent(
  event,
  domainMenu,
  menuOverrideData.value,
  basketData.value,
  auctionId,
  brandedCampaignData.value.variationIds
 )
}
}

// "loaded" logs a component view, "impression" logs product and retail media impressions, and
// "seemore" logs a show-all. Other action types are ignored.
private fun dispatchMenuShowcaseSnowplowEvent(carouselData: SnowplowCarouselTrackingData, team: Team) {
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

// Links a card: the form shows loading, and the domain menu must be loaded. A failure is tracked
// and shown as the mapped message. A success is tracked, waits the configured delay, then reloads
// offers and applies the card once they are back.
private fun dispatchLinkCardEvent(brandId: String, cardNumberText: String) = viewModelScope.launch {
_loyaltyScreenState.update { it.copy(formValidation = AsyncState.Loading) }
val domainMenu = domainMenuData.value!!
val linkResult = linkLoyaltySchemeUseCase(domainMenu, brandId, cardNumberText)

when (linkResult) {
 is Result2.Error -> {
  val error = linkResult.value
  trackLoyaltyCardSubmit(error)
  _loyaltyScreenState.update { it.copy(formValidation = AsyncState.Error(loyaltySchemeLinkingErrorResolver.toMessage(error))) }
 }

 is Result2.Success -> {
  val loyaltyCard = linkResult.value
  trackLoyaltyCardSubmit()
  val loadMenuAfterLinkingDelay = menuViewModelFeatures.loadMenuAfterLinkingDelay()
  delay(loadMenuAfterLinkingDelay)
  // applyLoyaltyUpdate runs as the offer loader's post-loading callback.
  reloadOffers { loyaltyCard.applyLoyaltyUpdate() }
 }
}
}

// Reloads the basket, publishes the card, marks the form done, clears the route and posts the
// linked message. The LiveData writes use postValue, so the callback may run on any thread.
private fun LoyaltyCard.applyLoyaltyUpdate() {
  reloadBasket()
  _loyaltyData.postValue(this)
 _loyaltyScreenState.update { it.copy(model = this, formValidation = AsyncState.Data(Unit)) }
  clearLoyaltyRoute()
getSnackBarEvent().postValue(SingleEvent(LoyaltyCardSuccessfullyLinkedEvent(this.brandTitle)))
}

// An empty category id posts nothing.
private fun dispatchLoadCategoryDisplayItems(selectedCategoryId: String) {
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

// Posts the offer target, then waits in viewModelScope for the first category screen state built
// for that offer.
private fun dispatchLoadOfferCategoryDisplayItems(id: String) {
selectedCategoryIdForDisplayData.postValue(
 MenuNavigationTarget.Offer(id)
)
viewModelScope.launch {
 // Waits for the first display of the selected offer category
 getDisplayCategoryItemsData().asFlow()
  .map { it.peekContent() }
  .filter { it.selectedCategoryType == MenuNavigationTarget.Offer(id) }
  .take(1)
  .collect { }
}
}

// Passes the carousel action, conversation id and component id to trackCrossSell.
private fun dispatchLogCarouselAction(event: LogCarouselActionEvent) {
trackCrossSell(
 event.carouselAction,
 event.conversationId,
 event.componentId
)
}

// A Google Places location with a geolocation opens the search results at that point; any other
// location sends NavigateToBasketEvent. The menu query must be set. From the pre-order dialog, the
// see-open-places tap is logged first.
private fun dispatchMoreRestaurantsEvent(forPreOrderDialog: Boolean) {
val menuQuery = this.menuQueryData.value!!
val locationInfo = menuQuery.locationInfo
if (forPreOrderDialog) {
 logPreOrderSelectSnowplowEvent(ComponentName.PRE_ORDER_ALERT_SEE_OPEN_PLACES)
}
if (locationInfo.searchType == LocationProvider.GOOGLE_PLACES && locationInfo.geoLocation != null) {
 navigationMediator.sendEvent(
  GoToSerpScreenWithGeoLocationEvent(
   areaId = locationInfo.areaId,
   latitude = locationInfo.geoLocation!!.latitude,
   longitude = locationInfo.geoLocation!!.longitude
  )
 )
 return
}
navigationMediator.sendEvent(NavigateToBasketEvent)
}

// Runs the group order screen navigation behind the login gate.
fun dispatchNavigateToGroupOrder() {
loginRequired {
 navigateToValviVanScreen()
}
}

// Needs the menu and the display basket. It logs applied offers, routes by basket mode (group to
// group checkout, none or missing to normal checkout), and re-arms the cross-sell step.
private fun dispatchNavigateToCheckoutScreen(event: BasketEvent) {
val domainMenu = domainMenuData.value
val displayBasket = getDisplayBasketData().value
val menuOverride = menuOverrideData.value
val basket = basketData.value

if (domainMenu == null || displayBasket == null) return

trackSnowplowAppliedOffers(basket)

when (basket?.basketMode) {
 GroupingMode.GROUP -> dispatchValviVanCheckoutEvent(event, domainMenu, displayBasket, menuOverride)
 GroupingMode.NONE -> dispatchCheckoutEvent(event, domainMenu, displayBasket, menuOverride)
 // A basket with no mode takes the same path as NONE.
 null -> dispatchCheckoutEvent(event, domainMenu, displayBasket, menuOverride)
}
shouldShowCrossSell = true
}

// Records that the age prompt was shown for this basket, then logs the agreement. A participant of
// a joined group order proceeds in the group flow; anyone else goes to the safety-or-checkout step
// with the last event.
private fun dispatchNavigateToCheckoutEventAfterAgeVerification(lastEvent: NoDataEvent) {
viewModelScope.launch {
 getDisplayBasketData().value?.basketId?.let { basketId ->
  ageRestrictedItemsWarningUseCase.saveSuccessfulPromptDisplay(basketId)
 }
 trackAgeRestrictedItemAgreeEvent()
 val groupBasket = getDisplayGroupBasket().value
 val isJoinedGroupOrder = groupBasket
  ?.groupSummary
  ?.getRole() == ParticipantRole.PARTICIPANT

 if (isJoinedGroupOrder) {
  getGroupOrderUiEvent().postValue(SingleEvent(NoOpEvent2()))
 } else {
  dispatchNavigateToSafetyOrCheckout(lastEvent)
 }
}
}

// Only a linked card can be removed. The handler keeps the card, resets the form to Idle and
// routes to UnlinkCard.
private fun dispatchNavigateToRemoveCardEvent() {
val loyaltyCard = _loyaltyScreenState.value.model
if (loyaltyCard is LoyaltyCard.LinkedCard) {
 _loyaltyScreenState.update {
  it.copy(model = loyaltyCard, formValidation = AsyncState.Idle)
 }
 _loyaltyRoute.value = CardAction2.UnlinkCard
}
}


    // Drone delivery is checked before robot delivery. Either one sends the safety checks screen
    // with that delivery type; otherwise the event goes straight to checkout routing. A missing
    // SEO name is checked as an empty string.
    private fun dispatchNavigateToSafetyOrCheckout(event: BasketEvent) {
        viewModelScope.launch {
            val seoName = displayMenuValue?.restaurantSeoName ?: ""
            val deliveryType = when {
                menuViewModelFeatures.getDroneDeliveryPartner().isToDroneEnabled(seoName) -> DeliveryType.DRONE
                menuViewModelFeatures.isRobotDeliveryPartnerEnabled(displayMenuValue?.restaurantSeoName ?: "") -> DeliveryType.ROBOT
                else -> null
            }

            when {
                deliveryType != null -> {
                    navigationMediator.sendEvent(
                        GoToSafetyChecksEvent(
                            event,
                            deliveryType,
                        )
                    )
                }

                else -> dispatchNavigateToCheckoutScreen(event)
            }
        }
    }

    // An unchanged note does nothing; a null new note is posted as an empty string.
    private fun dispatchNotesChangedEvent(event: SellaFenChangedEvent) {
        when (event.customerNotes) {
            event.newCustomerNotes -> return
            else -> _itemSelectorItemNotes.postValue(
                SingleEvent(
                    event.newCustomerNotes ?: ""
                )
            )
        }
    }

    // Routes a tapped basket line to its info sheet: adjustments by charge type, and the delivery
    // fee and restaurant offer to their own routes.
    private fun dispatchOpenNorsaRixMoreInfoEvent(data: BasketSubItem) {
        when (data) {
            is AdjustmentMoreInfoData -> {
                dispatchAdjustmentType(data)
            }

            is DeliveryFeeSubItem -> {
                setBasketRoute(DeliveryFeeInfoRoute(data.uiModel))
            }

            is RestaurantOfferSubItem -> {
                setBasketRoute(RestaurantOfferInfoRoute(data.restaurantOfferInfo))
            }
        }
    }

    // Opens the selector for the free item, tracked as a free item pop-up with the offer id.
    private fun dispatchOpenItemSelectorForFreeItemEvent(event: OpenItemSelectorForFreeItemEvent) {
        dispatchEditItemEvent(
            event,
            hasBogofOffer = false,
            hasBogohpOffer = false,
            action = ItemAction.FreeItemPopUp(event.domainFreeItem.offerId),
        )
    }

    private fun dispatchOpenBriroTixPremiumBottomSheetEvent(briroTixInfo: MembershipState.Purchasable) {
        navigationMediator.sendEvent(
            GoToBriroTixPremiumBottomSheetEvent(
                briroTixInfo
            )
        )
    }

    // Once an item can take no more notes, the handler shows a snack bar. Otherwise the notes
    // model uses the item's first basket product id, so the list must not be empty. It then opens
    // the notes screen event, or with compose navigation the NotesRoute, whose callbacks send note
    // changes and the help form event.
    private fun dispatchOpenNotesScreenEvent(event: OpenNotesScreenEvent) {
        val item = event.item

        if (item.isCustomerNotesDisabled) {
            snackBarEvent.postValue(SingleEvent(MaxItemNotesReachedEvent))
        } else {
            viewModelScope.launch {
                val notesModel = notesUiModelFactory.create(
                    basketProductId = item.basketProductIds.first(),
                    customerNotes = item.customerNotes,
                )

                if (!menuViewModelFeatures.isBasketBottomSheetComposeNavEnabled()) {
                    navigationMediator.sendEvent(GoToBasketNotesScreenEvent(notesModel))
                } else {
                    val onNoteChanged: (String) -> Unit = { newNotes ->
                        dispatchUiEvent(
                            BasketItemNoteChangedEvent(
                                basketProductId = notesModel.basketProductId,
                                customerNotes = notesModel.note,
                                newCustomerNotes = newNotes,
                            )
                        )
                    }

                    val onCustomerServiceClick: (String) -> Unit = { basketProductId ->
                        navigationMediator.sendEvent(GoToHelpFormContactDestination)

                        dispatchUiEvent(
                            BasketItemNoteOpenCustomerServiceFormEvent(
                                basketProductId,
                                ItemAction.NoOp
                            )
                        )
                    }

                    _basketRoute.value = SingleEvent(
                        NotesRoute(
                            BasketNotesUiModel(
                                data = notesModel,
                                onNoteChanged = onNoteChanged,
                                onCustomerServiceClick = onCustomerServiceClick,
                            )
                        )
                    )
                }
            }
        }
    }

    // Logs the banner select first. A solo basket opens the SubstitutionRoute under compose
    // navigation, or else the substitution screen event; a group basket always gets the screen
    // event. Any other mode opens nothing.
    private fun dispatchOpenSubstitutionScreen(substitutionPreference: MenuFilterType) {
        trackSnowplowSubstitutionBannerSelect()
        viewModelScope.launch {
            when (displayBasketData.value?.basketMode) {
                GroupingMode.NONE -> {
                    if (menuViewModelFeatures.isBasketBottomSheetComposeNavEnabled()) {
                        val basketItems = displayBasketData.value?.basketItems.orEmpty()
                        val selvoLinParams = SelvoLinParams(
                            substitutionPreference = substitutionPreference,
                            basketItems = basketItems,
                            updateSubstitutionChanges = {
                                dispatchUiEvent(
                                    BasketSubstitutionPreferenceEvent(it),
                                )
                            },
                        )
                        _basketRoute.value = SingleEvent(SubstitutionRoute(selvoLinParams))
                    } else {
                        navigationMediator.sendEvent(
                            GoToSubstitutionScreenEvent(
                                substitutionPreference,
                            )
                        )
                    }
                }

                GroupingMode.GROUP -> {
                    viewModelScope.launch {
                        navigationMediator.sendEvent(GoToSubstitutionScreenEvent(substitutionPreference))
                    }
                }

                else -> Unit
            }
        }
    }

    // Opens the top-up screen with the event's item.
    private fun dispatchOpenTopUpEvent(event: TopUpEvent) {
        navigationMediator.sendEvent(GoToTopUpScreenEvent(event.item))
    }

    // Clears the view-items prompt. A delivery menu reloads with collection required, a collection
    // menu goes ahead with the item actions, and dine-in does nothing. The display menu and query
    // must be loaded.
    private fun dispatchOrderForCollectionEvent(itemActions: DisplayPlaceholder) {
        displayViewItemsUserPrompt = false
        val displayMenuValue =
            displayMenuData.value ?: return
        when (displayMenuValue.serviceInfo.serviceType) {
            FulfilmentMethod.DELIVERY -> {
                val menuQueryUpdate = menuQueryData.value ?: return
                val menuQuery = MenuQuery(
                    restaurantSeoName = menuQueryUpdate.restaurantSeoName,
                    locationInfo = menuQueryUpdate.locationInfo,
                    serviceTypeHint = FulfilmentMode.REQUIRE_COLLECTION,
                )
                loadMenu(menuQuery)
            }

            FulfilmentMethod.COLLECTION -> dispatchItemActions(itemActions)
            FulfilmentMethod.DINE_IN -> Unit
        }
    }

    // The mirror of the collection handler: a collection menu reloads with delivery required, a
    // delivery menu goes ahead, and dine-in does nothing.
    private fun dispatchOrderForDeliveryLaterEvent(itemActions: DisplayPlaceholder) {
        displayViewItemsUserPrompt = false
        val displayMenuValue =
            displayMenuData.value ?: return
        when (displayMenuValue.serviceInfo.serviceType) {
            FulfilmentMethod.DELIVERY -> dispatchItemActions(itemActions)
            FulfilmentMethod.COLLECTION -> {
                val menuQueryUpdate =
                    menuQueryData.value ?: return
                val menuQuery = MenuQuery(
                    restaurantSeoName = menuQueryUpdate.restaurantSeoName,
                    locationInfo = menuQueryUpdate.locationInfo,
                    serviceTypeHint = FulfilmentMode.REQUIRE_DELIVERY,
                )
                loadMenu(menuQuery)
            }

            FulfilmentMethod.DINE_IN -> Unit
        }
    }

    // Clears the view-items prompt and runs the item actions.
    private fun dispatchOrderForLaterEvent(itemActions: DisplayPlaceholder) {
        displayViewItemsUserPrompt = false
        dispatchItemActions(itemActions)
    }

    // Sets the dialog only while none is set and logs its view then; later dialogs are ignored.
    internal fun dispatchPreorderDialog(dialog: PreorderDialogUiModel) {
        when (_preorderWarningDialog.value) {
            null -> {
                _preorderWarningDialog.value = SingleEvent(dialog)
                logPreOrderViewSnowplowEvent()
            }
        }
    }

    // Sets the intent's product action only while none is set; later calls are ignored.
    internal fun dispatchProductActionState() {
        when (_productActionState.value) {
            null -> {
                _productActionState.value = SingleEvent(menuActivityIntentDataProvider.productAction)
            }
        }
    }

    private fun dispatchProfessionalTraderDialog() {
        navigationMediator.sendEvent(BareNavigationEvent)
    }

    private fun dispatchReachedQuantityRestrictionEvent() {
        errorHandlerMediator.handleError(ItemQuantityRestrictionReached)
    }

    private fun dispatchReorderEmptyBasketError() {
        errorHandlerMediator.handleError(ReorderBasketNoItems)
    }

    private fun dispatchReorderInvalidItemsError() {
        errorHandlerMediator.handleError(ReorderBasketInvalidItems)
    }

    private fun dispatchReorderServiceTypeErrorEvent(restaurantName: String, serviceType: String) {
        errorHandlerMediator.handleError(
            ReorderServiceTypeUnavailable(
                restaurantName,
                serviceType
            )
        )
    }

    private fun dispatchReorderShowLocationErrorEvent(restaurantName: String) {
        errorHandlerMediator.handleError(ReorderLocationUndeliverable(restaurantName))
    }

    private fun dispatchBranoTixMenuSnowplow(
        variationId: String?,
        position: Int?,
        simpleEvent: SimpleEvent
    ) {
        trackBranoTixPartnerEvent(variationId, position, simpleEvent)
    }

    // Reloads the menu when asked to or after a menu sync failure; otherwise reloads the basket after a basket sync failure.
    private fun dispatchRetryEvent(event: RetryEvent2) {
        // The errors are read before they are cleared, since the branches below depend on which
        // sync failure was shown.
        val errorList: List<UiEvent> = errorMessageData.value ?: emptyList()

        errorHandlerMediator.clearErrors()

        // Example: refreshMenu true reloads with a fresh refreshMenuAsOf. A shown menu sync
        // failure reloads the same query, and a shown basket sync failure reloads the basket.
        // Otherwise nothing reloads.
        if (event.refreshMenu) {
            loadMenuOnRetry(event.refreshMenu)
        } else if (errorList.any { it is SyncFailure && it.retrySource == DisplayTab.MENU }) {
            loadMenuOnRetry(event.refreshMenu)
        } else {
            errorList.any { it is SyncFailure && it.retrySource == DisplayTab.BASKET }.takeIf { it }
                ?.let {
                    domainMenuData.value?.let { domainMenu ->
                        loadBasketIfValidAndRegisterForSwitchServiceType(domainMenu)
                    }
                }
        }
    }

    private fun dispatchSearchMenuEvent(searchQueryText: String) {
        _searchQueryData.postValue(searchQueryText)
    }

    // Logs a menu search view with the menu, partner and fulfilment context, plus the offer's
    // context when the search came from an offer.
    private fun dispatchSearchMenuTrackingEvent(offerId: String?) {
        domainMenuData.value?.let { domainMenu ->
            val partnerContextData = partnerContextDataMapper.toPartnerContextData(
                domainMenuData.value!!,
                menuOverrideData.value,
            )
            val menuContextData = MenuContextData(domainMenu.menuGroupId)
            val fulfillmentContextData =
                FulfillmentContextData(domainMenu.serviceType)
            val offerContextData =
                mapOfferContextData.findOfferNotification(offerNotificationsData.value, offerId)

            menuSearchTracker.trackSearch(
                data = SnowplowMenuSearchViewEventData(
                    menuContextData = menuContextData,
                    partnerContextData = partnerContextData,
                    fulfillmentContextData = fulfillmentContextData,
                    offerContextData = offerContextData,
                )
            )
        }
    }

    // Opens search with the grid setting of the shown menu. The offer id is sent only when the
    // event is an offer view.
    private fun dispatchSearchSelectedOnCategoryEvent(event: SearchSelectedOnCategoryEvent) {
        val offerId = event.offerViewDetails?.takeIf { it.isOfferView }?.offerId

        navigationMediator.sendEvent(
            GoToSearchScreenEvent(
                restaurantId = event.restaurantId,
                showGridLayout = isProductGrid(),
                offerId = offerId,
            ),
        )
    }

    private fun dispatchSelectUnavailableItem() {
        snackBarEvent.postValue(SingleEvent(SelectionIsOfflineEvent))
    }


    // The title passed in is the charge name. The body is the compliant text with the legal
    // feature on and the standard text otherwise.
    private fun dispatchServiceFeeNavigation(iconUrl: String) {
        viewModelScope.launch {
            val serviceFeeUiModel = if (serviceFeeLegalFeature.isFeatureEnabledSafe()) {
                ServiceFeeUiModel(
                    title = iconUrl,
                    text = serviceFeeCompliantCountryConfig.get(),
                )
            } else {
                ServiceFeeUiModel(
                    title = iconUrl,
                    text = serviceFeeCountryConfig.get(),
                )
            }
            setBasketRoute(ServiceFeeInfoRoute(serviceFeeUiModel))
        }
    }

    // Logs the toggle select, then hands the new state with the basket, sync and display basket
    // holders to the invert use case.
    private fun dispatchWeldeTorDiscountToggleChangedEvent(
        weldeTorDiscountToggleChangedEvent: WeldeTorDiscountToggleChangedEvent,
    ) {
        viewModelScope.launch {
            weldeTorDiscountToggleAnalytics.logSelect(weldeTorDiscountToggleChangedEvent.isChecked)
            val inputParams = WeldeTorDiscountToggleInvertUseCase.Params(
                newState = weldeTorDiscountToggleChangedEvent.isChecked,
                basketData= basketData.nullable(),
                syncData= _basketSync.nullable(),
                displayBasketData= _displayBasketData.nullable())
            weldeTorDiscountToggleInvertUseCase.invoke(inputParams)
        }
    }

    // Lets the delegate start a new group order, with handleGroupOrderResult receiving the
    // outcome.
    private fun dispatchStartNewGroupOrder() = viewModelScope.launch {
        activeValviVanDelegate.dispatch(
            Params(
                action = Params.Action.StartNewOrder(viewModelScope, this@MenuViewModel::handleGroupOrderResult),
                basketErrorHandler = this@MenuViewModel::basketErrorHandler,
                activeValviVan = activeValviVan,
            ),
        )
    }

    // A pending add resumes through executeAddItemsToBasket; every other outcome, including null,
    // goes on to the group order screen.
    private fun handleGroupOrderResult(result: Params.Action?) {
        when (result) {
            is Params.Action.AddItems ->
                executeAddItemsToBasket(
                    basketChanges = result.basketChanges,
                    productIdsToRemove = result.basketProductIdsToRemove,
                    dealProductIdsToRemove = result.basketDealProductIdsToRemove,
                    basketActionOriginTracking = result.basketActionOriginTracking,
                    customizationAnalyticsInfo = result.customizationAnalyticsInfo,
                )

            is Params.Action.CreateGroupOrder -> dispatchNavigateToGroupOrder()
            is Params.Action.StartNewOrder -> dispatchNavigateToGroupOrder()
            null -> dispatchNavigateToGroupOrder()
        }
    }

    // Turns on confetti in the tray's progress bar after the strike-through price animation; the
    // next tray emission replaces this copy.
    private fun dispatchStrikeThroughPriceAnimationFinished() {
        _displayBasketTrayData.value =
            _displayBasketTrayData.value?.copy(
                progressBarUiModel =
                    _displayBasketTrayData.value?.progressBarUiModel?.copy(
                        shouldShowConfetti = true,
                    ),
            )
    }

    // Both ids must be non-empty. The target is posted for any change, while the category select
    // is logged only when a sub-category is selected.
    private fun dispatchSubCategoryFilterSelected(event: SubCategoryFilterSelected) {
        if (event.parentCategoryId.isNotEmpty() && event.selectedCategoryId.isNotEmpty()) {
            selectedCategoryIdForDisplayData.value =
                MenuNavigationTarget.SubCategory(
                    parentCategoryId = event.parentCategoryId,
                    subCategoryId = event.selectedCategoryId,
                    isSelected = event.isSelected,
                )

            val filterId =
                if (event.isSelected) event.selectedCategoryId else event.parentCategoryId

            if (event.isSelected) {
                domainMenuData.value?.let { menu ->
                    val categoryContext =
                        snowplowProductCategorySelectEventDataMapper.buildCategoryContext(
                            domainMenu = menu,
                            menuOverride = menuOverrideData.value,
                            selectedCategoryId = filterId,
                            categoryLevel = event.categoryLevel,
                            hasAnyItemOffer = categoryHasAnyItemOffer(event.selectedCategoryId),
                        )
                    menuEventTracker.trackOfferSelected(categoryContext)
                }
            }
        }
    }

    private fun dispatchToDroneNeedToKnow() {
        navigationMediator.sendEvent(GoToDroneNeedToKnowEvent)
    }

    // With cashback on it sends the cashback details sheet; otherwise it sends the WeldeTor
    // details sheet with the progress.
    private fun dispatchToLoyaltyBottomSheet(weldeTorProgressData: WeldeTorProgress.GeneralInfo) {
        viewModelScope.launch {
            if (menuViewModelFeatures.isCashbackEnabled()) {
                navigationMediator.sendEvent(GoToCashbackDetailsBottomSheetEvent)
            } else {
                navigationMediator.sendEvent(
                    GoToTelleNiaDetailsBottomSheetEvent(weldeTorProgressData),
                )
            }
        }
    }

    // Runs behind the login gate; the gate's boolean is passed on as isReloaded.
    private fun dispatchToLoyaltyCardBottomSheet(loyaltyUiModel: LoyaltyCard) {
        loginRequired { loggedOut ->
            viewModelScope.launch {
                loyaltyBottomSheetContinuation(loyaltyUiModel, loggedOut)
            }
        }
    }

    // With cashback on it sends the cashback rewards sheet; otherwise it sends the WeldeTor
    // rewards sheet, both with the progress.
    private fun dispatchToLoyaltyRewardsBottomSheet(weldeTorProgress: WeldeTorProgress) {
        viewModelScope.launch {
            if (menuViewModelFeatures.isCashbackEnabled()) {
                navigationMediator.sendEvent(
                    GoToCashbackRewardsBottomSheetEvent(weldeTorProgress),
                )
            } else {
                navigationMediator.sendEvent(
                    GoToTelleNiaRewardsBottomSheetEvent(weldeTorProgress),
                )
            }
        }
    }

    // Logs an offer pill dismiss only when the selected target is an offer found in the current
    // notifications and the menu is loaded.
    private fun dispatchTrackNavigateBackEvent() {
        tryFindOfferInSelectedCategory()?.let { offer ->
            runCatching {
                checkNotNull(domainMenuData.value)
            }.getOrNull()?.let { domainMenu ->
                val productBasketData =
                    ProductBasketEventData(
                        partnerContextData =
                            partnerContextDataMapper.toPartnerContextData(
                                domainMenu,
                                menuOverrideData.value,
                            ),
                        menuContextData = MenuContextData(domainMenu.menuGroupId),
                        componentContextData =
                            ComponentContextData(
                                id =
                                    ItemAction.OfferPill(
                                        offerId = offer.offerId,
                                        interactionAction = ItemAction.OfferPill.InteractionAction.DISMISS,
                                    ),
                            ),
                        offerContextData =
                            OfferContextData(
                                offerId = offer.offerId,
                                name = offer.offerType,
                                isExclusiveOffer = offer.benefits.hasPartnerBriteNex(),
                            ),
                    )
                offersEventTracker.trackProductBasket(productBasketData)
            }
        }
    }

    // Builds an "impression" record for the xSell component from each item's id and index, and
    // logs it for the basket team. The menu must be loaded.
    private fun dispatchTrackSnowplowCrossSellImpressionEvent(action: TrackSnowplowCrossSellImpressionEvent) =
        SnowplowCarouselTrackingData(
            actionType = "impression",
            componentId = "xSell",
            requestId = "",
            conversationId = action.conversationId,
            contentInfo = action.items.map { CarouselContentInfo(it.id, it.index) },
        ).let { snowplowCarouselTrackingData ->
            discoveryComponentTracker.trackCarouselEvent(
                carouselData =
                snowplowCarouselTrackingData,
                partnerContextData =
                partnerContextDataMapper.toPartnerContextData(
                    domainMenu = domainMenuData.value!!,
                    menuOverride = menuOverrideData.value,
                ),
                menuContextData = MenuContextData(domainMenuData.value!!.menuGroupId),
                branoTixContextData = emptyList(),
                team = Team.Basket,
            )
        }

    // Waits for the removal's sync to complete, then adds the item back marked as an undo.
    private fun dispatchUndoRemoveItem(basketChanges: BasketItem) {
        runUndoAfterRemoveCompletes {
            addItemToBasket(basketChanges, emptyList(), ItemAction.Skip)
        }
    }


    // Logs the remove tap, then unlinks with the menu loaded. A failure returns to ViewCard with
    // an error that names the brand when it is known. A success waits the polling delay, then
    // reloads offers and, once they are back, the basket, card, state and route.
    private fun dispatchUnlinkLoyaltyCardEvent(membershipNumber: String): Job {
        return viewModelScope.launch {
            trackLoyaltyCardRemove()

            val queryData = domainMenuData.value
            queryData ?: return@launch

            _loyaltyScreenState.update {
                it.copy(unlinkAction = AsyncState.Loading)
            }

            when (val resultOne = unlinkLoyaltySchemeUseCase(queryData, membershipNumber)) {
                is Result2.Error -> {
                    val uiCardModel = loyaltyData.value
                    val brandTitle = uiCardModel?.brandTitle

                    val messageType = when {
                        brandTitle != null -> MembershipError.UnLinkError(brandTitle)
                        else -> MembershipError.GeneralError
                    }

                    _loyaltyRoute.value = CardAction2.ViewCard
                    _loyaltyScreenState.update {
                        it.copy(unlinkAction = AsyncState.Error(loyaltySchemeLinkingErrorResolver.toMessage(messageType)))
                    }
                }
                is Result2.Success -> {
                    val cardBasketPair = resultOne.value
                    // Waits for the configured delay before reloading offers and the basket
                    delay(menuViewModelFeatures.loyaltyOffersPollingDelayIntervalMs())

                    reloadOffers {
                        reloadBasket()

                        _loyaltyData.value = cardBasketPair

                        _loyaltyScreenState.update {
                            it.copy(model = cardBasketPair, unlinkAction = AsyncState.Data(Unit))
                        }

                        decideRoute(cardBasketPair)
                    }
                }
            }
        }
    }

    // The event must carry a basket; checkNotNull throws IllegalStateException with the message
    // otherwise.
    private fun dispatchUpdateGroupOrderBasketEvent(event: UpdateGroupOrderBasketEvent) {
        basketData.value = checkNotNull(event.basket) {
            "Group order created event must have a basket"
        }
    }

    // Only RESULT_OK applies. The use case derives the new query from the old one; setting it
    // reloads the menu, and the sync state becomes SyncReplay. When the event came from a group
    // order, the group order screen follows.
    private fun dispatchUpdateLocationEvent(m: UpdateLocationEvent) {
        if (m.result.resultCode == RESULT_OK) {
            viewModelScope.launch {
                val oldQuery = menuQueryData.value!!
                val newQuery = updateLocationUseCase(oldQuery)
                menuQueryData.value = newQuery
                _basketSync.value = SyncState.SyncReplay
                if (m.isGroupOrderOrigin) {
                    navigateToValviVanScreen()
                }
            }
        }
    }

    // Runs the membership check in LoyaltyValidationCoroutine.
    private fun dispatchValidateLoyaltyMembershipEvent(membershipNumber: String, loyaltyUiModel: LoyaltyCard.UnlinkedCard): Job {
        return viewModelScope.launch(block = LoyaltyValidationCoroutine(loyaltyUiModel, membershipNumber, this@MenuViewModel))
    }

    private fun dispatchWhyChooseDroneEvent() {
        navigationMediator.sendEvent(GoToWhyChooseDroneEvent)
    }

    // Collects the dish carousels for one bundle of menu state.
    private fun displayDishesDataLambda(params: ShowDishCarouselsUseCase.Params): LiveData<List<DisplayCarousel>> = showDishShowcase(params)

    // Loads the domain menu for a query in a liveData builder.
    private fun domainMenuDataLambda(model: MenuViewModel, menuQuery: MenuQuery?) =
        liveData(block = DomainMenuDataCoroutine(model, menuQuery))

    // Loads the menu's items asynchronously; failures go through MenuErrorFunction.
    private fun domainItemsDataLambda(model: MenuViewModel, it: DomainMenu) =
        model.viewModelScope.runAsyncLiveData(MenuErrorFunction(model), DomainItemsTimedLoadCoroutine(model, it))

    // Loads the display feature flags for one domain menu.
    private fun displayMenuFeatureFlagsLambda(model: MenuViewModel, domainMenu: DomainMenu) =
        liveData(block = MenuFeatureFlagsCollector(model, domainMenu))

    // zip combines three LiveData's
    private fun distinctDomainManuAndDisplayItems(): LiveData<Triple<DomainMenu, DisplayItems, DisplayMenu>> =
        zip3(domainMenuData, displayItemData, displayMenuData).distinctUntilChanged()


    // Performs an add once the menu is loaded; the menu query must be set. With the purchase flow
    // on, the purchase use case takes the add. Otherwise the basket use case adds, removes any
    // replaced ids, and updates basketData and _basketSync, and the result is validated and
    // tracked.
    internal fun executeAddItemsToBasket(
        basketChanges: List<BasketItem>,
        productIdsToRemove: List<String>,
        dealProductIdsToRemove: List<String>,
        basketActionOriginTracking: ItemAction,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?,
    ) {
        val menu = domainMenuData.value ?: return
        basketChanges.forEach {
            crashLogger.logBreadcrumb("Crumbs", "Add item with product id: ${it.id}")
        }

        val menuQuery = menuQueryData.value!!
        val locationInfo = menuQuery.locationInfo
        // Captured before the add, so the later check can tell whether this add moved the basket
        // into order editing.
        val isOrderEditing = basketData.value.isOrderEditing()
        viewModelScope.launch {
            // With the purchase flow on, the add goes to the purchase use case and returns without
            // basket validation or add tracking.
            if (menuViewModelFeatures.isPurchaseFlowEnabled()) {
                val result = addToPurchaseUseCase(
                    AddToPurchase(
                        partnerId = menu.restaurantId,
                        serviceType = menu.serviceType,
                        postcode = locationInfo.areaId,
                        latitude = locationInfo.geoLocation?.latitude,
                        longitude = locationInfo.geoLocation?.longitude,
                        basketChanges = basketChanges,
                        isCertifiedPharmacy = menu.isCertifiedPharmacy,
                    ),
                    syncData = _basketSync,
                    undoing = basketActionOriginTracking is ItemAction.Skip,
                )
                when (result) {
                    is Result2.Success -> Unit
                    is Result2.Error -> Unit
                }
                return@launch
            }

            val addToBasket = AddToBasket(
                restaurantSeoName = menu.restaurantSeoName,
                menuGroupId = menu.menuGroupId,
                serviceType = menu.serviceType,
                postcode = locationInfo.areaId,
                latitude = locationInfo.geoLocation?.latitude,
                longitude = locationInfo.geoLocation?.longitude,
                basketChanges = basketChanges,
                isCertifiedPharmacy = menu.isCertifiedPharmacy,
                selectedFulfilment = currentSelectedFulfilment(),
            )
            // ItemAction.Skip marks the add as an undo for the use case.
            val addToBasketEither = addToBasketUseCase.addToBasket(
                addToBasket = addToBasket,
                basketProductIdsToRemove = productIdsToRemove,
                basketDealProductIdsToRemove = dealProductIdsToRemove,
                basketData = basketData,
                syncData = _basketSync,
                undoing = basketActionOriginTracking is ItemAction.Skip,
            )
            when (addToBasketEither) {
                is Either.Right -> {
                    val basket: Basket = addToBasketEither.value
                    handleBasketPrompt(basket)

                    basketChanges.forEach {
                        // With no removals, the normal add events are logged, and the domain items
                        // must be loaded. When the add replaces items, the other pair of add
                        // events is logged instead.
                        if (dealProductIdsToRemove.isEmpty() && productIdsToRemove.isEmpty()) {
                            domainItemsData.value!!.apply {
                                eventLogger.logEvent(
                                    trackingEvent = basketItemAddedEvent(
                                        restaurantId = menu.restaurantId,
                                        basket = basket,
                                        itemId = it.id,
                                        itemName = it.name,
                                        quantity = it.quantity,
                                        hasCustomization = it.isComplex,
                                        isDeal = it is BasketItem.Deal2,
                                        hasUpsell = hasUpsells(it.id, items),
                                        itemActionOriginTracking = basketActionOriginTracking,
                                    ),
                                )

                                eventLogger.logEvent(
                                    trackingEvent = basketAddEvent(
                                        basket = basket,
                                        domainMenu = domainMenuData.value!!,
                                        menuOverride = menuOverrideData.value,
                                        basketChanges = it,
                                        basketActionOriginTracking = basketActionOriginTracking,
                                    ),
                                )
                            }
                        } else {
                            eventLogger.logEvent(
                                trackingEvent = offlineBasketItemAddedEvent(
                                    restaurantId = menu.restaurantId,
                                    basket = basket,
                                    itemId = it.id,
                                    itemName = it.name,
                                    quantity = it.quantity,
                                    hasCustomization = it.isComplex,
                                    isDeal = it is BasketItem.Deal2,
                                    itemActionOriginTracking = basketActionOriginTracking,
                                ),
                            )

                            eventLogger.logEvent(
                                trackingEvent = offlineItemAddedEvent(
                                    basket = basket,
                                    menu = domainMenuData.value!!,
                                    override = menuOverrideData.value,
                                    item = it,
                                ),
                            )
                        }

                        // Logged only when this add moved the basket into order editing.
                        if (!isOrderEditing && basket.isOrderEditing()) {
                            eventLogger.logEvent(
                                trackingEvent = orderEditingItemAddedEvent(
                                    basket = basket,
                                    menu = domainMenuData.value!!,
                                    override = menuOverrideData.value,
                                    item = it,
                                    itemActionOrigin = basketActionOriginTracking,
                                ),
                            )
                        }

                        // Logs a note added with the change, if the change carries one.
                        itemSelectorNoteTrackerDelegate.trackBasketNoteAdded(
                            basketChange = it,
                            domainMenuData = domainMenuData.value,
                            basketData = basketData.value,
                            menuOverrideData = menuOverrideData.value,
                        )
                    }

                    // Example: a menu-origin add whose last change has quantity 2 logs a basket
                    // update for that last change only. Any other origin, or a last quantity of 0,
                    // logs a basket add for all changes.
                    if (basketChanges.isNotEmpty()) {
                        if (shouldTrackSnowplowUpdate(basketActionOriginTracking, basketChanges)) {
                            val addedItems =
                                getProductContextDataList(listOf(basketChanges.last()), basketActionOriginTracking)
                            trackSnowplowBasketUpdate(
                                menuGroupId = menu.menuGroupId,
                                basket = basket,
                                basketActionOriginTracking = basketActionOriginTracking,
                                productContextDataList = addedItems,
                                customizationAnalyticsInfo = customizationAnalyticsInfo,
                            )
                        } else {
                            val productContextDataList = getProductContextDataList(basketChanges, basketActionOriginTracking)
                            trackSnowplowBasketAdd(
                                basket = basket,
                                basketActionOriginTracking = basketActionOriginTracking,
                                productContextDataList = productContextDataList,
                                customizationAnalyticsInfo = customizationAnalyticsInfo,
                            )
                        }
                    }
                }
                is Either.Left -> {
                    // On failure the error is shown, and each change is logged as a basket error
                    // with the error text.
                    basketErrorHandler(basketError = addToBasketEither.value)
                    basketChanges.forEach {
                        eventLogger.logEvent(
                            trackingEvent = basketErrorEvent(
                                basket = basketData.value,
                                domainMenu = domainMenuData.value!!,
                                menuOverride = menuOverrideData.value,
                                productId = it.variationId,
                                productName = it.name,
                                price = it.price,
                                quantity = it.quantity,
                                message = addToBasketEither.value.toString(),
                                basketActionOriginTracking = basketActionOriginTracking,
                            ),
                        )
                    }
                }
            }
        }
    }

    // No info gives no customization context; otherwise it carries the item id, the status and the
    // number of groups selected.
    private fun getCustomizationContextData(
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?,
    ): CustomizationContextData? {
        return if (customizationAnalyticsInfo != null) {
            CustomizationContextData(
                name = customizationAnalyticsInfo.itemId,
                status = customizationAnalyticsInfo.status,
                optionsCustomizedCount = customizationAnalyticsInfo.numberOfGroupsSelected,
            )
        } else {
            null
        }
    }

    // The display menu must be loaded.
    private fun getDisplayCategory(
        categoryId: String,
    ): DisplayCategory? {
        return displayMenuData.value!!.categories.firstOrNull { it.categoryId == categoryId }
    }

    // With the feature off, the LiveData follows an empty MutableLiveData and never emits. Each
    // call builds a new LiveData.
    private fun getItemCardOmnibusPricing(): LiveData<OmnibusPricing> {
        return liveData {
            if (menuViewModelFeatures.isMenuOmnibusPricingFeatureEnabled()) {
                emitSource(omnibusPricingData)
            } else {
                emitSource(MutableLiveData())
            }
        }
    }

    // The pricing is passed to the item selector only with its own feature on.
    private suspend fun getItemSelectorOmnibusPricing(): OmnibusPricing? {
        return if (menuViewModelFeatures.isMenuOmnibusPricingItemSelectorEnabled()) {
            omnibusPricingData.value
        } else {
            null
        }
    }


    // Emits null first, then the membership state only if it is purchasable. Whether the basket is
    // a top-up is read when the flow is collected.
    private fun getBriroTixInfo(): Flow<MembershipState.Purchasable?> = flow {
        // Collectors get an empty state first, before the membership lookup completes.
        emit(null)
        val membershipState = freeDeliveryBasketUseCase.invoke(basketData.value?.topUp != null)
        if (membershipState is MembershipState.Purchasable) {
            emit(membershipState)
        }
    }

    // Only a successful non-null card replaces the loyalty data; errors leave it as it was.
    internal fun getLoyaltyUiModel(domainMenu: DomainMenu) {
        viewModelScope.launch {
            when (val result = getLoyaltyUiModelUseCase.getLoyaltyUiModel(domainMenu)) {
                is Result2.Error -> {}
                is Result2.Success -> {
                    result.value?.let { loyalty ->
                        _loyaltyData.value = loyalty
                    }
                }
            }
        }
    }

    // A failure is ignored and leaves the last override in place.
    internal fun getMenuOverride(
        domainMenu: DomainMenu,
        locationInfo: LocationInfo,
        analyticsViewExtrasStateData: MutableLiveData<MenuStatus>,
    ) {
        viewModelScope.launch {
            val params =
                GetMenuOverrideUseCase.Params(domainMenu, locationInfo, analyticsViewExtrasStateData)
            when (val result = getMenuOverrideUseCase(params)) {
                is Result2.Error -> {}
                is Result2.Success -> {
                    menuOverrideData.value = result.value
                }
            }
        }
    }

    // The feature flag is checked first; a success with null, or an error, leaves the data as it
    // was.
    internal fun getOmnibusPricing(id: String) {
        viewModelScope.launch {
            if (!menuViewModelFeatures.isMenuOmnibusPricingFeatureEnabled()) {
                return@launch
            }
            when (val result = getOmnibusPricingUseCase.invoke(id)) {
                is Result2.Error -> {}
                is Result2.Success -> {
                    result.value?.let { omnibusPricing ->
                        _omnibusPricingData.value = omnibusPricing
                    }
                }
            }
        }
    }

    // A blank variation id falls back to the item id, and the position is the origin's tracking id
    // plus one. Example: tracking id 2 gives position 3; no tracking id gives none.
    private fun getProductContextDataList(basketChanges: List<BasketItem>, basketActionOriginTracking: ItemAction) =
        basketChanges.map {
            ProductContextData(
                variationId = it.variationId.takeIf { variationId -> variationId.isNotBlank() } ?: it.id,
                price = it.price,
                quantity = countChangedItems(it, basketActionOriginTracking),
                position = extractTrackingId(basketActionOriginTracking)?.plus(1),
                productAttribute = it.toProductAttribute(),
            )
        }

    // Example: IDLE and FINISHED give false and PLAYING gives true; repeated values are emitted
    // once.
    private fun getProgressBarAnimationFlow(): Flow<Boolean> {
        return progressBarAnimationState.map { it == PlaybackState.PLAYING }.distinctUntilChanged()
    }

    // A branded cross-sell add takes the first auction id found among the products, with the
    // product ids. Any other origin uses the menu's auction id and the campaign's variation ids.
    private fun getBranoTixBasketContextData(
        basketActionOriginTracking: ItemAction,
        productContextDataList: List<ProductContextData>,
    ) = when (basketActionOriginTracking) {
        is ItemAction.BrandedCrossSell -> {
            BranoTixContextData(
                auctionId = productContextDataList.map {
                    getBranoTixCrossSellAuctionId(it.variationId)
                }.firstOrNull { it != null },
                ids = productContextDataList.map { it.variationId },
            )
        }

        else -> {
            BranoTixContextData(
                auctionId = auctionId,
                ids = brandedCampaignData.value.variationIds,
            )
        }
    }

    // Returns the auction id of the branded recommendation whose product or parent id matches;
    // null when none matches.
    private fun getBranoTixCrossSellAuctionId(productId: String): String? {
        val currentCrossSellData = crossSellData.value
        return currentCrossSellData?.brandedCrossSell?.recommendations?.find {
            it.productId == productId || it.parentItemId == productId
        }?.auctionId
    }

    // Only the "xSellPromoted" component gets retail media context: one entry for each content id
    // that has an auction id. Other components get an empty list.
    private fun getBranoTixCrossSellContextData(carouselData: SnowplowCarouselTrackingData) =
        when (carouselData.componentId) {
            "xSellPromoted" -> {
                carouselData.contentInfo.mapNotNull { contentInfo ->
                    contentInfo.contentId?.let { contentId ->
                        getBranoTixCrossSellAuctionId(contentId)?.let { auctionId ->
                            BranoTixContextData(
                                auctionId = auctionId,
                                ids = listOf(contentId),
                            )
                        }
                    }
                }
            }

            else -> {
                emptyList()
            }
        }

    // Validates the returned basket against the menu and the location. Issues go to the error
    // handler, and an override fetch can follow through getMenuOverride. The menu query and the
    // menu must be set.
    private fun handleBasketPrompt(basket: Basket) {
        val locationInfo: LocationInfo = menuQueryData.value!!.locationInfo
        validateBasketMenu(
            basket,
            domainMenuData.value!!,
            locationInfo,
            analyticsViewExtrasStateData,
            errorHandlerMediator::handleError,
            ::getMenuOverride,
        )
    }

    // Logs the failure and sets the data to empty, so the basket shows no cross-sell.
    private fun handleCrossSellError(throwable: Throwable) {
        DebugLog.logTrace("Cross Sell Api call failed with ${throwable.message}; displaying nothing")
        eventLogger.logEvent(xsellApiFailure())
        _crossSellData.value = DomainCrossSells.EMPTY
    }

    // Stores the result, then logs results and views for the algorithm cross-sell (its first three
    // product ids) and for the branded one.
    private fun handleCrossSellSuccess(domainCrossSells: DomainCrossSells) {
        _crossSellData.value = domainCrossSells

        domainCrossSells.algorithmCrossSell?.let {
            eventLogger.logEvent(
                xsellResultsEvent(
                    it.recommendations.take(3).map { crossSellItem -> crossSellItem.productId },
                    it.conversationId,
                ),
            )
            trackSnowplowCrossSellView("xSell", it.conversationId)
        }

        domainCrossSells.brandedCrossSell?.let {
            eventLogger.logEvent(
                menuItemsCarouselLoad(
                    conversationId = it.conversationId,
                ),
            )
            trackSnowplowCrossSellView("xSellPromoted", it.conversationId)
        }
    }


    // Handles Basket Changes triggered from within Menu
    private fun handleScheduledBasketReload() = viewModelScope.launch {
        // Holds the query's text from the previous basket, to tell whether the query changed in
        // between.
        var menuQueryString: String? = null
        basketData.asFlow().distinctUntilChanged().collect { basket ->
            val deliveryModeProtocol = basket?.fulfilment
            // Example: an inactive basket that now has products requires a reload.
            val menuReloadRequired = !isBasketActive.value.orFalse() && basket?.norsaRix?.products?.isNotEmpty().orFalse()
            val menuQueryStringOld = menuQueryString
            val menuQuery = menuQueryData.value

            menuQueryString = menuQueryData.value?.toString()
            loadDisplayItemRecommendationCarouselBasketData(basket = basket)

            menuQuery?.let {
                // Active when the basket has products, or when a reload is required.
                _isBasketActive.value = basket?.norsaRix?.products?.isNotEmpty().orFalse() || menuReloadRequired
            }

            //  Refresh the Menu when the BasketDeliveryModeProtocol changes state
            if (basket?.norsaRix?.products?.isNotEmpty().orFalse()
                && ((menuQuery?.basketQuadaRa.orEmpty().isNotEmpty() && menuQuery?.basketQuadaRa != deliveryModeProtocol?.scheduledDateTime)
                        || (menuReloadRequired && menuQueryStringOld != menuQueryString))
            ) {
                // Example: a query with basketQuadaRa "A" and a basket with products scheduled at
                // "B" reloads the menu with basketQuadaRa "B" and refreshMenuAsOf set to now. A
                // basket without a scheduled time does not reload.
                deliveryModeProtocol?.let {
                    displayViewItemsUserPrompt = false
                    deliveryModeProtocol.scheduledDateTime?.let { branchMode ->
                        // Reload the MenuQuery parameters whenever the BasketDeliveryModeProtocol changes state
                        menuQuery?.copy(
                            basketQuadaRa = branchMode,
                            refreshMenuAsOf = clock.instant().toString(),
                        )?.let { loadMenu(it) }
                    }
                }
            }
        }
    }

    // None does nothing and ShowMessage shows a snack bar. A change switches the service type and
    // logs a menu or basket toggle event, depending on the screen.
    private fun handleServiceTypeToggleClick(action: ServiceTypeToggleAction) {
        when (action) {
            ServiceTypeToggleAction.None -> {}
            is ServiceTypeToggleAction.ShowMessage -> {
                snackBarEvent.value = SingleEvent(ShowServiceTypeMessageEvent(action.message))
            }

            is ServiceTypeToggleAction.ServiceTypeChange -> {
                switchServiceType(action.serviceType)
                when (action.screen) {
                    ToggleScreen.Menu -> {
                        eventLogger.logEvent(
                            statusToggleEvent(
                                isChangingToCollection = action.serviceType == FulfilmentMethod.COLLECTION,
                            ),
                        )
                    }
                    ToggleScreen.Basket -> {
                        eventLogger.logEvent(
                            deliveryModeToggle(
                                isChangingToCollection = action.serviceType == FulfilmentMethod.COLLECTION,
                            ),
                        )
                    }
                }
            }
        }
    }

    // True when the cross-sell screen state has at least one carousel.
    private fun isCrossSellAvailable() =
        !_crossSellScreenState.value?.carousels.isNullOrEmpty()

    // Loads the cached basket if it is valid for the menu. A valid basket clears the view-items
    // prompt, and an invalid one records NO_BASKET. Service type updates are then followed from
    // the menu, basket and override.
    private fun loadBasketIfValidAndRegisterForSwitchServiceType(domainMenu: DomainMenu) =
        viewModelScope.launch {
            val isBasketValid = basketLoader.loadIfValid(
                BasketLoader.Params(
                    viewModelScope,
                    basketData,
                    domainMenu,
                    this@MenuViewModel::basketErrorHandler
                )
            )

            if (isBasketValid) {
                displayViewItemsUserPrompt = false
            } else {
                analyticsViewExtrasStateData.value = MenuStatus.NO_BASKET
            }

            // The tray reads this as whether the basket is active.
            _isBasketActive.value = isBasketValid

            serviceTypeUpdateUseCase(
                ServiceTypeUpdateUseCase.Params(
                    domainMenuData.asFlow(),
                    basketData.asFlow(),
                    menuOverrideData.asFlow(),
                    isBasketValid,
                    viewModelScope,
                    this@MenuViewModel::switchServiceType,
                    this@MenuViewModel::switchMenuServiceType,
                    this@MenuViewModel::onServiceTypeTempOffline
                )
            )
        }

    // Requests cross-sells for the triple; the result or the failure goes to the matching handler.
    internal fun loadCrossSellItems(triple: Triple<DomainMenu, Basket?, DomainItems>) {
        viewModelScope.launch {
            val result = crossSellUseCase.getCrossSell(triple)
            when (result) {
                is Either.Right -> handleCrossSellSuccess(result.value)
                is Either.Left -> handleCrossSellError(result.value)
            }
        }
    }

    // Rebuilds the recommendation carousel's per-product quantities from the basket.
    private fun loadDisplayItemRecommendationCarouselBasketData(basket: Basket) {
        _displayItemSelectorBasketData.value = DisplayItemSelectorBasket(
            basketAllProductIdsAndCarouselBasketData = displayRecommendationMapper.mapBasketItemQuantities(basket)
        )
    }

    // Placeholders are posted before the query is set, so the menu shows loading before the new
    // load starts.
    private fun loadMenu(menuQuery: MenuQuery) {
        displayPlaceHoldersData.value = SingleEvent(true)
        menuQueryData.value = menuQuery
    }

    // Example: refresh true copies the query with the current instant as refreshMenuAsOf, so the
    // query differs and the menu reloads; false sets the same query again. With no query, nothing
    // happens.
    private fun loadMenuOnRetry(refreshMenu: Boolean) {
        val menuQuery = menuQueryData.value
        if (menuQuery != null) {
            if (refreshMenu) {
                loadMenu(menuQuery.copy(refreshMenuAsOf = clock.instant().toString()))
            } else {
                loadMenu(menuQuery)
            }
        }
    }

    // Logs an add attempt, or an update attempt when editing, for the product's primary variation
    // and the current menu version.
    private fun logCartInteractionAttemptEvent(
        productId: String,
        productName: String,
        variations: List<ItemSelectorVariation>,
        price: Double,
        quantity: Int,
        isComplex: Boolean,
        isDeal: Boolean,
        isEditing: Boolean,
        hasDishImage: Boolean,
        basketActionOriginTracking: ItemAction,
    ) {
        val menuVersionId = domainMenuData.value?.menuVersion.orEmpty()

        // primaryVariationPrice picks the id and price reported for the product from its
        // variations.
        val (variationId, variationPrice) = primaryVariationPrice(productId, price, variations)

        if (isEditing) {
            eventLogger.logEvent(
                updateItemAttemptEvent(
                    menuVersion = menuVersionId,
                    basket = basketData.value,
                    productId = variationId,
                    productName = productName,
                    quantity = quantity,
                    isComplex = isComplex,
                    isDeal = isDeal,
                    origin = basketActionOriginTracking,
                ),
            )
        } else {
            eventLogger.logEvent(
                addItemAttemptEvent(
                    menuVersion = menuVersionId,
                    basket = basketData.value,
                    productId = variationId,
                    productName = productName,
                    price = variationPrice,
                    quantity = quantity,
                    isComplex = isComplex,
                    isDeal = isDeal,
                    hasDishImage = hasDishImage,
                    origin = basketActionOriginTracking,
                ),
            )
        }
    }

    // Only Offer items are logged, and only with the menu loaded.
    private fun logOfferProgressBarSnowplowEvent(
        analyticsData: OfferItem,
        eventToTrack: (SnowplowOfferProgressBarEventData) -> Unit,
    ) {
        when (analyticsData) {
            is OfferItem.Offer -> {
                domainMenuData.value?.let { domainMenu ->
                    val partnerContext = partnerContextDataMapper.toPartnerContextData(
                        domainMenu = domainMenu,
                        menuOverride = menuOverrideData.value
                    )
                    val menuContext = MenuContextData(domainMenu.menuGroupId)
                    val offerContext = OfferContextData(
                        offerId = analyticsData.offerId,
                        minOrderValue = analyticsData.minOrderValue,
                        value = analyticsData.offerValue,
                        isOfferApplied = analyticsData.isOfferApplied,
                        name = analyticsData.offerType.title,
                        isExclusiveOffer = analyticsData.isExclusive
                    )
                    eventToTrack(
                        SnowplowOfferProgressBarEventData(
                            partnerContextData = partnerContext,
                            menuContextData = menuContext,
                            offerContextData = offerContext
                        )
                    )
                }
            }
            else -> {}
        }
    }

    // The cancel tap is logged as a button press; other pre-order taps are logged as taps.
    private fun logPreOrderCancelSnowplowEvent() {
        logPreOrderSnowplowEvent(ComponentName.PRE_ORDER_ALERT_CANCEL) { menuEventTracker.trackButtonPress(it) }
    }

    private fun logPreOrderSelectSnowplowEvent(componentName: ComponentName) {
        logPreOrderSnowplowEvent(componentName) { menuEventTracker.trackButtonTap(it) }
    }

    // Builds the pre-order alert data from the loaded menu and hands it to the given tracker call.
    private fun logPreOrderSnowplowEvent(componentName: ComponentName, trackEvent: (SnowplowPreOrderAlertEventData) -> Unit) {
        domainMenuData.value?.let {
            trackEvent(
                SnowplowPreOrderAlertEventData(
                    menuContextData = MenuContextData(it.menuGroupId),
                    partnerContextData = partnerContextDataMapper.toPartnerContextData(it, menuOverrideData.value),
                    fulfillmentContextData = FulfillmentContextData(it.serviceType),
                    componentName = componentName,
                )
            )
        }
    }

    private fun logPreOrderViewSnowplowEvent() {
        logPreOrderSnowplowEvent(ComponentName.PRE_ORDER_ALERT_MESSAGE) { menuEventTracker.trackAlertShown(it) }
    }

    // Needs the menu; free item pop-ups are not tracked as product views. Retail media context is
    // added only for cross-sell origins that have an auction id.
    private fun logProductViewSnowplowEvent(event: ItemSelectorOpenEvent) {
        val domainMenu = domainMenuData.value ?: return
        if (event.basketActionOriginTracking is ItemAction.FreeItemPopUp) {
            // Free item pop-ups are not tracked as product views
            return
        }
        val partnerData = partnerContextDataMapper.toPartnerContextData(
            domainMenu,
            menuOverrideData.value
        )
        val menuData = MenuContextData(domainMenu.menuGroupId)
        val fulfillmentData = FulfillmentContextData(domainMenu.serviceType)
        val apiData = ApiContextData(
            menuOverrideData.value?.conversationId,
            ApiName.MENU_CONSUMER_ORCHESTRATOR_API,
        )
        val basketContext = basketData.value?.let { basketContextDataMapper.toBasketContextData(it) }
        val componentData = ComponentContextData(
            id = basketActionOriginTrackingResolver.adjustTracking(
                event.isProductDetailsItem,
                event.isComplex,
                event.basketActionOriginTracking
            )
        )
        // Tracking ids are zero-based, positions start at one
        val position = extractTrackingId(event.basketActionOriginTracking)?.let { it + 1 }
        val offerData = (event.basketActionOriginTracking as? ItemAction.OfferPill)?.let {
            mapOfferContextData.findOfferNotification(offerNotificationsData.value, it.offerId)
        }
        dispatchBranoTixMenuSnowplow(event.productId, position, BranoTixProductViewEvent())
        val branoTixCrossSellAuctionId = getBranoTixCrossSellAuctionId(event.productId)
        var branoTixData: BranoTixContextData? = null
        // Retail media context is attached only for cross-sell origins that have an auction id.
        // The auction id fills the first field and the viewed product id the ids list.
        if (event.basketActionOriginTracking is ItemAction.CrossSell && branoTixCrossSellAuctionId != null) {
            trackBranoTixCrossSellSelectEvent(event.productId, position)
            branoTixData = BranoTixContextData(branoTixCrossSellAuctionId, listOf(event.productId))
        }
        menuEventTracker.trackBasketAction(
            SnowplowProductViewEventData(
                partnerContextData = partnerData,
                menuContextData = menuData,
                fulfillmentContextData = fulfillmentData,
                apiContextData = apiData,
                productContextData = ProductContextData(
                    event.productId,
                    event.price,
                    event.startQuantity,
                    position,
                    resolveProductContextAttribute.toTrackingName(event.quantityRestrictionState)
                ),
                basketContextData = basketContext,
                componentContextData = componentData,
                offerContextData = offerData,
                branoTixContextData = branoTixData
            ),
        )
    }

    // Runs the block through the login gate in viewModelScope.
    private fun loginRequired(block: (isLoggedIn: Boolean) -> Unit) =
        loginGate.loginRequired(viewModelScope, block)

    // A line with no deal groups becomes a product, otherwise a deal. The line's product id serves
    // as both id and variation id.
    private fun mapBasketChanges(displayBasketItem: DisplayBasketItem): BasketItem =
        if (displayBasketItem.dealGroups.isEmpty()) {
            BasketItem.Product2(
                id = displayBasketItem.productId,
                variationId = displayBasketItem.productId,
                quantity = displayBasketItem.quantity,
                name = displayBasketItem.name,
                price = displayBasketItem.totalPrice,
                isComplex = displayBasketItem.isComplex,
                basketProduct = BasketProduct(
                    id = displayBasketItem.productId,
                    quantity = displayBasketItem.quantity,
                    modifierGroups = displayBasketItem.modifierGroups,
                    customerNotes = displayBasketItem.customerNotes
                ),
                quantityRestrictionState = displayBasketItem.quantityRestrictionState
            )
        } else {
            BasketItem.Deal2(
                id = displayBasketItem.productId,
                variationId = displayBasketItem.productId,
                quantity = displayBasketItem.quantity,
                name = displayBasketItem.name,
                price = displayBasketItem.totalPrice,
                isComplex = displayBasketItem.isComplex,
                basketDeal = BasketDeal(
                    id = displayBasketItem.productId,
                    quantity = displayBasketItem.quantity,
                    dealGroups = displayBasketItem.dealGroups,
                    customerNotes = displayBasketItem.customerNotes
                )
            )
        }

    // Maps the menu API error and hands it to the error handler.
    internal fun menuErrorHandler(menuError: ApiError2) {
        errorHandlerMediator.handleError(displayErrorMapper.mapMenuError(menuError))
    }

    // BasketOpenedEvent lands here and sends ClearBasketEvent.
    private fun navigateToAlcoholLicenseScreen() {
        navigationMediator.sendEvent(ClearBasketEvent)
    }


    // A delivery menu with no geolocation first opens location capture; otherwise the
    // create-group-order screen opens with the menu's details. The menu query must be set.
    private fun navigateToCreateGroupOrderScreen(domainMenu: DomainMenu) {
        val menuQuery = menuQueryData.value!!
        val locationInfo = menuQuery.locationInfo
        if (locationInfo.geoLocation == null &&
            domainMenu.serviceType == FulfilmentMethod.DELIVERY
        ) {
            navigationMediator.sendEvent(GoToLocationCaptureScreenEvent(true))
            return
        }
        navigationMediator.sendEvent(
            GoToCreateGroupOrderScreenEvent(
                restaurantSeoName = domainMenu.restaurantSeoName,
                menuGroupId = domainMenu.menuGroupId,
                serviceType = domainMenu.serviceType,
                locationInfo = locationInfo
            )
        )
    }

    // With compose navigation the CrossSellRoute opens; otherwise a NavigateBackEvent is sent.
    private fun navigateToCrossSell(basketMode: GroupingMode?) {
        // Group mode shows the prompt; any other mode opens cross-sell
        when (basketMode) {
            GroupingMode.GROUP -> {
                valviVanPromptEvent.postValue(SingleEvent(AgeVerificationState.Idle()))
                return
            }

            GroupingMode.NONE, null -> Unit
        }
        viewModelScope.launch {
            if (menuViewModelFeatures.isBasketBottomSheetComposeNavEnabled()) {
                _basketRoute.value = SingleEvent(CrossSellRoute)
            } else {
                navigationMediator.sendEvent(NavigateBackEvent())
            }
        }
    }

    // Needs delivery fees on the displayed override. With the legal feature on it opens the legal
    // info screen; otherwise it opens the plain fees screen.
    private fun navigateToDeliveryFeesInfoScreen() {
        val deliveryFees = displayMenuData.value?.override?.deliveryInfo?.deliveryFees ?: return
        if (deliveryFeeLegalFeature.isFeatureEnabled()) {
            val deliveryFeesDataUi = deliveryFeeInfoUiModelFactory
                .create(deliveryFees.minimumOrderValue, deliveryFees.bands)
            navigationMediator.sendEvent(GoToDeliveryFeesLegalInfoScreenEvent(deliveryFeesDataUi))
        } else {
            navigationMediator.sendEvent(GoToDeliveryFeesInfoScreenEvent(deliveryFees))
        }
    }

    private fun navigateToGroupBasketScreen(groupOrderId: String) {
        navigationMediator.sendEvent(GroupBasketNav(groupOrderId))
    }

    // The lint check against posting null is suppressed because null is posted on purpose.
    @SuppressLint("NullSafeMutableLiveData")
    private fun navigateToValviVanScreen() = viewModelScope.launch {
        val currDomainMenu = domainMenuData.value ?: return@launch
        val currBasket = basketData.value
        // Decides between creating a group order, reporting a missing basket, and opening an
        // existing group basket.
        val groupOrderIdState = basketLoader.getGroupOrderIdIfValid(currDomainMenu)
        when (groupOrderIdState) {
            // A basket or menu that does not match the group order leads to creating one.
            GroupOrderState.BasketNotMatched,
            GroupOrderState.MenuNotMatched -> {
                navigateToCreateGroupOrderScreen(currDomainMenu)
                valviVanTracker.trackInitiate(currDomainMenu, menuOverrideData.value)
            }

            // No group order: shows a missing-basket error and clears the basket.
            GroupOrderState.None -> {
                basketErrorHandler(
                    BasketState.BasketDoesNotExist(basketData.value?.basketMode)
                )
                basketData.postValue(null)
            }

            is GroupOrderState.Value -> {
                // An existing group order opens its basket; the current basket must be present for
                // tracking.
                val groupOrderId = groupOrderIdState.groupOrderId
                navigateToGroupBasketScreen(groupOrderId)
                valviVanTracker.trackViewButtonClick(
                    currDomainMenu,
                    menuOverrideData.value,
                    currBasket!!
                )
            }
        }
    }

    // Needs the display menu; the offer screen gets its restaurant details and the grid setting.
    private fun navigateToOfferCategoryScreen(event: OfferPillClickedEvent) {
        val displayMenu = displayMenuData.value ?: return
        val screenEvent = GoToOfferCategoryScreenEvent(
            offerId = event.offerId,
            title = event.title,
            restaurantId = displayMenu.restaurantId,
            phoneNumber = displayMenu.restaurantPhoneNumber,
            allergenUrl = displayMenu.allergenUrl,
            showGridLayout = isProductGrid()
        )
        navigationMediator.sendEvent(screenEvent)
    }

    // Needs both the menu and the override.
    private fun navigateToReviews() {
        viewModelScope.launch {
            val domainMenu = domainMenuData.value ?: return@launch
            val menuOverride = menuOverrideData.value ?: return@launch
            val displayReviews =
                displayReviewsMapper.mapMenuDetails(domainMenu, menuOverride)
            navigationMediator.sendEvent(ReviewsNav(displayReviews.restaurantName))
        }
    }

    // Picks the delivery or collection fee copy by service type. Nothing is sent unless the legal
    // feature is on and the copy exists.
    private fun navigateToServiceFeesInfoScreen() {
        val displayMenu = displayMenuData.value
        val feeCopy =
            if (displayMenu?.serviceInfo?.serviceType == FulfilmentMethod.DELIVERY) {
                displayMenu.override?.dynamicServiceFee?.delivery?.copy
            } else {
                displayMenu?.override?.dynamicServiceFee?.collection?.copy
            }
        feeCopy?.let {
            if (serviceFeeLegalFeature.isFeatureEnabled()) {
                navigationMediator.sendEvent(ServiceFeesNav(it))
            }
        }
    }

    // The map link may be null when the menu has no indoor partner metadata.
    private fun navigateToStadiumMap() {
        navigationMediator.sendEvent(
            GoToStadiumMapEvent(displayMenuData.value?.indoorPartner?.metadata?.mapUri)
        )
    }

    // Only the top-up progress bar opens anything.
    fun onProgressBarEndIconClick(progressBarType: ProgressBarType) {
        if (progressBarType is ProgressBarType.TopUpProgress) {
            dispatchOpenTopUpEvent(TopUpEvent(progressBarType.formattedMinimumOrderValue))
        }
    }

    // Posts the offline message for the service type to the persisted snack bar.
    fun onServiceTypeTempOffline(serviceTypeOffline: ServiceType) {
        _persistedSnackBarEvent.postValue(offlineMessageFor(serviceTypeOffline))
    }

    // ---- read by the menu fragments (views of the private state above)

    val displayMenuValue: DisplayMenu?
        get() = displayMenuData.value

    val displayBasketTrayData: LiveData<DisplayBasketTray>
        get() = _displayBasketTrayData

    val selectedCategoryId: LiveData<SelectedCategory>
        get() = _selectedCategoryId

    val preorderWarningDialog: LiveData<SingleEvent<PreorderDialogUiModel>>
        get() = _preorderWarningDialog

    val persistedSnackBarEvent: LiveData<EventBase>
        get() = _persistedSnackBarEvent

    val keyBoardHideEvent: LiveData<SingleEvent<Boolean>>
        get() = _keyBoardHideEvent

    /** Asks the screens to hide the soft keyboard (the loyalty sheets and the basket's sheets call it). */
    fun hideKeyboard() {
        // postValue lets it be called from any thread.
        _keyBoardHideEvent.postValue(SingleEvent(true))
    }

    val displayItemSelectorItemData: LiveData<SingleEvent<DisplayItemSelectorItem>> get() = _displayItemSelectorItemData
    val displayItemSelectorBasketData: LiveData<DisplayItemSelectorBasket> get() = _displayItemSelectorBasketData
    val itemSelectorItemNotes: LiveData<SingleEvent<String>> get() = _itemSelectorItemNotes

    internal val menuFreeItemUiStateData: LiveData<SingleEvent<FreeItemUiState>>
        get() = _menuFreeItemUiStateData

    val serviceTypeToggle: LiveData<ServiceTypeToggleUiModel>
        get() = _serviceTypeToggle

    val searchQueryData: LiveData<String>
        get() = _searchQueryData

    val errorMessageData
        get() = errorHandlerMediator.errors

    val navigationEvent
        get() = navigationMediator.events

    fun getDisplayCategoryItemsData(): LiveData<SingleEvent<CategoryScreenState>> = displayCategoryItemsData

    fun getSnackBarEvent(): MutableLiveData<SingleEvent<SnackbarEvent>> = snackBarEvent

    fun getSnackBarEventsForItemSelector(): MutableLiveData<SingleEvent<SnackbarEvent>> = snackBarEventsForItemSelector

    @JvmName("displayBasketDataOf")
    fun getDisplayBasketData(): LiveData<DisplayBasket> = _displayBasketData

    fun getDisplayGroupBasket(): LiveData<DisplayGroupBasket> = displayGroupBasket

    fun getGroupOrderUiEvent(): MutableLiveData<SingleEvent<UiEventMarker>> = groupOrderUiEvent

    val isMenuSearchProminenceEnabled: Boolean
        get() = displayMenuData.value?.featureFlags?.isMenuSearchProminenceEnabled == true

    fun setCategoryBarShowing(isShowing: Boolean) {
        isCategoryBarShowing = isShowing
    }

    /**
     * Starts loading the menu of the restaurant at the location, unless a menu query is already
     * set (e.g. restored after process death). Returns whether it started a load.
     */
    fun showMenu(restaurantSeoName: String, locationInfo: LocationInfo): Boolean {
        // A stored query, for example one restored after process death, prevents a second load.
        if (menuQueryData.value != null) return false
        viewModelScope.launch {
            loadMenu(
                MenuQuery(
                    restaurantSeoName = restaurantSeoName,
                    locationInfo = locationInfo,
                    serviceTypeHint = serviceTypeHintResolver.resolve(),
                )
            )
        }
        return true
    }

    // Reloads the basket for the loaded menu; without a menu nothing happens.
    fun reloadBasket() {
        val domainMenu = domainMenuData.value ?: return
        basketLoader.loadBasket(
            BasketLoader.Params(
                coroutineScope = viewModelScope,
                basketData = basketData,
                domainMenu = domainMenu,
                basketErrorHandler = ::basketErrorHandler
            )
        )
    }

    // Polls offer notifications, then runs postLoading.
    fun reloadOffers(postLoading: () -> Unit) {
        updateOfferNotifications.startPolling(
            OfferNotificationsDataFromMenuViewModel(
                viewModelScope,
                domainMenuData,
                offerNotificationsData,
                analyticsViewExtrasStateData
            ),
            postLoading
        )
    }


    // Posts the undo snack bar, then removes the item. On success it validates the basket and logs
    // the removal; on failure it shows the error and logs it. The menu must be loaded.
    private fun removeItemFromBasketFromItemSelector(
        productId: List<String>,
        menuGroupId: String,
        menuGroupName: String,
        isComplex: Boolean,
        isComplexCombinedItem: Boolean,
        basketItem: BasketItem,
        isOrderEditingMode: Boolean,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?
    ) {
        val domainMenu = domainMenuData.value ?: return
        crashLogger.logBreadcrumb("Crumbs", "remove item with product id: $productId")
        snackBarEvent.postValue(
            SingleEvent(
                UndoRemoveEvent(
                    basketItem,
                    ::dispatchUiEvent
                )
            )
        )
        viewModelScope.launch {
            when (
                val result = removeFromBasketUseCase.removeFromBasket(
                    removeFromBasket = RemoveFromBasket(
                        basketProductIds = productId,
                        isDeal = isComplexCombinedItem
                    ),
                    basketData = basketData,
                    syncData = _basketSync,
                    selectedFulfilment = currentSelectedFulfilment()
                )
            ) {
                is Either.Right -> {
                    val basket = result.value
                    handleBasketPrompt(basket)

                    trackSnowplowBasketRemoveEvent(
                        menuGroupId = domainMenu.menuGroupId,
                        conversationId = basket.conversationId,
                        productId = basketItem.variationId.ifBlank { basketItem.id },
                        price = basketItem.price,
                        quantity = basketItem.quantity,
                        basket = basket,
                        basketActionOriginTracking = ItemAction.ItemSelectorRemove(isComplexItem = isComplex, isProductDetailsItem = isOrderEditingMode),
                        productAttribute = basketItem.toProductAttribute(),
                        customizationAnalyticsInfo = customizationAnalyticsInfo
                    )

                    eventLogger.logEvent(
                        trackingEvent = removeItemSuccessEvent(
                            menuVersion = domainMenu.menuVersion,
                            basket = basket,
                            productId = menuGroupId,
                            productName = menuGroupName,
                            basketActionOriginTracking = ItemAction.Other,
                            isComplex = isComplex,
                            isDeal = isComplexCombinedItem
                        )
                    )

                    eventLogger.logEvent(
                        basketRemoveEvent(
                            basket = basket,
                            domainMenu = domainMenuData.value!!,
                            menuOverride = menuOverrideData.value,
                            productId = basketItem.variationId,
                            productName = basketItem.name,
                            price = basketItem.price,
                            quantity = basketItem.quantity,
                            basketActionOriginTracking = ItemAction.Other
                        )
                    )
                }
                is Either.Left -> {
                    val error = result.value
                    basketErrorHandler(error)

                    eventLogger.logEvent(
                        basketErrorEvent(
                            basket = basketData.value,
                            domainMenu = domainMenuData.value!!,
                            menuOverride = menuOverrideData.value,
                            productId = basketItem.variationId,
                            productName = basketItem.name,
                            price = basketItem.price,
                            quantity = basketItem.quantity,
                            message = error.toString(),
                            basketActionOriginTracking = ItemAction.Other
                        )
                    )
                }
            }
        }
    }

    // Removes the line on the server after the local removal. On success it validates the basket
    // and logs with a one-based position; on failure it puts the line back, shows the error and
    // logs it.
    private fun removeItemFromBasketWithSwipeOrButton(
        basketItem: DisplayBasketItem,
        event: BasketItemRemoveEvent
    ) {
        val domainMenu = domainMenuData.value ?: return

        crashLogger.logBreadcrumb("Crumbs", "swipe remove item with product id: ${basketItem.productId}")
        viewModelScope.launch {
            when (
                val result = removeFromBasketUseCase.removeFromBasket(
                    removeFromBasket = RemoveFromBasket(
                        basketProductIds = basketItem.basketProductIds,
                        isDeal = basketItem.isDeal
                    ),
                    basketData = basketData,
                    syncData = _basketSync,
                    selectedFulfilment = currentSelectedFulfilment()
                )
            ) {
                is Either.Right -> {
                    val basket = result.value
                    handleBasketPrompt(basket)

                    // track analytics
                    trackSnowplowBasketRemoveEvent(
                        menuGroupId = domainMenu.menuGroupId,
                        conversationId = basket.conversationId,
                        productId = basketItem.productId,
                        price = basketItem.totalPrice,
                        quantity = basketItem.quantity,
                        position = event.positionInDataSet + 1,
                        basket = basket,
                        basketActionOriginTracking = event.basketActionOriginTracking,
                        productAttribute = resolveProductContextAttribute.toTrackingName(basketItem.quantityRestrictionState),
                        customizationAnalyticsInfo = null
                    )

                    eventLogger.logEvent(
                        trackingEvent = removeItemSuccessEvent(
                            menuVersion = domainMenu.menuVersion,
                            basket = basket,
                            productId = basketItem.productId,
                            productName = basketItem.name,
                            basketActionOriginTracking = event.basketActionOriginTracking,
                            isComplex = basketItem.isComplex,
                            isDeal = basketItem.isDeal
                        )
                    )

                    eventLogger.logEvent(
                        basketRemoveEvent(
                            basket = basket,
                            domainMenu = domainMenuData.value!!,
                            menuOverride = menuOverrideData.value,
                            productId = basketItem.productId,
                            productName = basketItem.name,
                            price = basketItem.totalPrice,
                            quantity = basketItem.quantity,
                            basketActionOriginTracking = ItemAction.Back
                        )
                    )
                }
                is Either.Left -> {
                    val error = result.value
                    // On failure the line returns to its place before the error shows.
                    undoBasketItemRemove(basketItem, event.positionInDataSet)
                    basketErrorHandler(error)

                    eventLogger.logEvent(
                        basketErrorEvent(
                            basket = basketData.value,
                            domainMenu = domainMenuData.value!!,
                            menuOverride = menuOverrideData.value,
                            productId = basketItem.productId,
                            productName = basketItem.name,
                            price = basketItem.totalPrice,
                            quantity = basketItem.quantity,
                            message = error.toString(),
                            basketActionOriginTracking = ItemAction.Back
                        )
                    )
                }
            }
        }
    }

    // Runs the undo action once the basket sync that follows a removal has completed.
    private fun runUndoAfterRemoveCompletes(onComplete: () -> Unit) {
        viewModelScope.launch {
            // The flow starts with the current value, so this resumes at once if the sync is
            // already complete.
            val syncState = _basketSync.asFlow().first { it is SyncState.SyncComplete }
            if (syncState is SyncState.SyncComplete) {
                onComplete()
            }
        }
    }

    // Wraps the route so it is consumed once.
    private fun setBasketRoute(route: Route) {
        _basketRoute.value = SingleEvent(route)
    }

    private fun shouldTrackSnowplowUpdate(
        origin: ItemAction,
        basketChanges: List<BasketItem>
    ): Boolean {
        // last() throws NoSuchElementException on an empty list, so basketChanges must hold at
        // least one item. Only the final change is checked, so a change that drops the quantity to
        // zero is never tracked.
        // Menu and basket updates are the origins that the tracking tables place on the menu or the basket.
        return (componentName(origin) == "menu" || componentName(origin) == "basket") &&
            basketChanges.last().quantity > 0
    }

    // Each combination of menu data, target and offers starts CategoryDisplayItemsCollector.
    private fun showCategoryDisplayItems(): LiveData<SingleEvent<CategoryScreenState>> {
        return zip3(
            distinctDomainManuAndDisplayItems(),
            selectedCategoryIdForDisplayData,
            offerNotificationsData
        ).switchMap { (domainMenuAndItems, selectedCategoryIdForDisplay, offerNotifications) ->
            val (domainMenu, displayItems, displayMenu) = domainMenuAndItems
            liveData(
                block = CategoryDisplayItemsCollector(
                    viewModel = this,
                    displayItems = displayItems,
                    domainMenu = domainMenu,
                    displayMenu = displayMenu,
                    navigationTarget = selectedCategoryIdForDisplay,
                    offerNotifications = offerNotifications,
                )
            )
        }
    }

    // Each new menu, basket and items triple requests cross-sells.
    private fun showCrossSell() {
        _crossSellData.addSource(displayBasketMediator) { basketInfo ->
            loadCrossSellItems(basketInfo)
        }
    }


    // Opens the sheet, then logs the offer behind it when the sheet content has an offer id found
    // in the notifications.
    private fun showProgressBarRewardBottomSheet() {
        _isProgressBarSheetVisible.value = true
        val offerId = progressBarBottomSheetUiState.value.sheetContent?.offerId
        if (offerId != null) {
            domainMenuData.value?.let { menu ->
                mapOfferContextData.findOfferNotification(
                    offerNotifications = offerNotificationsData.value,
                    offerId = offerId,
                )?.let { offerContextData ->
                    offersEventTracker.trackCategorySelected(
                        SnowplowOfferProgressBarEventData(
                            partnerContextDataMapper.toPartnerContextData(
                                menu,
                                menuOverrideData.value,
                            ),
                            MenuContextData(menu.menuGroupId),
                            offerContextData,
                        ),
                    )
                }
            }
        }
    }

    // Forwards each carousel list from the use case's flow.
    private fun showDishShowcase(
        params: ShowDishCarouselsUseCase.Params,
    ): LiveData<List<DisplayCarousel>> = liveData<List<DisplayCarousel>> {
        showDishCarouselsUseCase.observe(params).collect(::emit)
    }

    // Sets the menu requirement for the service type in the query.
    internal fun switchMenuServiceType(serviceType: FulfilmentMethod) {
        switchMenuUseCase.updateRequirement(
            serviceType = serviceType.rawValue,
            result = menuQueryData,
        )
    }

    // Marks the switch and shows placeholders. Without a basket only the query changes. With a
    // basket, the use case switches it first and then the query follows the returned service type.
    internal fun switchServiceType(serviceType: FulfilmentMethod) {
        _wasServiceTypeSwitched.value = SingleEvent(true)
        displayPlaceHoldersData.value = SingleEvent(true)
        if (basketData.value == null) {
            switchMenuUseCase.updateRequirement(
                serviceType = serviceType.rawValue,
                result = menuQueryData,
            )
        } else {
            viewModelScope.launch {
                crashLogger.logBreadcrumb("Crumbs", "switch to service type: ${serviceType.rawValue}")
                val locationInfo = menuQueryData.value!!.locationInfo
                val params = SwitchServiceTypeUseCase.Params(
                    serviceType = serviceType,
                    areaId = locationInfo.areaId,
                    latitude = locationInfo.geoLocation?.latitude,
                    longitude = locationInfo.geoLocation?.longitude,
                    selectedFulfilment = currentSelectedFulfilment(),
                )
                switchServiceTypeUseCase(params, basketData.nullable(), _basketSync)
                    .fold(
                        ifLeft = { basketErrorHandler(it) },
                        ifRight = {
                            switchMenuUseCase.updateRequirement(
                                serviceType = it.serviceType,
                                result = menuQueryData,
                            )
                            handleBasketPrompt(it)
                        },
                    )
            }
        }
    }

    // Sets collection as the requirement and sends ResetEvent.
    private fun switchToCollection() {
        switchMenuUseCase.updateRequirement(
            serviceType = FulfilmentMethod.COLLECTION.rawValue,
            result = menuQueryData,
        )

        navigationMediator.sendEvent(ResetEvent)
    }

    // Only products have a quantity restriction; other types pass null.
    private fun BasketItem.toProductAttribute(): String? =
        resolveProductContextAttribute.toTrackingName((this as? BasketItem.Product2)?.quantityRestrictionState)

    // Logs the agreement only with the feature on and both menu and basket loaded.
    private fun trackAgeRestrictedItemAgreeEvent() {
        viewModelScope.launch {
            if (menuViewModelFeatures.isMinPurchaseAgeEnabled()) {
                val menu = domainMenuData.value
                val basket = basketData.value

                if (menu != null && basket != null) {
                    ageRestrictedItemTracker.track(
                        SnowplowAgeRestrictedItemEventData(
                            menuContextData = MenuContextData(menuGroupId = menu.menuGroupId),
                            partnerContextData = partnerContextDataMapper.toPartnerContextData(
                                menu,
                                menuOverrideData.value,
                            ),
                            basketContextData = basketContextDataMapper.toBasketContextData(basket),
                        ),
                    )
                }
            }
        }
    }

    // A linked card logs one view event; any other card logs the add-card view.
    internal fun trackBottomSheetView(model: LoyaltyCard) {
        if (model is LoyaltyCard.LinkedCard) {
            domainMenuData.value?.let {
                loyaltyEventTracker.trackLoyaltyCardAdded(
                    SnowplowLoyaltyCardViewEventData(
                        menuContextData = MenuContextData(menuGroupId = it.menuGroupId),
                        partnerContextData = partnerContextDataMapper.toPartnerContextData(
                            it,
                            menuOverrideData.value,
                        ),
                    ),
                )
            }
        } else {
            domainMenuData.value?.let {
                loyaltyEventTracker.trackLoyaltyCardMenuViewed(
                    SnowplowLoyaltyCardAddEventData(
                        menuContextData = MenuContextData(menuGroupId = it.menuGroupId),
                        partnerContextData = partnerContextDataMapper.toPartnerContextData(
                            it,
                            menuOverrideData.value,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Call through to [CarouselComposeTracker] which allows you to track cross sell actions.
     */
    private fun trackCrossSell(
        carouselAction: CarouselAction,
        conversationId: String,
        componentId: String,
    ) {
        // The cross-sell carousel is logged with "menuitems" as provider and the conversation id
        // in the offer id slot.
        carouselComposeTracker.trackAction(
            action = carouselAction,
            carouselProvider = "menuitems",
            carouselTitle = componentId,
            carouselDescription = "",
            offerId = conversationId,
            trackingReference = CarouselTrackingReference(eventTracker),
            impressionReference = CrossSellImpressionReference(receiver = this),
        )

        // Scrolls also log a swipe with one-based positions.
        if (carouselAction is CarouselScrolled) {
            domainMenuData.value?.let { menu ->
                discoveryComponentTracker.trackMultiContentEvent(
                    SnowplowDiscoveryComponentSwipeEventData(
                        componentId = componentId,
                        partnerContextData = partnerContextDataMapper.toPartnerContextData(
                            menu,
                            menuOverrideData.value,
                        ),
                        menuContextData = MenuContextData(menu.menuGroupId),
                        productContextDataList = carouselAction.itemsList.map { item ->
                            ProductContextData(
                                item.id,
                                null,
                                null,
                                item.index + 1,
                                null,
                            )
                        },
                        apiContextData = ApiContextData(conversationId, ApiName.CROSS_SELL_API),
                    ),
                )
            }
        }
    }

    // The content label is "loyalty_card_view" for a linked card and "loyalty_card_add" otherwise.
    private fun trackLoyaltyCardLoad(loyaltyUiModel: LoyaltyCard) {
        domainMenuData.value?.let { menu ->
            loyaltyEventTracker.trackLoyaltyCardBannerViewed(
                SnowplowLoyaltyCardLoadEventData(
                    MenuContextData(menuGroupId = menu.menuGroupId),
                    partnerContextDataMapper.toPartnerContextData(menu, menuOverrideData.value),
                    ContentContextData(
                        contentLabel = if (loyaltyUiModel is LoyaltyCard.LinkedCard) {
                            "loyalty_card_view"
                        } else {
                            "loyalty_card_add"
                        },
                    ),
                ),
            )
        }
    }

    // Logs the remove tap with the menu context.
    private fun trackLoyaltyCardRemove() {
        domainMenuData.value?.let {
            loyaltyEventTracker.trackLoyaltyCardMenuTapped(
                SnowplowLoyaltyCardRemoveEventData(
                    menuContextData = MenuContextData(menuGroupId = it.menuGroupId),
                    partnerContextData = partnerContextDataMapper.toPartnerContextData(
                        it,
                        menuOverrideData.value,
                    ),
                ),
            )
        }
    }

    // A null error marks a successful submit.
    private fun trackLoyaltyCardSubmit(error: MembershipError? = null) {
        domainMenuData.value?.let {
            loyaltyEventTracker.trackLoyaltyCardFailed(
                SnowplowLoyaltyCardSubmitEventData(
                    menuContextData = MenuContextData(menuGroupId = it.menuGroupId),
                    partnerContextData = partnerContextDataMapper.toPartnerContextData(
                        it,
                        menuOverrideData.value,
                    ),
                    error = error,
                ),
            )
        }
    }

    // Logs an applied offer; a missing discount type becomes an empty name.
    private fun trackOfferApplied(domainMenu: DomainMenu, offerId: String, discountValue: Double?, discountType: String?, benefits: List<String>) {
        offersEventTracker.trackProductView(
            SnowplowOfferProgressBarEventData(
                partnerContextDataMapper.toPartnerContextData(
                    domainMenu,
                    menuOverrideData.value,
                ),
                MenuContextData(menuGroupId = domainMenu.menuGroupId),
                OfferContextData(
                    offerId = offerId,
                    null,
                    value = discountValue,
                    isOfferApplied = true,
                    name = discountType.orEmpty(),
                    isExclusiveOffer = benefits.hasPartnerBriteNex(),
                ),
            ),
        )
    }

    // Logs the shown offer items with one-based positions, only for a selected offer target.
    internal fun trackOfferPillSelectEvent(displayItems: List<MenuItem2>) {
        tryFindOfferInSelectedCategory()?.let { offer ->
            domainMenuData.value?.let { menu ->
                offersEventTracker.trackProductList(
                    SnowplowOfferPillEventData(
                        partnerContextData = partnerContextDataMapper.toPartnerContextData(
                            menu,
                            menuOverrideData.value,
                        ),
                        menuContextData = MenuContextData(menuGroupId = menu.menuGroupId),
                        offerContextData = OfferContextData(
                            offerId = offer.offerId,
                            name = offer.offerType,
                            isExclusiveOffer = offer.benefits.hasPartnerBriteNex(),
                        ),
                        productContextData = displayItems.mapIndexed { index, it ->
                            ProductContextData(
                                it.id,
                                it.price,
                                null,
                                index + 1,
                                null,
                            )
                        },
                    ),
                )
            }
        }
    }


    // Null states and states without analytics metadata are not logged.
    private fun trackOfferProgressBarState(progressBarState: ProgressBarState?) {
        if (progressBarState != null) {
            progressBarState.analyticsMetadata?.let { analyticsData ->
                // Skip when the same kind of state with the same data was already tracked
                if (lastOfferForTracking?.javaClass == progressBarState.javaClass &&
                    lastOfferForTracking?.analyticsMetadata == analyticsData
                ) {
                    return
                }
                logOfferProgressBarSnowplowEvent(analyticsData) {
                    when (progressBarState) {
                        is ProgressBarState.InProgress -> offersEventTracker.trackCategoryDismissed(it)
                        is ProgressBarState.Completed -> offersEventTracker.trackCategoryAdded(it)
                    }
                }
                lastOfferForTracking = progressBarState
            }
        }
    }

    // Restaurant offers count only with a discount above 0.0; all category offers are logged.
    private fun trackSnowplowAppliedOffers(basket: Basket?) {
        domainMenuData.value?.let { domainMenu ->
            basket?.norsaRix?.restaurantOffers
                ?.filter { it.discountApplied > 0.0 }
                ?.forEach { offer ->
                    trackOfferApplied(
                        domainMenu,
                        offer.offerId,
                        offer.discountValue,
                        offer.offerType,
                        offer.benefits.orEmpty()
                    )
                }
            basket?.norsaRix?.categoryOffers?.forEach { offer ->
                trackOfferApplied(
                    domainMenu,
                    offer.offerId,
                    offer.discountValue,
                    offer.discountType,
                    offer.benefits.orEmpty()
                )
            }
        }
    }

    // A BasketRemove origin is logged as a removal; any other origin as a basket update.
    private fun trackSnowplowValneRa(
        basketActionOriginTracking: ItemAction,
        basketChanges: BasketItem,
        basket: Basket,
        menuGroupId: String,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?
    ) {
        if (basketActionOriginTracking is ItemAction.BasketRemove) {
            trackSnowplowBasketRemoveEvent(
                menuGroupId = menuGroupId,
                conversationId = basket.conversationId,
                productId = basketChanges.variationId.takeIf { it.isNotBlank() } ?: basketChanges.id,
                price = basketChanges.price,
                quantity = basketChanges.quantity,
                basket = basket,
                basketActionOriginTracking = basketActionOriginTracking,
                productAttribute = basketChanges.toProductAttribute(),
                customizationAnalyticsInfo = customizationAnalyticsInfo
            )
            return
        }
        trackSnowplowBasketUpdate(
            menuGroupId,
            basket,
            basketActionOriginTracking,
            getProductContextDataList(listOf(basketChanges), basketActionOriginTracking),
            customizationAnalyticsInfo
        )
    }

    // Runs only with the display menu loaded; the domain menu must be loaded too.
    private fun trackSnowplowBasketRemoveEvent(
        menuGroupId: String,
        conversationId: String,
        productId: String,
        price: Double,
        quantity: Int,
        position: Int? = null,
        basket: Basket,
        basketActionOriginTracking: ItemAction,
        productAttribute: String?,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?
    ) {
        displayMenuValue?.let {
            val partnerContextData = partnerContextDataMapper.toPartnerContextData(
                domainMenu = domainMenuData.value!!,
                menuOverride = menuOverrideData.value
            )
            val menuContextData = MenuContextData(menuGroupId)
            val productContextData = ProductContextData(
                variationId = productId,
                price = price,
                quantity = quantity,
                position = position,
                productAttribute = productAttribute
            )
            val basketContextData = basketContextDataMapper.toBasketContextData(basket)
            val fulfilmentContextData = FulfillmentContextData(it.serviceInfo.serviceType)
            val apiContextData = ApiContextData(conversationId, ApiName.GLOBAL_BASKET_CONSUMER_API)
            val componentContextData = ComponentContextData(basketActionOriginTracking)
            val customizationContextData = getCustomizationContextData(customizationAnalyticsInfo)
            valneRaTracker.trackProductViewed(
                SnowplowBasketRemoveEventData(
                    partnerContextData = partnerContextData,
                    menuContextData = menuContextData,
                    productContextData = productContextData,
                    basketContextData = basketContextData,
                    fulfillmentContextData = fulfilmentContextData,
                    apiContextData = apiContextData,
                    componentContextData = componentContextData,
                    customizationContextData = customizationContextData
                )
            )
        }
    }

    // A cross-sell or branded cross-sell origin adds the cross-sell API context to the basket API
    // context.
    private fun trackSnowplowBasketUpdate(
        menuGroupId: String,
        basket: Basket,
        basketActionOriginTracking: ItemAction,
        productContextDataList: List<ProductContextData>,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?
    ) {
        domainMenuData.value?.let {
            val partnerContextData = partnerContextDataMapper.toPartnerContextData(
                domainMenu = domainMenuData.value!!,
                menuOverride = menuOverrideData.value
            )
            val menuContextData = MenuContextData(menuGroupId)
            val basketContextData = basketContextDataMapper.toBasketContextData(basket)
            val fulfilmentContextData = FulfillmentContextData(it.serviceType)
            val componentContextData = ComponentContextData(basketActionOriginTracking)
            val apiContextDataList = mutableListOf<ApiContextData>(
                ApiContextData(
                    basket.conversationId,
                    ApiName.GLOBAL_BASKET_CONSUMER_API
                )
            )
            when (basketActionOriginTracking) {
                is ItemAction.CrossSell -> {
                    apiContextDataList.add(
                        ApiContextData(
                            basketActionOriginTracking.conversationId,
                            ApiName.CROSS_SELL_API
                        )
                    )
                }
                is ItemAction.BrandedCrossSell -> {
                    apiContextDataList.add(
                        ApiContextData(
                            basketActionOriginTracking.conversationId,
                            ApiName.CROSS_SELL_API
                        )
                    )
                }
                else -> Unit
            }
            val customizationContextData = getCustomizationContextData(customizationAnalyticsInfo)
            valneRaTracker.trackProductAdded(
                SnowplowBasketUpdateEventData(
                    partnerContextData = partnerContextData,
                    menuContextData = menuContextData,
                    productContextDataList = productContextDataList,
                    basketContextData = basketContextData,
                    fulfillmentContextData = fulfilmentContextData,
                    apiContextDataList = apiContextDataList,
                    componentContextData = componentContextData,
                    customizationContextData = customizationContextData,
                    branoTixContextData = getBranoTixBasketContextData(basketActionOriginTracking, productContextDataList)
                )
            )
        }
    }

    // Origins carrying an offer id attach its offer context. A Skip origin, used for undo, logs
    // nothing.
    private fun trackSnowplowBasketAdd(
        basket: Basket,
        basketActionOriginTracking: ItemAction,
        productContextDataList: List<ProductContextData>,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?
    ) {
        domainMenuData.value?.let {
            val partnerContextData =
                partnerContextDataMapper.toPartnerContextData(
                    domainMenu = domainMenuData.value!!,
                    menuOverride = menuOverrideData.value
                )
            val menuContextData = MenuContextData(it.menuGroupId)
            val basketContextData = basketContextDataMapper.toBasketContextData(basket)
            val fulfilmentContextData = FulfillmentContextData(it.serviceType)
            val componentContextData = ComponentContextData(basketActionOriginTracking)
            val apiContextDataList = mutableListOf<ApiContextData>(
                ApiContextData(
                    basket.conversationId,
                    ApiName.GLOBAL_BASKET_CONSUMER_API
                )
            )
            when (basketActionOriginTracking) {
                is ItemAction.CrossSell -> {
                    apiContextDataList.add(
                        ApiContextData(
                            basketActionOriginTracking.conversationId,
                            ApiName.CROSS_SELL_API
                        )
                    )
                }
                is ItemAction.BrandedCrossSell -> {
                    apiContextDataList.add(
                        ApiContextData(
                            basketActionOriginTracking.conversationId,
                            ApiName.CROSS_SELL_API
                        )
                    )
                }
                else -> Unit
            }
            val customizationContextData = getCustomizationContextData(customizationAnalyticsInfo)
            val offerId =
                when (basketActionOriginTracking) {
                    is ItemAction.OfferPill -> basketActionOriginTracking.offerId
                    is ItemAction.QuickAddFromOfferPill -> basketActionOriginTracking.offerId
                    is ItemAction.FreeItemPopUp -> basketActionOriginTracking.offerId
                    else -> null
                }
            val offerContextData =
                offerId?.let { fixedId ->
                    mapOfferContextData.findOfferNotification(
                        offerNotifications = offerNotificationsData.value,
                        offerId = fixedId
                    )
                }
            if (basketActionOriginTracking != ItemAction.Skip) {
                valneRaTracker.trackBasketUpdate(
                    SnowplowBasketAddEventData(
                        partnerContextData = partnerContextData,
                        menuContextData = menuContextData,
                        productContextDataList = productContextDataList,
                        basketContextData = basketContextData,
                        fulfillmentContextData = fulfilmentContextData,
                        apiContextDataList = apiContextDataList,
                        componentContextData = componentContextData,
                        customizationContextData = customizationContextData,
                        branoTixContextData = getBranoTixBasketContextData(basketActionOriginTracking, productContextDataList),
                        offerContextData = offerContextData
                    )
                )
            }
        }
    }

    // Logs a show-all tap for the component.
    private fun trackSnowplowComponentShowAllEvent(
        componentId: String
    ) {
        discoveryComponentTracker.trackComponentEvent(componentId)
    }

    // Logs a component view; the menu must be loaded.
    private fun trackSnowplowComponentViewEvent(
        componentId: String,
        conversationId: String,
        team: Team
    ) {
        val partnerContextData = partnerContextDataMapper.toPartnerContextData(
            domainMenu = domainMenuData.value!!,
            menuOverride = menuOverrideData.value
        )
        discoveryComponentTracker.trackPartnerMenuEvent(
            componentId,
            conversationId,
            partnerContextData,
            MenuContextData(domainMenuData.value!!.menuGroupId),
            team
        )
    }

    // Cross-sell views are logged for the basket team.
    private fun trackSnowplowCrossSellView(componentId: String, conversationId: String) {
        trackSnowplowComponentViewEvent(componentId, conversationId, Team.Basket)
    }

    // Cross-sell impressions are logged for the basket team.
    internal fun trackSnowplowCrossSellImpression(carouselData: SnowplowCarouselTrackingData) {
        trackSnowplowProductImpressionEvent(
            carouselData,
            Team.Basket
        )
    }

    // Logs the available offers once; the menu must be present in that first emission.
    private fun trackSnowplowOfferAvailableView() {
        viewModelScope.launch {
            combine(
                offerNotificationsData.asFlow(),
                domainMenuData.asFlow(),
                menuOverrideData.asFlow()
            ) { offerNotifications, domainMenu, menuOverride ->
                Triple(offerNotifications, domainMenu, menuOverride)
            }
                .take(1)
                .collect { (offerNotifications, domainMenu, menuOverride) ->
                    domainMenu?.let {
                        offersEventTracker.trackCategoryList(
                            CategoryListEventData(
                                partnerContextDataMapper.toPartnerContextData(it, menuOverride),
                                MenuContextData(it.menuGroupId),
                                offerNotifications.offerNotifications.mapNotNull { offer ->
                                    mapOfferContextData.findOfferNotification(offerNotifications, offer.offerId)
                                }
                            )
                        )
                    }
                }
        }
    }

    // Retail media impressions for "xSellPromoted" are logged before the carousel event; the menu
    // must be loaded.
    private fun trackSnowplowProductImpressionEvent(
        carouselData: SnowplowCarouselTrackingData,
        team: Team
    ) {
        if (carouselData.componentId == "xSellPromoted") {
            // track retail media first
            trackBranoTixCrossSellImpressionEvent(carouselData)
        }
        val partnerContextData = partnerContextDataMapper.toPartnerContextData(
            domainMenu = domainMenuData.value!!,
            menuOverride = menuOverrideData.value
        )
        val menuGroupId = domainMenuData.value!!.menuGroupId
        discoveryComponentTracker.trackCarouselEvent(
            carouselData = carouselData,
            partnerContextData = partnerContextData,
            menuContextData = MenuContextData(menuGroupId),
            branoTixContextData = getBranoTixCrossSellContextData(carouselData),
            team = team
        )
    }

    // Logs once per saved state, and only for a basket with a substitution preference.
    internal fun trackSnowplowSubstitutionBannerView(basket: DisplayBasket) {
        if (!hasFiredSubstitutionSnowplowView && basket.substitutionPreference != null) {
            domainMenuData.value?.let {
                val basketContextData = basketContextDataMapper.toBasketContextData(basket)
                val partnerContextData = partnerContextDataMapper.toPartnerContextData(it, menuOverrideData.value)
                valneRaTracker.trackFeedbackViewed(
                    SnowplowBasketSubstitutionBannerEventData(basketContextData, partnerContextData)
                )
                hasFiredSubstitutionSnowplowView = true
            }
        }
    }

    // Logs the substitution preferences built from the current basket.
    private fun trackSnowplowSubstitutionFormSubmit() {
        domainMenuData.value?.let {
            val partnerContextData = partnerContextDataMapper.toPartnerContextData(it, menuOverrideData.value)
            val preferences = formFieldContextDataMapper.buildPreferences(basketData.value)
            valneRaTracker.trackFormFieldsSubmitted(
                SnowplowBasketSubstitutionFormEventData(partnerContextData, preferences)
            )
        }
    }

    // Needs both the basket and the menu.
    private fun trackSnowplowSubstitutionBannerSelect() {
        basketData.value?.let { basket ->
            domainMenuData.value?.let { menu ->
                val basketContextData = basketContextDataMapper.toBasketContextData(basket)
                val partnerContextData = partnerContextDataMapper.toPartnerContextData(menu, menuOverrideData.value)
                valneRaTracker.trackFeedbackSubmitted(
                    SnowplowBasketSubstitutionBannerEventData(basketContextData, partnerContextData)
                )
            }
        }
    }

    // Logs the savings value shown in the banner.
    private fun trackPlusSavingsSybeRelView(savingsValue: Double) {
        valneRaTracker.trackSavings(savingsValue)
    }

    // One impression for each item with a content id, with that item's auction id.
    private fun trackBranoTixCrossSellImpressionEvent(carouselData: SnowplowCarouselTrackingData) {
        carouselData.contentInfo.forEach { carouselContentInfo ->
            carouselContentInfo.contentId?.let { contentId ->
                trackBranoTixPartnerEvent(
                    carouselContentInfo.contentId,
                    carouselContentInfo.contentPosition,
                    BranoTixImpressionEvent(),
                    auctionIdOverride = getBranoTixCrossSellAuctionId(contentId),
                    variationIdsOverride = listOf(contentId),
                    fromMidRoll = false
                )
            }
        }
    }

    // Logs a retail media select for the cross-sell item with its auction id.
    private fun trackBranoTixCrossSellSelectEvent(contentId: String, position: Int?) {
        trackBranoTixPartnerEvent(
            variationId = contentId,
            position = position,
            event = BranoTixSelectEvent(),
            auctionIdOverride = getBranoTixCrossSellAuctionId(contentId),
            variationIdsOverride = listOf(contentId),
            fromMidRoll = false
        )
    }

    // Needs the display menu and a variation id. Without an override or menu auction id, nothing
    // is logged.
    private fun trackBranoTixPartnerEvent(
        variationId: String?,
        position: Int?,
        event: SimpleEvent,
        auctionIdOverride: String? = null,
        variationIdsOverride: List<String>? = null,
        fromMidRoll: Boolean = fromMidRollPartnerBanner
    ) {
        displayMenuData.value?.let { displayMenu ->
            if (variationId != null) {
                val fixedAuctionId = auctionIdOverride ?: auctionId
                val variationIds = variationIdsOverride ?: brandedCampaignData.value.variationIds
                if (fixedAuctionId != null) {
                    brandedExperienceTracking.track(
                        auctionId = fixedAuctionId,
                        partnerId = displayMenu.restaurantId,
                        variationId = variationId,
                        variationIds = variationIds,
                        position = position,
                        fromMidRoll = fromMidRoll,
                        event = event
                    )
                }
            }
        }
    }

    // A missing content id is logged as an empty string.
    private fun trackSnowplowBranoTixProductImpressionEvent(carouselData: SnowplowCarouselTrackingData) {
        displayMenuData.value?.let { displayMenu ->
            val variationIds = brandedCampaignData.value.variationIds
            carouselData.contentInfo.forEach { carouselContentInfo ->
                brandedExperienceTracking.track(
                    auctionId = auctionId,
                    partnerId = displayMenu.restaurantId,
                    variationId = carouselContentInfo.contentId ?: "",
                    variationIds = variationIds,
                    position = carouselContentInfo.contentPosition,
                    fromMidRoll = fromMidRollPartnerBanner,
                    event = BranoTixImpressionEvent()
                )
            }
        }
    }


    // Needs the basket and the menu.
    private fun trackVoucherNotificationImpression() {
        val basket = basketData.value ?: return
        val domainMenu = domainMenuData.value ?: return
        val menuOverride = menuOverrideData.value

        val data =
            SnowplowVoucherNotificationImpressionEventData(
                partnerContextData = partnerContextDataMapper.toPartnerContextData(
                    domainMenu,
                    menuOverride
                ),
                menuContextData = MenuContextData(menuGroupId = domainMenu.menuGroupId),
                basketContextData = basketContextDataMapper.toBasketContextData(basket),
            )

        valneRaTracker.trackVoucherNotification(data)
    }

    // Needs the basket and the menu at the time the coroutine runs.
    private fun trackVoucherNotificationLoad() {
        viewModelScope.launch {
            val basket = basketData.value ?: return@launch
            val domainMenu = domainMenuData.value ?: return@launch
            val menuOverride = menuOverrideData.value

            val data =
                SnowplowVoucherNotificationLoadEventData(
                    partnerContextData = partnerContextDataMapper.toPartnerContextData(
                        domainMenu,
                        menuOverride
                    ),
                    menuContextData = MenuContextData(menuGroupId = domainMenu.menuGroupId),
                    basketContextData = basketContextDataMapper.toBasketContextData(basket),
                )

            valneRaTracker.trackNotificationShown(data)
        }
    }

    // Returns the offer notification matching the selected navigation target, if that target is an offer.
    private fun tryFindOfferInSelectedCategory(): OfferNotification? {
        // Only an Offer target is looked up.
        val selectedOffer = (selectedCategoryIdForDisplayData.value as? MenuNavigationTarget.Offer)
        val offers = selectedOffer?.let {
            offerNotificationsData.value?.offerNotifications?.find { notification ->
                notification.offerId == selectedOffer.offerId
            }
        }
        return offers
    }

    // Nulls the route once the sheet has handled it.
    fun clearLoyaltyRoute() {
        _loyaltyRoute.value = null
    }

    // The line is re-inserted only if it is not already at its position, and the index is clamped
    // to the list size. Example: position 5 in a list of 3 adds it at index 3. The basket page's
    // basket must be loaded.
    private fun undoBasketItemRemove(
        displayBasketItem: DisplayBasketItem,
        positionInDataSet: Int,
    ) {
        val displayBasket = _displayBasketData.value!!
            .copy(basketItems = _displayBasketData.value!!.basketItems.mutate {
                if (positionInDataSet >= size || this[positionInDataSet] != displayBasketItem) {
                    add(minOf(positionInDataSet, size), displayBasketItem)
                }
            })

        _displayBasketData.postValue(displayBasket)
    }

    /**
     * Updates the allowed grid restaurants event with the given [allowSet].
     *
     */
    private fun updateAllowedGridRestaurantsEvent(allowSet: Set<String>) {
        // The delegate writes the set into allowedGridRestaurantsData.
        gridAllowedRestaurantsDelegate.setAllowSet(
            allowSet = allowSet,
            allowSetLiveData = allowedGridRestaurantsData
        )
    }

    /**
     * Updates an item in the basket and logs the outcome.
     */
    internal fun updateItemInBasket(
        basketItem: BasketItem,
        productId: String,
        productName: String,
        productHasValuedOption: Boolean,
        productIsADeal: Boolean,
        itemAction: ItemAction,
        shouldSyncBasket: Boolean = false,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?
    ) {
        // Nothing happens before the menu loads.
        val domainMenu = domainMenuData.value

        domainMenu?.let {
            crashLogger.logBreadcrumb("Crumbs", "update item with basket product id: ${basketItem.id}")
            // Captured before the update, so the top-up check below detects a change.
            val isTopUpFlow = MenuOverrideMapper.isTopUp(basketData.value)

            viewModelScope.launch {
                // The note before and after this change, for the note tracking on success.
                val (noteBefore, noteAfter) = itemSelectorNoteTrackerDelegate.getNotePair(
                    basketChanges = basketItem, basketData = basketData.value)
                val selectedFulfilment = currentSelectedFulfilment()
                val basketUpdateResult =
                    updateBasketUseCase.updateBasket(
                        basketChanges = basketItem,
                        basketData = basketData,
                        syncData = _basketSync,
                        resumeBasket = shouldSyncBasket,
                        isCertifiedPharmacy = domainMenu.isCertifiedPharmacy,
                        selectedFulfilment = selectedFulfilment,
                    )

                    when (basketUpdateResult) {
                        is Either.Right -> {
                            val newBasket = basketUpdateResult.value
                            handleBasketPrompt(newBasket)
                            trackSnowplowValneRa(
                                basketActionOriginTracking = itemAction,
                                basketChanges = basketItem,
                                basket = newBasket,
                                menuGroupId = domainMenu.menuGroupId,
                                customizationAnalyticsInfo = customizationAnalyticsInfo,
                            )
                            itemSelectorNoteTrackerDelegate
                                .onNoteChanged(
                                    productId = productId,
                                    currentNote = noteBefore,
                                    newNote = noteAfter,
                                    domainMenuData = domainMenuData.value,
                                    basketData = basketData.value,
                                    menuOverrideData = menuOverrideData.value,
                                )

                            val updateItemSuccessEvent =
                                updateItemSuccessEvent(
                                    menuVersion = domainMenu.menuVersion,
                                    basket = newBasket,
                                    productId = productId,
                                    productName = productName,
                                    quantity = basketItem.quantity,
                                    isComplex = productHasValuedOption,
                                    isDeal = productIsADeal,
                                    origin = itemAction,
                                )
                            eventLogger.logEvent(updateItemSuccessEvent)

                            // Track basket update event with menu override data
                            val basketUpdateEvent =
                                basketUpdateEvent(
                                    basket = newBasket,
                                    domainMenu = domainMenuData.value!!,
                                    menuOverride = menuOverrideData.value,
                                    basketChanges = basketItem,
                                )
                            eventLogger.logEvent(basketUpdateEvent)

                            // Logged only when this update turned the basket into a top-up.
                            if (!isTopUpFlow && MenuOverrideMapper.isTopUp(newBasket)) {
                                val basketValidEvent =
                                    basketValidEvent(
                                        basket = newBasket,
                                        domainMenu = domainMenuData.value!!,
                                        menuOverride = menuOverrideData.value,
                                        basketChanges = basketItem,
                                        basketActionOriginTracking = itemAction,
                                    )
                                eventLogger.logEvent(basketValidEvent)
                            }
                        }

                        is Either.Left -> {
                            basketErrorHandler(basketUpdateResult.value)
                            eventLogger.logEvent(
                                basketErrorEvent(
                                    basket = basketData.value,
                                    domainMenu = domainMenuData.value!!,
                                    menuOverride = menuOverrideData.value,
                                    productId = basketItem.variationId,
                                    productName = basketItem.name,
                                    price = basketItem.price,
                                    quantity = basketItem.quantity,
                                    message = basketUpdateResult.value.toString(),
                                    basketActionOriginTracking = itemAction,
                                )
                            )
                            val basketUpdateState = basketUpdateResult.value
                            // An expired basket re-posts the current item so the selector shows it
                            // again.
                            if (basketUpdateState is BasketState.ExpiredState) {
                                val oldValue = _displayItemSelectorItemData.value
                                if (oldValue != null) {
                                    // Re-post the current item as a new event
                                    _displayItemSelectorItemData.postValue(
                                        SingleEvent(oldValue.peekContent())
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    // The mapper decides the next phase from the current one, the progress bar state and the
    // confetti flag.
    private fun updateProgressBarAnimationState(
        progressBarState: ProgressBarState?,
        shouldShowConfetti: Boolean,
    ) {
        val newAnimationState =
            mapProgressBarAnimationState.resolveAnimationState(
                currentAnimationState = progressBarAnimationState.value,
                progressBarState = progressBarState,
                shouldShowAnimation = shouldShowConfetti,
            )
        progressBarAnimationState.value = newAnimationState
    }

    // False with no display menu, once a group order exists, or in the top-up flow.
    fun canShowDeliveryTypeToggle(): Boolean {
        return displayMenuValue != null && displayMenuValue?.isGroupOrderCreated == false && displayMenuValue?.domainOrderFlow?.isTopUpFlow() != true
    }

    // SingleEvent(null) marks no pending route.
    fun clearBasketRoute() {
        _basketRoute.value = SingleEvent(null)
    }

    // Replaces the pending snack bar with NoEvent.
    fun clearSnackEvents() {
        snackBarEvent.postValue(SingleEvent(NoEvent))
    }

    // the basket page reads whether its items' notes tip shows, and turns it on once it is
    // on screen (each item still shows the tip only while its own tooltip has not been dismissed).
    internal val notesTipShown: LiveData<Boolean>
        get() = showNotesTip

    // Turns the tip on; nothing here turns it off.
    fun showNotesTip() {
        showNotesTip.value = true
    }

    // the basket page reads a service type switch (its back press then leaves the menu's basket)
    internal val wasServiceTypeSwitched: LiveData<SingleEvent<Boolean>>
        get() = _wasServiceTypeSwitched


    val basketSync: LiveData<SyncState>
        get() = _basketSync

    /**
     * Unlike basketSync and crossSellData, this getter keeps the backing type Flow, so callers see
     * the same members the class uses.
     */
    val basketUiModel: Flow<BasketUiModel>
        get() = _basketUiModel

    val crossSellData: LiveData<DomainCrossSells>
        get() = _crossSellData

    val displayBasketData: LiveData<DisplayBasket>
        get() = _displayBasketData

    internal val loyaltyData: LiveData<LoyaltyCard>
        get() = _loyaltyData

    internal val omnibusPricingData: LiveData<OmnibusPricing>
        get() = _omnibusPricingData

    internal val isBasketActive: LiveData<Boolean>
        get() = _isBasketActive

    // Single entry for screen events: each event type goes to its handler. Objects without is are
    // matched by equality.
    fun dispatchUiEvent(
        event: BasketEvent
    ) {
        when (event) {
            is ItemSelectorOpenEvent -> {
                logProductViewSnowplowEvent(event)
                logCartInteractionAttemptEvent(
                    event.productId,
                    event.productName,
                    event.variations,
                    event.price,
                    event.startQuantity,
                    event.isComplex,
                    event.isDeal,
                    event.isEditing,
                    event.hasDishImage,
                    event.basketActionOriginTracking
                )
            }

            is DeliveryFeesInfoSelectedEvent -> navigateToDeliveryFeesInfoScreen()
            is ServiceFeesInfoSelectedEvent -> navigateToServiceFeesInfoScreen()
            is BareViewEvent -> dispatchProfessionalTraderDialog()
            is ItemAddedEvent -> addItemToBasket(
                basketChanges = event.basketChanges,
                basketProductIdsToRemove = event.basketProductIdsToRemove,
                basketActionOriginTracking = basketActionOriginTrackingResolver.adjustTracking(
                    event.isProductDetailsItem,
                    event.basketChanges.isComplex,
                    event.basketActionOriginTracking
                ),
                customizationAnalyticsInfo = event.customizationAnalyticsInfo
            )

            is ItemRemovedEvent -> removeItemFromBasketFromItemSelector(
                productId = event.basketProductIds,
                menuGroupId = event.productId,
                menuGroupName = event.productName,
                isComplex = event.isComplex,
                isComplexCombinedItem = event.isDeal,
                basketItem = event.undoBasketChanges,
                isOrderEditingMode = event.isProductDetailsItem,
                customizationAnalyticsInfo = event.customizationAnalyticsInfo
            )

            is ItemUpdatedEvent -> updateItemInBasket(
                basketItem = event.basketChanges,
                productId = event.productId,
                productName = event.productName,
                productHasValuedOption = event.isComplex,
                productIsADeal = event.isDeal,
                itemAction = basketActionOriginTrackingResolver.adjustTracking(
                    event.isProductDetailsItem,
                    event.isComplex,
                    event.basketActionOriginTracking
                ),
                customizationAnalyticsInfo = event.customizationAnalyticsInfo
            )

            is BaseEvent -> dispatchBasketItemChangedEvent(
                event = event
            )

            is ItemUndoRemoveEvent -> dispatchUndoRemoveItem(event.basketChanges)
            is ServiceTypeToggleClickEvent -> handleServiceTypeToggleClick(event.action)
            is CategorySelectedEvent -> dispatchItemActions(event.screenNavigationAction)
            is BasketOpenedEvent -> navigateToAlcoholLicenseScreen()
            is OrderForCollectionEvent -> dispatchOrderForCollectionEvent(event.itemActions)
            is OrderForLaterEvent -> dispatchOrderForLaterEvent(event.itemActions)
            is OrderForDeliveryLaterEvent -> dispatchOrderForDeliveryLaterEvent(event.itemActions)
            is BackEvent -> dispatchInvalidItemsEvent()
            is BasketItemUndoRemoveEvent -> dispatchBasketItemUndoRemoveItem(event)
            is EditItemInCategoryEvent -> dispatchEditItemInCategoryEvent(event)
            is EditItemInLandingPageEvent -> dispatchEditItemInLandingPageEvent(event)
            is EditDestinationItemInLandingPageEvent -> dispatchEditDestinationItemInLandingPageEvent(
                event
            )
            is EditItemInBasketEvent -> dispatchEditItemInBasketEvent(event)
            is EditItemInSearchEvent -> dispatchEditItemInSearchEvent(event)
            is EditCrossSellItemInBasketEvent -> dispatchEditCrossSellItemInBasketEvent(event)
            is EditBrandedCrossSellItemInBasketEvent -> dispatchEditBrandedCrossSellItemInBasketEvent(
                event
            )
            is EditItemInMenuShowcaseEvent -> dispatchEditItemInMenuShowcaseEvent(event)
            is OpenItemSelectorForFreeItemEvent -> dispatchOpenItemSelectorForFreeItemEvent(event)
            is SearchSelectedEvent -> dispatchItemActions(event.screenNavigationAction)
            is SearchSelectedOnCategoryEvent -> dispatchSearchSelectedOnCategoryEvent(event)
            is SearchMenuEvent -> dispatchSearchMenuEvent(event.query)
            is MenuSearchTrackingEvent -> dispatchSearchMenuTrackingEvent(event.offerId)
            is MoreRestaurantsEvent -> dispatchMoreRestaurantsEvent(event.fromPreOrderDialog)
            is EmptyStateEvent -> logPreOrderSelectSnowplowEvent(ComponentName.PRE_ORDER_ALERT_BROWSE_ANYWAY)
            is SimpleViewEvent -> logPreOrderCancelSnowplowEvent()
            is BasketClosedEvent -> navigateToReviews()
            is RetryEvent2 -> dispatchRetryEvent(event)
            is EmptyEvent -> switchToCollection()
            is DismissedEvent -> dispatchCompleteOrderEvent()
            is NoopEvent -> {
                // Re-arms the cross-sell step.
                shouldShowCrossSell = true
            }

            is UnknownEvent,
            is ClosedBasketEvent,
            is ConfirmValviVanCheckout -> dispatchNavigateToSafetyOrCheckout(event)

            is NoDataEvent -> dispatchNavigateToCheckoutEventAfterAgeVerification(event)
            is FreeItemCompletedEvent -> dispatchFreeItemAddedEvent(event.menuFreeItemUiEvent)
            is ScreenDismissedEvent -> dispatchMoreRestaurantsEvent(false)
            is UpdateLocationEvent -> dispatchUpdateLocationEvent(event)
            is NoOpMenuEvent -> dispatchLogSubmitCoreEvent()
            is ItemIncompleteEvent -> dispatchItemIncompleteEvent(event)
            is WeldeTorDiscountToggleChangedEvent -> dispatchWeldeTorDiscountToggleChangedEvent(
                event
            )

            is ScreenOpenedEvent -> dispatchAllCategoriesOpenEvent()
            is CategoryBarSelectedEvent -> dispatchCategoryBarSelectedEvent(event)
            is DisplayItemSelectedEvent -> dispatchItemActions(event.itemNavigationAction)
            is LogCarouselActionEvent -> dispatchLogCarouselAction(event)
            is AddProductItemToBasketEvent -> dispatchAddProductItemToBasketEvent(event)
            is NoOpEvent -> dispatchDismissServiceTypeTempOfflineEvent()
            is NoDataEvent2 -> dispatchClearShowDeliveryIsAvailableEvent()
            is MenuShowcaseItemSelectedEvent -> dispatchItemActions(event.itemNavigationAction)
            is AddItemToBasketEvent -> dispatchItemActions(event.itemActions)
            is ErrorMessageShownEvent -> dispatchErrorMessageShownEvent(event)
            is PlainViewEvent -> dispatchValviVanEvent()
            is BasketClearedEvent -> dispatchFeesAndChargesOpenEvent()
            is GroupOrderCreatedEvent -> dispatchGroupOrderCreatedEvent(event)
            is UpdateGroupOrderBasketEvent -> dispatchUpdateGroupOrderBasketEvent(event)
            // Matched by equality, so the object instance clears the basket.
            ClearGroupOrderBasketEvent -> dispatchClearGroupOrderBasketEvent()
            is LeaveGroupOrderEvent -> dispatchLeaveGroupOrderEvent()
            is ConfirmParticipantOrderEvent -> dispatchConfirmParticipantOrderEvent()
            is CompleteGroupOrderEvent -> dispatchCompleteGroupOrderEvent()
            is GroupOrderInviteLinkEvent -> getGroupOrderDestination(event)
            is UpdateAllowedGridRestaurantsEvent -> updateAllowedGridRestaurantsEvent(event.allowSet)
            is LoadCategoryDisplayItemsEvent -> dispatchLoadCategoryDisplayItems(event.category)
            is SubCategoryFilterSelected -> dispatchSubCategoryFilterSelected(event)
            is LoadShowcaseCategoryDisplayItemsEvent -> dispatchLoadShowcaseCategoryDisplayItems(event.category)
            is GroupOrderDialogEvent -> dispatchGroupOrderDialogEvent(event)
            is ConsentAcceptedMenuEvent -> dispatchConsentAccepted()
            is BasketSubstitutionPreferenceEvent -> dispatchBasketSubstitutionPreferenceEvent(
                event
            )

            is TrackMenuShowcaseSnowplowEvent -> dispatchMenuShowcaseSnowplowEvent(
                carouselData = event.loadBanner,
                team = Team.Menu
            )

            is TrackSnowplowCrossSellImpressionEvent -> dispatchTrackSnowplowCrossSellImpressionEvent(
                event
            )

            is OpenNotesScreenEvent -> dispatchOpenNotesScreenEvent(event)
            is ReachedQuantityRestrictionEvent -> dispatchReachedQuantityRestrictionEvent()
            is BasketItemNoteChangedEvent -> dispatchBasketNoteChangedEvent(event)
            is OpenSubstitutionScreenEvent -> dispatchOpenSubstitutionScreen(event.substitutionPreference)
            // Both sheet events are matched by equality.
            CrossSellSheetContinueEvent -> dispatchCrossSellSheetContinueEvent()
            CrossSellSheetDismissEvent -> dispatchCrossSellSheetDismissEvent()
            is BasketItemNoteOpenCustomerServiceFormEvent -> dispatchBasketItemNoteOpenCustomerServiceFormEvent(
                event
            )

            is MenuShowcaseSeeAllEvent -> dispatchItemActions(event.screenNavigationAction)
            is ClearPreorderWarningDialog -> dispatchProductActionState()
            is SelectUnavailableItemEvent -> dispatchSelectUnavailableItem()
            is SellaFenChangedEvent -> dispatchNotesChangedEvent(event)
            is ChangeDeliveryTypeEvent -> dispatchAlternativePartnerEvent()
            is TopUpEvent -> dispatchOpenTopUpEvent(event)
            is AlternativeDeliveryEvent -> dispatchAlternativeDeliveryEvent(event.alternativeDelivery)
            is ToDroneNeedToKnowEvent -> dispatchToDroneNeedToKnow()
            is BackToLandingEvent -> dispatchBackToLandingEvent()
            is SafetyToCheckoutScreenEvent -> dispatchNavigateToCheckoutScreen(event)
            is ConfettiShownEvent -> dispatchConfettiAnimationFinished()
            is StrikeThroughPriceAnimationShownEvent -> dispatchStrikeThroughPriceAnimationFinished()
            is OpenBriroTixPremiumBottomSheet -> dispatchOpenBriroTixPremiumBottomSheetEvent(
                event.briroTixInfo
            )

            is ReorderEmptyBasketErrorEvent -> dispatchReorderEmptyBasketError()
            is ReorderShowInvalidItemsErrorEvent -> dispatchReorderInvalidItemsError()
            is ReorderShowLocationErrorEvent -> dispatchReorderShowLocationErrorEvent(restaurantName = event.locationError)

            is ReorderShowServiceTypeErrorEvent -> dispatchReorderServiceTypeErrorEvent(
                restaurantName = event.restaurantName,
                serviceType = event.serviceType
            )

            is MenuItemSelectorAnalyticEvent -> dispatchMenuItemSelectorAnalyticEvent(
                event = event
            )

            is EditCategoryItem -> dispatchItemActions(event.itemActions)
            is EditSearchItem -> dispatchItemActions(event.itemActions)
            is StadiumMapDialogEvent -> navigateToStadiumMap()
            is OpenBrandedExperienceBottomSheet -> dispatchBrandedExperienceFlow()

            is TrackBranoTixSnowplowListImpression -> dispatchBranoTixMenuSnowplow(
                event.variationId,
                event.position,
                simpleEvent = BranoTixImpressionEvent()
            )

            is TrackBranoTixSnowplowSelect -> dispatchBranoTixMenuSnowplow(
                event.variationId,
                event.position,
                simpleEvent = BranoTixSelectEvent()
            )

            is OpenBasketAdjustmentMoreInfoEvent -> dispatchOpenNorsaRixMoreInfoEvent(event.data)
            is ToLoyaltyEvent -> dispatchToLoyaltyBottomSheet(event.weldeTorGeneralInfo)
            is ToLoyaltyRewardEvent -> dispatchToLoyaltyRewardsBottomSheet(event.args)
            is OfferPillClickedEvent -> navigateToOfferCategoryScreen(event = event)
            is LoadOfferCategoryDisplayItemsEvent -> dispatchLoadOfferCategoryDisplayItems(event.category)
            is OpenProgressBarBottomSheet -> showProgressBarRewardBottomSheet()
            is TrackNavigateBackEvent -> dispatchTrackNavigateBackEvent()
            is LoyaltyBannerClickedEvent -> dispatchToLoyaltyCardBottomSheet(event.loyaltyUiModel)
            is LoyaltyBannerDisplayedEvent -> trackLoyaltyCardLoad(event.loyaltyUiModel)

            is TrackPlusSavingsBannerViewEvent -> trackPlusSavingsSybeRelView(
                savingsValue = event.savingsValue
            )

            is LinkCardToLoyaltyProgramEvent -> dispatchLinkCardEvent(
                brandId = event.schemeId,
                cardNumberText = event.membershipNumber
            )

            is UnlinkLoyaltyCardEvent -> dispatchUnlinkLoyaltyCardEvent(event.schemeId)

            is ValidateLoyaltyMembershipEvent -> dispatchValidateLoyaltyMembershipEvent(
                event.membershipNumber, event.loyaltyUiModel
            )

            is NavigateToRemoveCardEvent -> dispatchNavigateToRemoveCardEvent()

            is TrackVoucherNotificationImpressionEvent -> trackVoucherNotificationImpression()
        }
    }
}

// The same LiveData seen with a nullable value type, for the mediators and use cases declared over one.
@Suppress("UNCHECKED_CAST")
internal fun <T> LiveData<T>.nullable(): LiveData<T?> = this as LiveData<T?>

/**
 * The cast changes only the static type; the object is the same.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> MutableLiveData<T>.nullable(): MutableLiveData<T?> = this as MutableLiveData<T?>

/**
 * Same cast as above, for MediatorLiveData.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> MediatorLiveData<T>.nullable(): MediatorLiveData<T?> = this as MediatorLiveData<T?>

// The menu, basket and items as the free-item handlers read them (they run once a basket exists).
@Suppress("UNCHECKED_CAST")
internal fun LiveData<Triple<DomainMenu, Basket?, DomainItems>>.withBasket(): LiveData<Triple<DomainMenu, Basket, DomainItems>?> =
    this as LiveData<Triple<DomainMenu, Basket, DomainItems>?>
