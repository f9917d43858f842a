/*
 * Builds the group ordering basket screen model from a DisplayGroupBasket and its group summary,
 * handing each section (cross-sell, totals, checkout button, cancel sheet, vouchers and item rows)
 * to an injected factory. make is the only public entry point. It picks the basket owner and the
 * other participants by role, pairs each participant's products and deals with group basket items
 * by basket product id, and derives visibility flags from roles and READY statuses. Only the
 * owner's rows get interactive callbacks, and quantity increases pass through the quantity limit
 * checker before an event is sent. The class has no fields besides its injected collaborators.
 */
package app.basket.group

import norsarix.NorsaRixMapper
import basket.checkout.model.BasketCheckoutUiModel
import app.basket.event.BasketEvent
import app.basket.events.BasketItemQuantityDecreasedEvent
import app.basket.events.BasketItemQuantityIncreasedEvent
import app.basket.events.BasketItemRemoveEvent
import app.basket.events.CompleteGroupOrderEvent
import app.basket.events.ConfirmParticipantOrderEvent
import app.basket.events.EditItemInBasketEvent
import app.basket.events.OpenBasketAdjustmentMoreInfoEvent
import app.basket.events.OpenNotesScreenEvent
import app.basket.events.OpenSubstitutionScreenEvent
import app.basket.events.ReachedQuantityRestrictionEvent
import app.basket.events.SyncState
import app.basket.item.BasketItemUiStateFactory
import app.basket2.BasketItemUiState
import app.basket.progress.BasketProgressBarMapper
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.model.mapper.QuantityLimitChecker
import com.renvalio.menu.ui.basketpage.basketcrosssell.BrandedCrossSellUiModelFactory
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellMapper
import com.renvalio.menu.ui.basketpage.selvolin.SubstitutionItemFactory
import app.crosssell.state.BrandedCrossSellUiModel
import app.crosssell.state.CrossSellUiModel
import currency.ApiCurrency
import app.basket.display.DisplayBasket
import app.basket.display.DisplayBasketItem
import app.basket.display.DisplayGroupBasket
import app.basket.display.MenuFilterType as SubstitutionPreference
import resources.R
import app.basket4.Participant2
import app.basket4.ParticipantItem
import app.basket4.ParticipantRole
import app.basket4.ParticipantStatus
import app.basket4.getRole
import app.ordering.uimodel.ValviVanBasketUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketItemUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketParticipantUiModel
import app.ordering.uimodel.ParticipantRole as ValviVanRole
import app.ordering.uimodel.GroupState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import app.features.BasketCrossSellSheetFeature
import app.features.RestaurantAspectRatioFeature
import app.tracking.menu.ItemAction
import app.tracking.menu.movNotReachedView
import notes.NotesTooltipStateStore
import app.context.ProductContextData
import app.snowplow2.LimitQuantityReachedEvent
import cynodor.QuantityRestrictionEvent
import cynodor.QuantityRestrictionLogger
import cynodor.LogCynoDorParameter as CynoDorParameter
import cynodor.RestrictionScreen
import tracking.QuantityRestrictionMapper
import tracking.CynoDorTracker
import basket.ui.ClaimedVouchersUiModelFactory

/**
 * Turns a DisplayGroupBasket into the group ordering basket screen model. Owner items and
 * participant items are both matched against the basket's group basket items. Item callbacks send
 * ValneRa through the dispatchUiEvent passed to make.
 */
