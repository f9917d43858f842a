/*
 * Turns a DisplayBasket, caller-supplied callbacks and feature flags into one BasketUiModel for
 * the basket screen. makeBasketUiModel is the entry point. With no DisplayBasket it returns the
 * reorder-loading model; otherwise it asks each injected sub-factory for one section (service
 * tabs, discount toggle, checkout button, substitution card, items, summary, cross-sell, claimed
 * vouchers) and assembles them. The private dispatch helpers link section callbacks back to the
 * caller, each wrapping one BasketEvent for dispatchUiEvent or one TrackingEvent for logEvent. The
 * factory keeps only its injected dependencies, so every call builds fresh lambdas bound to the
 * params passed in.
 */
package app.basket.ui4

import norsarix.NorsaRixMapper
import app.basket.item.BasketItemPresenter
import basket.ui.BasketState
import basket.ui.BasketUiModel
import basket.ui.ClaimedVouchersUiModel
import basket.ui.ClaimedVouchersUiModelFactory
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellSectionFactory
import com.renvalio.menu.ui.basketpage.selvolin.SubstitutionItemFactory
import app.crosssell.state.CrossSellScreenState
import app.basket.display.ChildDisplayMode
import app.basket.display.DisplayBasket
import app.basket.display.DisplayBasketItem
import app.basket.display.MenuFilterType
import app.basket.event.BasketEvent
import app.basket.events.BasketItemQuantityDecreasedEvent
import app.basket.events.BasketItemQuantityIncreasedEvent
import app.basket.events.BasketItemRemoveEvent
import app.basket.events.DismissedEvent
import app.basket.events.EditItemInBasketEvent
import app.basket.events.OpenBasketAdjustmentMoreInfoEvent
import app.basket.events.OpenNotesScreenEvent
import app.basket.events.OpenSubstitutionScreenEvent
import app.basket.events.ReachedQuantityRestrictionEvent
import app.basket.events.ServiceTypeToggleClickEvent
import app.basket.events.WeldeTorDiscountToggleChangedEvent
import app.basket.events.SyncState
import app.basket.progress.BasketProgressBarMapper
import menu.service.ServiceTabsBuilder
import servicetype.ServiceTypeToggleAction
import servicetype.ServiceTypeToggleUiModel
import app.weldetor.ui.WeldeTorDiscountToggleUiModel
import basket.offers.NorsaRixUiModelFactory
import app.basket.ui.BasketSubItem
import app.tracking.menu.ItemAction
import app.tracking.menu.addMoreClick
import app.tracking.menu.movNotReachedView

/**
 * Builds BasketUiModel from the basket parameters. User actions are wired as lambdas that turn
 * into ValneRa through the caller's dispatchUiEvent or tracking events through logEvent, so
 * the factory itself holds no UI state.
 */
