package com.renvalio.menu.viewmodel

import androidx.compose.runtime.State
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.s0_2
import androidx.lifecycle.u0_2
import kotlinx.coroutines.flow.g_2
import kotlinx.coroutines.flow.r0_2

import com.renvalio.analytics.snowplowtracker.context.Team

import analytics.BasketViewAnalytics
import basket.ui.BasketUiModel
import basket.ui.Route
import app.basket9.BrandedCampaignUiModel
import app.crosssell.state.CrossSellScreenState
import app.livedata.SingleEvent
import app.domain.BrandedCampaign
import menudata.CrossSellData
import branotix.ListImpressionAttributes
import branotix.SelectAttributes
import snowplow.ComponentName2
import tracking.BasketActionOriginTrackingResolver

import app.basket.events.AddItemToBasketEvent
import app.basket.events.AddProductItemToBasketEvent
import menuevents.AlternativeDeliveryEvent
import app.basket.events.BackEvent
import app.basket.events.BackToLandingEvent
import app.basket.events.BareViewEvent
import app.basket.events.BasketClearedEvent
import app.basket.events.BasketClosedEvent
import app.basket.events.BasketEvent
import app.basket.events.BasketItemNoteChangedEvent
import app.basket.events.BasketItemNoteOpenCustomerServiceFormEvent
import menuevents.BasketItemStateChangedEvent
import app.basket.events.BasketItemUndoRemoveEvent
import app.basket.events.BasketOpenedEvent
import app.basket.events.BasketSubstitutionPreferenceEvent
import menuevents.BasketSyncState
import app.basket.events.CategoryBarSelectedEvent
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
import app.basket.events.EditBrandedCrossSellItemInBasketEvent
import app.basket.events.EditCategoryItem
import app.basket.events.EditCrossSellItemInBasketEvent
import app.basket.events.EditDestinationItemInLandingPageEvent
import app.basket.events.EditItemInBasketEvent
import app.basket.events.EditItemInCategoryEvent
import app.basket.events.EditItemInLandingPageEvent
import app.basket.events.EditItemInMenuShowcaseEvent
import app.basket.events.EditItemInSearchEvent
import app.basket.events.EditSearchItem
import app.basket.events.EmptyEvent
import app.basket.events.EmptyStateEvent
import app.basket.events.ErrorMessageShownEvent
import app.basket.events.FreeItemCompletedEvent
import app.basket.events.GroupOrderCreatedEvent
import app.basket.events.GroupOrderDialogEvent
import app.basket.events.GroupOrderInviteLinkEvent
import app.basket.events.ItemAddedEvent
import menuevents.ItemIncompleteEvent
import app.basket.events.ItemRemovedEvent
import app.basket.events.SellaFenChangedEvent
import app.basket.events.ItemSelectorOpenEvent
import app.basket.events.ItemUndoRemoveEvent
import app.basket.events.ItemUpdatedEvent
import app.basket.events.LeaveGroupOrderEvent
import app.basket.events.LinkCardToLoyaltyProgramEvent
import menuevents.LoadCategoryDisplayItemsEvent
import menuevents.LoadOfferCategoryDisplayItemsEvent
import menuevents.LoadShowcaseCategoryDisplayItemsEvent
import app.basket.events.LogCarouselActionEvent
import app.basket.events.LoyaltyBannerClickedEvent
import app.basket.events.LoyaltyBannerDisplayedEvent
import menuevents.MenuItemSelectorAnalyticEvent
import app.basket.events.MenuSearchTrackingEvent
import app.basket.events.MenuShowcaseItemSelectedEvent
import app.basket.events.MenuShowcaseSeeAllEvent
import app.basket.events.MoreRestaurantsEvent
import app.basket.events.NavigateToRemoveCardEvent
import app.basket.events.NoDataEvent
import app.basket.events.NoDataEvent2
import app.basket.events.NoOpEvent
import app.basket.events.NoOpMenuEvent
import app.basket.events.NoopEvent
import app.basket.events.OfferPillClickedEvent
import app.basket.events.OpenBasketAdjustmentMoreInfoEvent
import app.basket.events.OpenBrandedExperienceBottomSheet
import app.basket.events.OpenItemSelectorForFreeItemEvent
import app.basket.events.OpenBriroTixPremiumBottomSheet
import app.basket.events.OpenNotesScreenEvent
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
import app.basket.events.RetryEvent2
import app.basket.events.SafetyToCheckoutScreenEvent
import app.basket.events.ScreenDismissedEvent
import app.basket.events.ScreenOpenedEvent
import menuevents.SearchMenuEvent
import app.basket.events.SearchSelectedEvent
import app.basket.events.SearchSelectedOnCategoryEvent
import app.basket.events.SelectUnavailableItemEvent
import app.basket.events.ServiceFeesInfoSelectedEvent
import app.basket.events.ServiceTypeToggleClickEvent
import app.basket.events.SimpleViewEvent
import app.basket.events.StadiumMapDialogEvent
import app.basket.events.WeldeTorDiscountToggleChangedEvent
import app.basket.events.StrikeThroughPriceAnimationShownEvent
import app.basket.events.SubCategoryFilterSelected
import app.basket.events.ToDroneNeedToKnowEvent
import app.basket.events.ToLoyaltyEvent
import app.basket.events.ToLoyaltyRewardEvent
import app.basket.events.TopUpEvent
import menuevents.TrackMenuShowcaseSnowplowEvent
import app.basket.events.TrackNavigateBackEvent
import app.basket.events.TrackPlusSavingsBannerViewEvent
import app.basket.events.TrackBranoTixSnowplowListImpression
import app.basket.events.TrackBranoTixSnowplowSelect
import app.basket.events.TrackSnowplowCrossSellImpressionEvent
import app.basket.events.TrackVoucherNotificationImpressionEvent
import app.basket.events.UnknownEvent
import menuevents.UnlinkLoyaltyCardEvent
import app.basket.events.UpdateAllowedGridRestaurantsEvent
import app.basket.events.UpdateGroupOrderBasketEvent
import app.basket.events.UpdateLocationEvent
import app.basket.events.ValidateLoyaltyMembershipEvent