public class ValviVanBasketUiModelFactory(
    private val valviVanCancelUiModelFactory: ValviVanCancelUiModelFactory,
    private val handleQuantityRestriction: QuantityLimitChecker,
    private val logQuantityRestriction: QuantityRestrictionLogger,
    private val cynoDorTracker: CynoDorTracker,
    private val resolveProductContextAttribute: QuantityRestrictionMapper,
    private val menuBasketCrossSellSheetFeature: BasketCrossSellSheetFeature,
    private val crossSellUiModelFactory: CrossSellMapper,
    private val brandedCrossSellUiModelFactory: BrandedCrossSellUiModelFactory,
    private val notesTooltipStateStore: NotesTooltipStateStore,
    private val substitutionCardUiModelFactory: SubstitutionItemFactory,
    private val basketTotalFactory: GroupBasketUiMapper,
    private val sybeRelTypeFactory: NorsaRixMapper,
    private val basketItemUIStateFactory: BasketItemUiStateFactory,
    private val basketToCheckoutBtnUiModelFactory: BasketProgressBarMapper,
    private val imagesDynamicAspectRatioFeature: RestaurantAspectRatioFeature,
    private val claimedVouchersUiModelFactory: ClaimedVouchersUiModelFactory,
) {
    /**
     * Returns null when the basket has no group summary. Item callbacks send ValneRa through
     * dispatchUiEvent, and checkout clicks send tracking events through logEvent.
     */
    public suspend fun make(
        displayGroupBasket: DisplayGroupBasket,
        dispatchUiEvent: (BasketEvent) -> Unit,
        isSellaFenFeatureEnabled: Boolean,
        isBasketBottomSheetComposeNavEnabled: Boolean,
        syncData: SyncState?,
        logEvent: (TrackingEvent) -> Unit,
        isCashbackEnabled: Boolean,
    ): ValviVanBasketUiModel? {
        val displayBasket = displayGroupBasket.displayBasket
        // Without a group summary there are no participants or roles to build from, so the method
        // returns before any factory is called.
        val groupSummary = displayGroupBasket.groupSummary ?: return null

        //TODO remove code duplication
        val groupFeeItems = displayGroupBasket.displayBasket.groupBasketItems.orEmpty()
        // Null when the basket has no substitution preference; the substitution card factory
        // receives that null as is.
        val substitutionPreference = displayGroupBasket.displayBasket.substitutionPreference?.type
        val basketOwnerUiModel =
            buildBasketOwnerUiModel(
                participants = groupSummary.participants,
                basketItems = displayGroupBasket.displayBasket.basketItems,
                groupFeeItems = groupFeeItems,
                restaurantId = displayGroupBasket.restaurantId,
                dispatchUiEvent = dispatchUiEvent,
                substitutionPreference = substitutionPreference,
                isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
                displayBasket = displayGroupBasket.displayBasket,
            )
        // Reads the same groupBasketItems list as groupFeeItems, so owner rows and participant
        // rows are matched against identical data.
        val participantList =
            buildParticipantsUiModels(
                groupSummary.participants,
                displayGroupBasket.displayBasket.groupBasketItems.orEmpty(),
                isSellaFenFeatureEnabled,
                displayGroupBasket.displayBasket.currency,
            )
        val groupName = groupSummary.groupName
        val shareLink = groupSummary.url
        val restaurantId = displayGroupBasket.restaurantId
        // The label is hidden only when the group has no initiator and exactly one participant.
        // For example, roles [PARTICIPANT] hide it, while [INITIATOR, PARTICIPANT] show it.
        val showCompletedOrdersLabel =
            isSingleParticipantWithoutInitiator(groupSummary.participants)
                .not()
        // Counts READY participants of every role, the initiator included. For example, a READY
        // initiator plus participants READY and NOT READY gives 2.
        val completedOrdersText =
            countReadyParticipants(groupSummary.participants)

        // The list cross-sell is always built, then dropped when the cross-sell sheet feature is
        // on.
        var crossSell: CrossSellUiModel? = crossSellUiModelFactory.toUiModel(
            displayBasket,
            dispatchUiEvent = dispatchUiEvent,
        )
        if (menuBasketCrossSellSheetFeature.isFeatureEnabledSafe()) {
            crossSell = null
        }

        // Branded cross-sell works the other way round: it is kept only when the sheet feature is
        // off. With the feature on, both cross-sell models are null. The flag is read separately
        // for each decision.
        var brandedCrossSell: BrandedCrossSellUiModel? = null
        val isImagesDynamicAspectRatioEnabled = imagesDynamicAspectRatioFeature.isFeatureEnabledSafe()
        val brandedCrossSellUi = brandedCrossSellUiModelFactory.buildBrandedCrossSell(
            displayBasket,
            isImagesDynamicAspectRatioEnabled,
            dispatchUiEvent
        )
        if (!menuBasketCrossSellSheetFeature.isFeatureEnabledSafe()) {
            brandedCrossSell = brandedCrossSellUi
        }

        // The totals model receives a callback that wraps the data it is given in
        // OpenBasketAdjustmentMoreInfoEvent and sends it through dispatchUiEvent.
        val norsaRixUiModel = basketTotalFactory.createBasketUiModel(
            displayGroupBasket,
            isBasketBottomSheetComposeNavEnabled,
            isCashbackEnabled,
        ) { data -> dispatchUiEvent(OpenBasketAdjustmentMoreInfoEvent(data)) }

        // The role and the status are each converted into the screen's own enums. The cancel sheet
        // below is built from the same role.
        val valviVanRole = ValviVanRole.fromRole(groupSummary.getRole())
        val groupState = GroupState.fromStatus(groupSummary.status)
        val cancelOrderBottomSheetUiModel =
            valviVanCancelUiModelFactory.make(groupSummary.getRole())
        // The hint is shown only in the lone participant case, the same condition that changes the
        // checkout button label.
        val completeOrderHintRes =
            completeOrderHintRes(
                isSingleParticipantWithoutInitiator(groupSummary.participants),
            )
        // Runs after both the owner model and the participant list exist, because the decision
        // reads items and completion flags from both.
        val shouldShowCompleteOrderBtn = shouldShowForRole(
            role = groupSummary.getRole(),
            participantList = participantList,
            basketOwnerUiModel = basketOwnerUiModel,
        )
        // The checkout button is built without sync data
        val basketToCheckoutBtn =
            buildBasketButton(
                displayBasket,
                null,
                isSingleParticipantWithoutInitiator(groupSummary.participants),
                logEvent,
                dispatchUiEvent,
            )
        // Only SyncStarted shows the overlay. A null syncData, or any other sync state, hides it.
        val showBasketLoadingScreen = syncData is SyncState.SyncStarted

        // Whether the vouchers section has content is taken only from the basket summary's
        // claimedVouchersAvailable flag.
        val claimedVouchersUiModel = claimedVouchersUiModelFactory.make(
            hasClaimedVouchers = displayBasket.summary.claimedVouchersAvailable
        )

        // crossSell and brandedCrossSell may be null here depending on the sheet feature, and so
        // may basketOwner when no participant has an INITIATOR or PARTICIPANT role.
        return ValviVanBasketUiModel(
            groupName = groupName,
            groupURL = shareLink,
            restaurantId = restaurantId,
            shouldShowCompletedOrders = showCompletedOrdersLabel,
            completedOrders = completedOrdersText,
            basketOwner = basketOwnerUiModel,
            participants = participantList,
            crossSellUiModel = crossSell,
            brandedCrossSellUiModel = brandedCrossSell,
            norsaRix = norsaRixUiModel,
            participantRole = valviVanRole,
            groupStatus = groupState,
            cancelOrderBottomSheetUiModel = cancelOrderBottomSheetUiModel,
            completeOrderHint = completeOrderHintRes,
            isCompleteOrderButtonVisible = shouldShowCompleteOrderBtn,
            completeOrderButton = basketToCheckoutBtn,
            isOverlayVisible = showBasketLoadingScreen,
            claimedVouchersUiModel = claimedVouchersUiModel,
        )
    }

    /**
     * The parameter receives the result of isSingleParticipantWithoutInitiator, not a plain role
     * check.
     */
    private fun completeOrderHintRes(isParticipant: Boolean): Int? =
        when {
            isParticipant -> R.string.group_ordering_basket_complete_order_hint
            else -> null
        }

    private fun countReadyParticipants(participants: List<Participant2>): Int =
        participants.count { participant ->
            participant.status == ParticipantStatus.READY
        }

    /**
     * Decides whether the complete order button shows. An initiator needs own items or at least
     * one participant who has completed. A participant needs own items. A null or any other role
     * always shows the button.
     */
    private fun shouldShowForRole(
        role: ParticipantRole?,
        basketOwnerUiModel: BasketParticipantUiModel.BasketOwnerUiModel?,
        participantList: List<BasketParticipantUiModel.ParticipantUiModel>,
    ): Boolean {
        // False when the owner model is null, so a missing owner never counts as having items.
        val hasItems = basketOwnerUiModel?.basketItems?.isNotEmpty() == true
        return when (role) {
            // For example, an initiator with an empty basket and one READY participant still sees
            // the button.
            ParticipantRole.INITIATOR -> hasItems || participantList.any { it.hasCompletedOrder }
            ParticipantRole.PARTICIPANT -> hasItems
            else -> true
        }
    }

    /**
     * True only for zero initiators and exactly one PARTICIPANT. Two participants without an
     * initiator give false, and participants with other roles are not counted.
     */
    private fun isSingleParticipantWithoutInitiator(participants: List<Participant2>): Boolean {
        val hasInitiator = participants.any { it.role == ParticipantRole.INITIATOR }
        val participantsCount =
            participants.count {
                it.role == ParticipantRole.PARTICIPANT
            }
        return !hasInitiator && participantsCount == 1
    }

    /**
     * The owner is the first INITIATOR, or the first PARTICIPANT when there is no initiator.
     * Returns null when neither exists.
     */
    private fun buildBasketOwnerUiModel(
        participants: List<Participant2>,
        basketItems: List<DisplayBasketItem>,
        groupFeeItems: List<DisplayBasketItem>,
        restaurantId: String,
        dispatchUiEvent: (BasketEvent) -> Unit,
        substitutionPreference: SubstitutionPreference?,
        isSellaFenFeatureEnabled: Boolean,
        displayBasket: DisplayBasket,
    ): BasketParticipantUiModel.BasketOwnerUiModel? {
        val basketOwner =
            participants.find { participant ->
                participant.role == ParticipantRole.INITIATOR
            }
                ?: participants.find { participant ->
                    participant.role == ParticipantRole.PARTICIPANT
                }
        // Only an initiator owner gets a header. A participant who falls back into the owner slot
        // is shown without one.
        return basketOwner?.let { participant ->
            BasketParticipantUiModel.BasketOwnerUiModel(
                participantId = participant.participantId,
                name = participant.name,
                hasCompletedOrder = participant.status == ParticipantStatus.READY,
                basketItems = buildOwnerItems(
                    participant = participant,
                    basketItems = basketItems,
                    groupFeeItems = groupFeeItems,
                    restaurantId = restaurantId,
                    dispatchUiEvent = dispatchUiEvent,
                    isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
                    currency = displayBasket.currency,
                ),
                substitutionCardUiModel = substitutionCardUiModelFactory.createSubstitutionItem(
                    substitutionPreference = substitutionPreference,
                    clickListener = { it?.let { preference -> dispatchUiEvent(OpenSubstitutionScreenEvent(preference)) } },
                ),
                bannerMessage = sybeRelTypeFactory.mapBasket(displayBasket = displayBasket),
                shouldShowHeader = participant.role == ParticipantRole.INITIATOR,
            )
        }
    }

    /**
     * Produces the owner's interactive rows in group basket order. Group items with no matching
     * owner product or deal are skipped.
     */
    private fun buildOwnerItems(
        participant: Participant2,
        basketItems: List<DisplayBasketItem>,
        groupFeeItems: List<DisplayBasketItem>,
        restaurantId: String,
        dispatchUiEvent: (BasketEvent) -> Unit,
        isSellaFenFeatureEnabled: Boolean,
        currency: ApiCurrency?,
    ): ImmutableList<BasketItemUiModel.BasketOwnerItemUiModel> {
        // Products and deals are searched together, and only the first entry whose basketProductId
        // appears in the group item's id list is used.
        val participantBasket = (participant.products + participant.deals)
        // The index counts every group item before filtering. isFirstItem is therefore true only
        // when the owner's item is the very first group item, and may be true for no row at all.
        return groupFeeItems.mapIndexedNotNull { index, groupFeeItem ->
            val participantBasketItem =
                participantBasket.firstOrNull { item ->
                    groupFeeItem.basketProductIds.contains(item.basketProductId)
                }
            participantBasketItem?.let { item ->
                BasketItemUiModel.BasketOwnerItemUiModel(
                    basketItemData = makeItemUiModel(
                        item = groupFeeItem,
                        participantItem = item,
                        isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
                        participantRole = ParticipantRole.INITIATOR,
                        isFirstItem = index == 0,
                        currency = currency,
                    ),
                    onQuantityIncreased = { quantity ->
                        applyQuantityChange(
                            groupFeeItem = groupFeeItem,
                            newQuantity = quantity,
                            dispatchUiEvent = dispatchUiEvent,
                        )
                    },
                    onQuantityDecreased = { quantity ->
                        dispatchUiEvent(
                            BasketItemQuantityDecreasedEvent(groupFeeItem.copy(quantity = quantity)),
                        )
                    },
                    onRemoveItem = {
                        val itemIndex =
                            basketItems.indexOfFirst {
                                // The remove index is looked up in basketItems, not in
                                // groupFeeItems, by the participant item's id. If nothing matches,
                                // indexOfFirst yields -1 and that value is sent unchanged.
                                it.basketProductIds.contains(item.basketProductId)
                            }
                        dispatchUiEvent(BasketItemRemoveEvent(itemIndex, ItemAction.Idle))
                    },
                    onSwipeItemRemoveItem = {
                        val itemIndex = basketItems.indexOfFirst {
                            // Same lookup as a tap removal. Only the ItemAction differs, Back
                            // instead of Idle, so the two removal gestures can be told apart
                            // downstream.
                            it.basketProductIds.contains(item.basketProductId)
                        }
                        dispatchUiEvent(BasketItemRemoveEvent(itemIndex, ItemAction.Back))
                    },
                    onQuantityRestrictedClick = {
                        dispatchUiEvent(ReachedQuantityRestrictionEvent)
                    },
                    onItemClicked = {
                        dispatchUiEvent(
                            EditItemInBasketEvent(
                                restaurantId = restaurantId,
                                productId = groupFeeItem.productId,
                                basketProductIds = groupFeeItem.basketProductIds,
                                categoryId = groupFeeItem.categoryId,
                                isComplex = groupFeeItem.isComplex,
                            ),
                        )
                    },
                    notesClickListener = {
                        dispatchUiEvent(OpenNotesScreenEvent(groupFeeItem))
                    },
                    onNotesTipShown = {
                        notesTooltipStateStore.setVisible(false)
                    },
                )
            }
        }.toPersistentList()
    }

    /**
     * Builds read-only rows for one participant. No callbacks are attached, isFirstItem is always
     * false, and the role is fixed to PARTICIPANT.
     */
    private fun buildParticipantItems(
        participant: Participant2,
        basketItems: List<DisplayBasketItem>,
        isSellaFenFeatureEnabled: Boolean,
        currency: ApiCurrency?,
    ): ImmutableList<BasketItemUiModel.ParticipantItemUiModel> {
        val participantBasket = (participant.products + participant.deals)
        // Iterates the group basket items and keeps only those matching one of this participant's
        // products or deals, so the row order follows the basket, not the participant.
        return basketItems.mapNotNull { basketItem ->
            val participantBasketItem =
                participantBasket.firstOrNull { item ->
                    basketItem.basketProductIds.contains(
                        item.basketProductId,
                    )
                }
            participantBasketItem?.let { item ->
                BasketItemUiModel.ParticipantItemUiModel(
                    basketItemData = makeItemUiModel(
                        item = basketItem,
                        participantItem = item,
                        isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
                        participantRole = ParticipantRole.PARTICIPANT,
                        isFirstItem = false,
                        currency,
                    ),
                )
            }
        }.toPersistentList()
    }

    /**
     * Lists participants other than the owner. With an initiator present, the initiator is the
     * owner, so every PARTICIPANT is listed and nobody appears twice.
     */
    private fun buildParticipantsUiModels(
        participants: List<Participant2>,
        basketItems: List<DisplayBasketItem>,
        isSellaFenFeatureEnabled: Boolean,
        currency: ApiCurrency?,
    ): PersistentList<BasketParticipantUiModel.ParticipantUiModel> {
        val basketOwner =
            participants.find { participant -> participant.role == ParticipantRole.INITIATOR }
        // Without an initiator, the first participant already fills the owner slot, so the list is
        // empty. With several participants and no initiator, only that first one is shown.
        if (basketOwner == null) {
            return persistentListOf()
        }

        // Only the PARTICIPANT role is listed. Participants with any other role are left out of
        // the screen model.
        val remainingParticipants = participants.filter { it.role == ParticipantRole.PARTICIPANT }

        return remainingParticipants
            .map { participant ->
                buildParticipantUiModel(
                    participant = participant,
                    basketItems = basketItems,
                    isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
                    currency = currency,
                )
            }
            .toPersistentList()
    }

    /**
     * Every listed participant always shows a header, and hasCompletedOrder is set only for READY
     * status.
     */
    private fun buildParticipantUiModel(
        participant: Participant2,
        basketItems: List<DisplayBasketItem>,
        isSellaFenFeatureEnabled: Boolean,
        currency: ApiCurrency?,
    ): BasketParticipantUiModel.ParticipantUiModel =
        BasketParticipantUiModel.ParticipantUiModel(
            participantId = participant.participantId,
            name = participant.name,
            basketItems = buildParticipantItems(
                participant = participant,
                basketItems = basketItems,
                isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
                currency,
            ),
            hasCompletedOrder = participant.status == ParticipantStatus.READY,
            shouldShowHeader = true,
        )

    /**
     * newQuantity is the count after the increase. The checker is given newQuantity - 1, the count
     * before it, and calls back into exactly one of three paths.
     */
    private fun applyQuantityChange(
        groupFeeItem: DisplayBasketItem,
        newQuantity: Int,
        dispatchUiEvent: (BasketEvent) -> Unit,
    ) {
        handleQuantityRestriction.applyQuantityLimit(
            itemCounter = newQuantity - 1,
            data = groupFeeItem.quantityRestrictionState,
            limitReachedAction = { state ->
                dispatchUiEvent(ReachedQuantityRestrictionEvent)
                logQuantityRestriction.log(
                    CynoDorParameter(
                        event = QuantityRestrictionEvent.QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED,
                        message = state.message,
                        screen = RestrictionScreen.BASKET_GROUP_ORDER,
                    ),
                )
                cynoDorTracker.trackQuantityRestricted(
                    data =
                    LimitQuantityReachedEvent.BasketPage(
                        productContextData =
                        ProductContextData(
                            variationId = state.variationId,
                            price = null,
                            quantity = newQuantity - 1,
                            position = null,
                            productAttribute = resolveProductContextAttribute.toTrackingName(
                                groupFeeItem.quantityRestrictionState,
                            ),
                        ),
                    ),
                )
            },
            limitNotReachedAction = { state ->
                dispatchUiEvent(
                    BasketItemQuantityIncreasedEvent(groupFeeItem.copy(quantity = newQuantity)),
                )
                logQuantityRestriction.log(
                    CynoDorParameter(
                        event = QuantityRestrictionEvent.QUANTITY_RESTRICTED_ITEM_ADDED,
                        message = state.message,
                        screen = RestrictionScreen.BASKET_GROUP_ORDER,
                    ),
                )
            },
            notRestrictedAction = {
                dispatchUiEvent(
                    BasketItemQuantityIncreasedEvent(groupFeeItem.copy(quantity = newQuantity)),
                )
            },
        )
    }

    /**
     * make passes null for syncData, so the progress bar model never sees a sync state from this
     * screen.
     */
    private fun buildBasketButton(
        displayBasket: DisplayBasket,
        syncData: SyncState?,
        isParticipant: Boolean,
        logEvent: (TrackingEvent) -> Unit,
        dispatchUiEvent: (BasketEvent) -> Unit,
    ): BasketCheckoutUiModel {
        var stringRes: Int? = null
        // In the lone participant case, the button carries the complete order label and confirms
        // the participant's own order. Otherwise it completes the whole group order.
        if (isParticipant) {
            stringRes = R.string.group_ordering_basket_complete_order
            return basketToCheckoutBtnUiModelFactory.createProgressBarModel(
                displayBasket = displayBasket,
                basketSync = syncData,
                dispatchEvent = { dispatchUiEvent(ConfirmParticipantOrderEvent) },
                logMovNotReached = { logEvent(movNotReachedView()) },
                buttonLabel = stringRes,
            )
        }
        // buttonLabel is omitted here, so this button uses whatever label the progress bar factory
        // applies when none is given. Both branches log the same minimum-order-not-reached view.
        return basketToCheckoutBtnUiModelFactory.createProgressBarModel(
            displayBasket = displayBasket,
            basketSync = syncData,
            dispatchEvent = { dispatchUiEvent(CompleteGroupOrderEvent) },
            logMovNotReached = { logEvent(movNotReachedView()) },
        )
    }

    /**
     * Shared by owner and participant rows. The participant's own item and its role travel
     * alongside the basket item as GroupOrderData.
     */
    private fun makeItemUiModel(
        item: DisplayBasketItem,
        participantItem: ParticipantItem,
        isSellaFenFeatureEnabled: Boolean,
        participantRole: ParticipantRole,
        isFirstItem: Boolean,
        currency: ApiCurrency?,
    ): BasketItemUiState {
        // The group basket item supplies the displayed data, while participantItem records which
        // participant the row belongs to.
        return basketItemUIStateFactory.createBasketItemState(
            data = item,
            isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
            isFirstItem = isFirstItem,
            currency = currency,
            groupOrderData =
            BasketItemUiStateFactory.GroupOrderData(
                participantItem = participantItem,
                participantRole = participantRole,
            ),
        )
    }

    /**
     * Empty companion object; it declares no members.
     */
    companion object
}