class BasketUiModelFactory(
        private val serviceTypeToggleUiModelFactory: ServiceTabsBuilder,
        private val basketToCheckoutBtnUiModelFactory: BasketProgressBarMapper,
        private val substitutionCardUiModelFactory: SubstitutionItemFactory,
        private val itemUiModelFactory: BasketItemPresenter,
        private val summaryUiModelFactory: NorsaRixUiModelFactory,
        private val crossSellUiModelFactory: CrossSellSectionFactory,
        private val sybeRelTypeFactory: NorsaRixMapper,
        private val claimedVouchersUiModelFactory: ClaimedVouchersUiModelFactory
) {
        /**
         * send analytics event when basket is empty
         */
        private fun logBasketState(
                state: BasketState,
                basketUiModelFactoryParams: BasketUiModelFactoryParams
        ) {
                // Delegates with the params' logEvent, so the event goes to whichever logger the
                // params carried when the model was built.
                logEmptyState(state, basketUiModelFactoryParams.logEvent)
        }

        /**
         * Builds one item model per basket entry, in list order. Each listener captures its item's
         * index, so a model's events refer to positions in the basketItems list it was built from.
         */
        private fun createItemUiModels(
                displayBasket: DisplayBasket,
                restaurantId: String,
                flags: BasketFlags,
                dispatchUiEvent: (BasketEvent) -> Unit
        ) = displayBasket.basketItems.mapIndexed { index, item ->

                val basketCurrency = displayBasket.currency
                // Listeners are wired as follows. Stepper removal sends BasketItemRemoveEvent with
                // ItemAction.Idle and swipe removal sends it with ItemAction.Back, both by index.
                // quantityIncreased sends BasketItemQuantityIncreasedEvent and quantityDecreased
                // sends BasketItemQuantityDecreasedEvent for the item. The final positional
                // argument is true only for index 0: for items [A, B], A gets true and B gets
                // false.
                itemUiModelFactory.toBasketItemState(
                        data = item,
                        currency = basketCurrency,
                        listeners = BasketItemPresenter.ListenerParams(
                                removeByStepperListener = {
                                        dispatchIncrementItem(
                                                dispatchUiEvent, index
                                        )
                                },
                                removeBySwipeListener = {
                                        dispatchDecrementItem(
                                                dispatchUiEvent, index
                                        )
                                },
                                itemClickListener = {
                                        dispatchOpenItem(
                                                dispatchUiEvent, restaurantId, it
                                        )
                                },
                                quantityIncreasedListener = {
                                        dispatchRemoveItem(
                                                dispatchUiEvent, it
                                        )
                                },
                                quantityDecreasedListener = {
                                        dispatchItemSubstitution(
                                                dispatchUiEvent, it
                                        )
                                },
                                quantityRestrictionReachedListener = { dispatchCheckout(dispatchUiEvent) },
                                notesClickListener = {
                                        dispatchItemNotes(
                                                dispatchUiEvent, it
                                        )
                                }
                        ),
                        isSellaFenFeatureEnabled = flags.isSellaFenFeatureEnabled,
                        index == 0
                )
        }

        /**
         * Sends a removal by position with ItemAction.Idle; the stepper removal listener uses it.
         */
        private fun dispatchIncrementItem(dispatchUiEvent: (BasketEvent) -> Unit, index: Int) =
                dispatchUiEvent.invoke(BasketItemRemoveEvent(index, ItemAction.Idle))

        /**
         * Sends the same removal-by-position event as the stepper path, differing only in
         * ItemAction.Back; the swipe listener uses it.
         */
        private fun dispatchDecrementItem(dispatchUiEvent: (BasketEvent) -> Unit, index: Int) =
                dispatchUiEvent.invoke(BasketItemRemoveEvent(index, ItemAction.Back))

        /**
         * Copies the identifiers needed to reopen the product for editing; restaurantId comes from
         * the params, not from the item.
         */
        private fun dispatchOpenItem(
                dispatchUiEvent: (BasketEvent) -> Unit,
                restaurantId: String,
                item: DisplayBasketItem
        ) = dispatchUiEvent.invoke(
                EditItemInBasketEvent(
                        restaurantId = restaurantId,
                        productId = item.productId,
                        basketProductIds = item.basketProductIds,
                        categoryId = item.categoryId,
                        isComplex = item.isComplex
                )
        )

        /**
         * Dispatches BasketItemQuantityIncreasedEvent carrying the whole DisplayBasketItem;
         * quantityIncreasedListener calls it.
         */
        private fun dispatchRemoveItem(
                dispatchUiEvent: (BasketEvent) -> Unit,
                it: DisplayBasketItem
        ) =
                dispatchUiEvent.invoke(
                        BasketItemQuantityIncreasedEvent(
                                it
                        )
                )

        /**
         * Dispatches BasketItemQuantityDecreasedEvent for the item; quantityDecreasedListener
         * calls it.
         */
        private fun dispatchItemSubstitution(dispatchUiEvent: (BasketEvent) -> Unit, item: DisplayBasketItem) =
                dispatchUiEvent.invoke(BasketItemQuantityDecreasedEvent(item))

        /**
         * Sends the singleton ReachedQuantityRestrictionEvent. It carries no item, so this event
         * alone does not tell the receiver which entry hit its limit.
         */
        private fun dispatchCheckout(dispatchUiEvent: (BasketEvent) -> Unit) =
                dispatchUiEvent.invoke(ReachedQuantityRestrictionEvent)

        private fun dispatchItemNotes(dispatchUiEvent: (BasketEvent) -> Unit, item: DisplayBasketItem) =
                dispatchUiEvent.invoke(OpenNotesScreenEvent(item))

        /**
         * Empty callback for places where the model requires a logging lambda but nothing should
         * be logged, as in the reorder-loading model.
         */
        private fun noOp() {}

        /**
         * Forwards the action chosen on the service type tabs as a ServiceTypeToggleClickEvent.
         */
        private fun dispatchBannerAction(
                basketUiModelFactoryParams: BasketUiModelFactoryParams, serviceTypeToggleAction: ServiceTypeToggleAction
        ) = basketUiModelFactoryParams.dispatchUiEvent(ServiceTypeToggleClickEvent(serviceTypeToggleAction))

        /**
         * Carries the new switch value, which is true when the discount toggle is turned on.
         */
        private fun dispatchToggle(basketUiModelFactoryParams: BasketUiModelFactoryParams, isChecked: Boolean) =
                basketUiModelFactoryParams.dispatchUiEvent(WeldeTorDiscountToggleChangedEvent(isChecked))

        /**
         * Sends DismissedEvent when the checkout button model fires its dispatchEvent callback.
         */
        private fun dispatchHeaderAction(basketUiModelFactoryParams: BasketUiModelFactoryParams) =
                basketUiModelFactoryParams.dispatchUiEvent(DismissedEvent)

        /**
         * Logs movNotReachedView through logEvent; the progress bar mapper decides when to call
         * it.
         */
        private fun dispatchEmptyLog(basketUiModelFactoryParams: BasketUiModelFactoryParams) =
                basketUiModelFactoryParams.logEvent(movNotReachedView())

        /**
         * Only reached with a non-null preference, because the substitution click listener drops
         * null values before calling it.
         */
        private fun dispatchSubstitutionCard(
                basketUiModelFactoryParams: BasketUiModelFactoryParams,
                substitutionPreference: MenuFilterType
        ) = basketUiModelFactoryParams.dispatchUiEvent(OpenSubstitutionScreenEvent(substitutionPreference))

        /**
         * Passes the tapped summary sub-item along so the receiver gets the exact entry that was
         * tapped.
         */
        private fun dispatchSummaryAction(
                basketUiModelFactoryParams: BasketUiModelFactoryParams, subItem: BasketSubItem
        ) = basketUiModelFactoryParams.dispatchUiEvent(OpenBasketAdjustmentMoreInfoEvent(subItem))

        /**
         * Cross-sell content exists only in NESTED display mode; any other mode yields null and
         * leaves crossSellContentUiModel empty.
         */
        private fun createCrossSellModel(
                displayBasket: DisplayBasket,
                isImagesDynamicAspectRatioFeatureEnabled: Boolean,
                isBrandedCarouselOnTopFeatureEnabled: Boolean,
                crossSellDispatchUiEvent: (BasketEvent) -> Unit,
        ): CrossSellScreenState? =
                if (displayBasket.crossSellDisplayMode == ChildDisplayMode.NESTED) {
                        // Both image flags pass straight through. dispatchUiEvent is handed over
                        // unwrapped, so cross-sell events reach the caller without going through
                        // this class's helpers.
                        crossSellUiModelFactory.createSections(
                                displayBasket = displayBasket,
                                isImagesDynamicAspectRatioFeatureEnabled = isImagesDynamicAspectRatioFeatureEnabled,
                                isBrandedCarouselOnTopFeatureEnabled = isBrandedCarouselOnTopFeatureEnabled,
                                dispatchUiEvent = crossSellDispatchUiEvent
                        )
                } else {
                        null
                }

        /**
         * Yields only EMPTY or COMPLETE; LOADING_REORDER comes solely from
         * createReorderLoadingModel.
         */
        private fun basketStateFor(basketIsEmpty: Boolean) =
                if (basketIsEmpty) BasketState.EMPTY else BasketState.COMPLETE

        /**
         * Runs only when the UI invokes logGetAddMoreItemsEventWhenEmpty, not while the model is
         * being built.
         */
        private fun logEmptyState(state: BasketState, logEvent: (trackingEvent: TrackingEvent) -> Unit) {
                if (state == BasketState.EMPTY) {
                        // Logs addMoreClick for an empty basket; a COMPLETE state sends nothing.
                        logEvent.invoke(addMoreClick())
                }
        }

        /**
         * The toggle state is read from the basket summary. Switching calls onToggleSwitch and
         * showing the toggle calls logView; makeBasketUiModel supplies both.
         */
        private fun createServiceToggle(
                displayBasket: DisplayBasket,
                onToggleSwitch: (Boolean) -> Unit,
                logView: (Boolean) -> Unit
        ): WeldeTorDiscountToggleUiModel = WeldeTorDiscountToggleUiModel(
                state = displayBasket.summary.weldeTorDiscountToggleState,
                onToggleSwitch = onToggleSwitch,
                logView = logView
        )

        /**
         * Placeholder model with every section null, hidden or None. basketSync defaults to null,
         * which gives isBasketSync false, as does any SyncState other than SyncStarted.
         */
        fun createReorderLoadingModel(basketSync: SyncState? = null) = BasketUiModel(
                state = BasketState.LOADING_REORDER,
                isBasketSync = basketSync is SyncState.SyncStarted,
                bannerMessage = null,
                freeDeliveryRemainingAmount = null,
                serviceTypeToggleUiModel = ServiceTypeToggleUiModel.Hidden,
                weldeTorDiscountToggleUiModel = null,
                basketToCheckoutBtnUiModel = null,
                substitutionCardUiModel = null,
                itemUiModel = null,
                summaryUiModel = null,
                crossSellContentUiModel = null,
                claimedVouchersUiModel = ClaimedVouchersUiModel.None,
                logGetAddMoreItemsEventWhenEmpty = { noOp() },
        )

        /**
         * Suspending, so callers must invoke it from a coroutine. Every callback in the result is
         * bound to the params passed to this call.
         */
        suspend fun makeBasketUiModel(basketUiModelFactoryParams: BasketUiModelFactoryParams): BasketUiModel {
                // With no DisplayBasket the result is the reorder-loading model, which keeps only
                // the sync flag from the params.
                val displayBasket = basketUiModelFactoryParams.displayBasket ?: return createReorderLoadingModel(
                        basketUiModelFactoryParams.basketSync
                )

                // Emptiness is judged by item count alone: zero items gives EMPTY whatever the
                // summary holds.
                val basketIsEmpty = displayBasket.basketItems.isEmpty()
                val state = basketStateFor(basketIsEmpty)
                // True only for SyncStarted; a null basketSync or any other state gives false.
                val isBasketSync = basketUiModelFactoryParams.basketSync is SyncState.SyncStarted
                val bannerType = sybeRelTypeFactory.mapBasket(displayBasket = displayBasket)
                val purchaseAddedSummaryData = displayBasket.remainingAmountFreeDeliveryItem
                // Tab actions come back through dispatchBannerAction as
                // ServiceTypeToggleClickEvent.
                val serviceTypeToggleUiModel = with(serviceTypeToggleUiModelFactory) {
                        getTabs(
                                serviceTypeStatus = displayBasket.serviceTypeStatus,
                                alternativeDeliveryStatus = basketUiModelFactoryParams.alternativeDeliveryStatus,
                                isScheduleTimeSelectedEnabled = basketUiModelFactoryParams.isScheduleTimeSelectedEnabled,
                                fulfillmentTime = basketUiModelFactoryParams.fulfillmentTime,
                                preOrder = basketUiModelFactoryParams.preOrder,
                                closedToggle = { serviceTypeToggleAction -> dispatchBannerAction(basketUiModelFactoryParams, serviceTypeToggleAction) }
                        )
                }
                val weldeTorDiscountToggleModel = createServiceToggle(
                        displayBasket = displayBasket,
                        onToggleSwitch = { isChecked -> dispatchToggle(basketUiModelFactoryParams, isChecked) },
                        logView = basketUiModelFactoryParams.logWeldeTorDiscountView
                )
                // The header callback ends as DismissedEvent and the minimum-order log as
                // movNotReachedView. The raw basketSync is passed on as well, not just the derived
                // boolean.
                val basketToCheckoutBtnModel = basketToCheckoutBtnUiModelFactory.createProgressBarModel(
                        displayBasket = displayBasket,
                        basketSync = basketUiModelFactoryParams.basketSync,
                        dispatchEvent = { dispatchHeaderAction(basketUiModelFactoryParams) },
                        logMovNotReached = { dispatchEmptyLog(basketUiModelFactoryParams) },
                        canShowProgressBarAnimation = basketUiModelFactoryParams.canShowProgressBarAnimation
                )

                // A basket without a substitution preference passes a null type. Clicks with a
                // null preference are ignored, so they send no OpenSubstitutionScreenEvent.
                val substitutionCardModel = substitutionCardUiModelFactory.createSubstitutionItem(
                        substitutionPreference = displayBasket.substitutionPreference?.type,
                        clickListener = { it?.let { preference -> dispatchSubstitutionCard(basketUiModelFactoryParams, preference) } })

                // Items receive the caller's dispatchUiEvent directly; createItemUiModels wraps it
                // separately for each listener.
                val itemUiModel = createItemUiModels(
                        displayBasket = displayBasket,
                        restaurantId = basketUiModelFactoryParams.restaurantId,
                        flags = basketUiModelFactoryParams.flag,
                        dispatchUiEvent = basketUiModelFactoryParams.dispatchUiEvent
                )

                // Summary taps dispatch OpenBasketAdjustmentMoreInfoEvent through
                // dispatchSummaryAction; both feature flags come from params.flag.
                val summaryUiModel = summaryUiModelFactory.create(
                        displaySummary = displayBasket.summary,
                        isBasketBottomSheetComposeNavEnabled = basketUiModelFactoryParams.flag.isBasketBottomSheetComposeNavEnabled,
                        otpPurchasable = basketUiModelFactoryParams.otpPurchasable,
                        isCashbackEnabled = basketUiModelFactoryParams.flag.isCashbackEnabled,
                        currency = displayBasket.currency,
                        dispatchEvent = { basketSubItem -> dispatchSummaryAction(basketUiModelFactoryParams, basketSubItem) })

                // The cross-sell model is null unless the basket's crossSellDisplayMode is NESTED.
                val crossSellModel = createCrossSellModel(
                        displayBasket = displayBasket,
                        isImagesDynamicAspectRatioFeatureEnabled = basketUiModelFactoryParams.flag.isImagesDynamicAspectRatioFeatureEnabled,
                        isBrandedCarouselOnTopFeatureEnabled = basketUiModelFactoryParams.flag.isBrandedCarouselOnTopFeatureEnabled,
                        crossSellDispatchUiEvent = basketUiModelFactoryParams.dispatchUiEvent
                )

                // Vouchers show only for a non-empty basket whose summary reports them. An empty
                // basket with vouchers available gives false.
                val showClaimedVouchers = !basketIsEmpty && displayBasket.summary.claimedVouchersAvailable
                val claimedVouchersUiModel = claimedVouchersUiModelFactory.make(showClaimedVouchers)

                // The add-more logging lambda captures the state computed above. Calling it later
                // logs addMoreClick only if the basket was empty when this model was built.
                return BasketUiModel(
                        state = state,
                        isBasketSync = isBasketSync,
                        bannerMessage = bannerType,
                        freeDeliveryRemainingAmount = purchaseAddedSummaryData,
                        serviceTypeToggleUiModel = serviceTypeToggleUiModel,
                        weldeTorDiscountToggleUiModel = weldeTorDiscountToggleModel,
                        basketToCheckoutBtnUiModel = basketToCheckoutBtnModel,
                        substitutionCardUiModel = substitutionCardModel,
                        itemUiModel = itemUiModel,
                        summaryUiModel = summaryUiModel,
                        crossSellContentUiModel = crossSellModel,
                        claimedVouchersUiModel = claimedVouchersUiModel,
                        logGetAddMoreItemsEventWhenEmpty = { logBasketState(state, basketUiModelFactoryParams) }
                )
        }
}