/**
 * Takes UI events from the menu and basket screens through dispatchUiEvent and exposes screen
 * state as Compose State, LiveData and kotlinx.coroutines.flow types.
 */
class MenuViewModel : ViewModel() {

    /**
     * Adjusts origin tracking for added and updated items from isProductDetailsItem and
     * complexity; removals do not go through it.
     */
    private val basketActionOriginTrackingResolver: BasketActionOriginTrackingResolver
    /**
     * Starts false; in this class only NoopEvent changes it, and only to true.
     */
    private var shouldShowCrossSell: Boolean = false
    val basketRoute: State<SingleEvent<Route>>
    val analyticsViewExtrasStateData: u0_2<AnalyticsViewExtras>
    private val _basketSync: u0_2<BasketSyncState>
    private val _crossSellData: s0_2<CrossSellData>
    val analyticsBasketViewData: LiveData<SingleEvent<BasketViewAnalytics>>
    val crossSellScreenState: LiveData<CrossSellScreenState>
    private val _basketUiModel: g_2<BasketUiModel>
    val brandedCampaignData: r0_2<BrandedCampaign>
    val brandedCampaignUiModel: r0_2<BrandedCampaignUiModel>

    /**
     * Exposes the private _basketSync under the LiveData type, so callers reach only LiveData
     * members.
     */
    val basketSync: LiveData<BasketSyncState>
        get() = _basketSync

    /**
     * Unlike basketSync and crossSellData, this getter keeps the backing type g_2, so callers see
     * the same members the class uses.
     */
    val basketUiModel: g_2<BasketUiModel>
        get() = _basketUiModel

    /**
     * Exposes the private _crossSellData under the LiveData type, so callers reach only LiveData
     * members.
     */
    val crossSellData: LiveData<CrossSellData>
        get() = _crossSellData

    /**
     * Single entry point for UI events; each call runs at most one branch of the when below.
     */
    fun dispatchUiEvent(
        event: BasketEvent
    ) {
        when (event) {
            is ItemSelectorOpenEvent -> {
                // Two tracking calls come from the same event, with the product view logged before
                // the cart interaction attempt.
                logProductViewSnowplowEvent(event)
                // Arguments are positional. Several neighbouring ones are flags, and a swap
                // between flags of the same type would still compile, so keep this order in step
                // with the function's parameters.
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
                customizationInfo = event.customizationAnalyticsInfo
            )

            is ItemRemovedEvent -> removeItemFromBasketFromItemSelector(
                basketProductIds = event.basketProductIds,
                productId = event.productId,
                productName = event.productName,
                isComplex = event.isComplex,
                isDeal = event.isDeal,
                undoBasketChanges = event.undoBasketChanges,
                isProductDetailsItem = event.isProductDetailsItem,
                customizationInfo = event.customizationAnalyticsInfo
            )

            is ItemUpdatedEvent -> updateItemInBasket(
                basketChanges = event.basketChanges,
                productId = event.productId,
                productName = event.productName,
                isComplex = event.isComplex,
                isDeal = event.isDeal,
                basketActionOriginTracking = basketActionOriginTrackingResolver.adjustTracking(
                    event.isProductDetailsItem,
                    event.isComplex,
                    event.basketActionOriginTracking
                ),
                customizationInfo = event.customizationAnalyticsInfo
            )

            is BasketItemStateChangedEvent -> dispatchBasketItemChangedEvent(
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
            is MoreRestaurantsEvent -> dispatchMoreRestaurantsEvent(event.isFromPreOrderDialog)
            is EmptyStateEvent -> logPreOrderSelectSnowplowEvent(ComponentName2.PRE_ORDER_ALERT_BROWSE_ANYWAY)
            is SimpleViewEvent -> logPreOrderCancelSnowplowEvent()
            is BasketClosedEvent -> navigateToReviews()
            is RetryEvent2 -> dispatchRetryEvent(event)
            is EmptyEvent -> switchToCollection()
            is DismissedEvent -> dispatchCompleteOrderEvent()
            is NoopEvent -> {
                // This branch only sets the flag and calls nothing else, so no handler, navigation
                // or tracking runs for NoopEvent. The flag starts false and no branch here sets it
                // back.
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
            // Matched by equality, not by type, so this relies on ClearGroupOrderBasketEvent being
            // a single object; a class would need an `is` check here.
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
                loadBanner = event.loadBanner,
                team = Team.Menu
            )

            is TrackSnowplowCrossSellImpressionEvent -> dispatchTrackSnowplowCrossSellImpressionEvent(
                event
            )

            is OpenNotesScreenEvent -> dispatchOpenNotesScreenEvent(event)
            is ReachedQuantityRestrictionEvent -> dispatchReachedQuantityRestrictionEvent()
            is BasketItemNoteChangedEvent -> dispatchBasketNoteChangedEvent(event)
            is OpenSubstitutionScreenEvent -> dispatchOpenSubstitutionScreen(event.substitutionPreference)
            // Equality match like ClearGroupOrderBasketEvent above, so CrossSellSheetContinueEvent
            // has to stay a single object.
            CrossSellSheetContinueEvent -> dispatchCrossSellSheetContinueEvent()
            // Equality match again; CrossSellSheetDismissEvent has to stay a single object for
            // this branch to fire.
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
            is ReorderShowLocationErrorEvent -> dispatchReorderShowLocationErrorEvent(event = event.locationError)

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
                attributes = ListImpressionAttributes()
            )

            is TrackBranoTixSnowplowSelect -> dispatchBranoTixMenuSnowplow(
                event.variationId,
                event.position,
                attributes = SelectAttributes()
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
                schemeId = event.schemeId,
                membershipNumber = event.membershipNumber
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
