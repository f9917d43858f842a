/*
 * Turns basket states and menu API errors into the UiEvent the menu screen should show, or null
 * when nothing should be shown. mapBasketError switches on the BasketState subtype. Some branches
 * depend on whether the basket was being edited, and others pass the location, participant role,
 * restaurant name or initiator name to small private helpers. The only state the class holds is
 * the quantity-restriction logger, which is called as a side effect when a quantity violation is
 * mapped. mapMenuError is independent and maps each ApiError2 to a SyncFailure on the MENU tab.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.BasketEmptyLocation
import app.basket.display.DisplayTab
import app.basket.display.DoesNotDeliverToLocation
import app.basket.display.EditBasket
import app.basket.display.EditBasketMaxSizeReached
import app.basket.display.EditBasketNoInternet
import app.basket.display.GroupOrderInProgress
import app.basket.display.GroupOrderIsNotAvailable
import app.basket.display.GroupOrderItemUnavailable
import app.basket.display.GroupOrderLimitReached
import app.basket.display.ItemQuantityRestrictionViolation
import app.basket.display.LocationInfo
import app.basket.display.SyncFailure
import app.basket.display.UiEvent
import app.basket4.ParticipantRole
import app.domain.FulfilmentMethod
import app.order.GroupingMode
import com.renvalio.basketapi.repository.BasketState
import logging.LogLevel
import menu.repository.ApiError2
import cynodor.QuantityRestrictionEvent
import cynodor.QuantityRestrictionLogger
import cynodor.LogCynoDorParameter

/**
 * Maps domain errors to menu UI Events.
 */
class MenuErrorMapper(
    private val logQuantityRestriction: QuantityRestrictionLogger,
) {

    /**
     * Joins street, areaId and city with ", " and drops blank parts; for example street "1 High
     * St", areaId "" and city "Leeds" give "1 High St, Leeds". A blank street yields "" even when
     * the area and city are present.
     */
    private fun formatAddress(locationInfo: LocationInfo): String {
        // A null address gives an empty string rather than failing.
        locationInfo.address ?: return ""

        return if (locationInfo.address.street.isBlank()) {
            ""
        } else {
            listOf(
                locationInfo.address.street,
                locationInfo.areaId,
                locationInfo.address.city,
            )
                .filter { !it.isBlank() }
                .joinToString(separator = ", ")
        }
    }

    private fun formatLocation(locationInfo: LocationInfo): String {
        return formatAddress(locationInfo)
    }

    /**
     * The location counts as missing when the info itself or its geoLocation is null, so an
     * address without geoLocation still counts as missing.
     */
    private fun isLocationMissing(locationInfo: LocationInfo?): Boolean {
        return locationInfo?.geoLocation == null
    }

    /**
     * With no usable location the user is asked to pick one; otherwise the event reports that the
     * restaurant does not deliver to the formatted address.
     */
    private fun mapLocationError(
        locationInfo: LocationInfo?,
        serviceTypesAvailable: List<FulfilmentMethod>,
    ): UiEvent {
        return when {
            isLocationMissing(locationInfo) ->
                BasketEmptyLocation(serviceTypesAvailable)

            else -> DoesNotDeliverToLocation(
                formatLocation(locationInfo!!), serviceTypesAvailable,
            )
        }
    }

    /**
     * Yields a GroupOrderInProgress event only when both the role and the restaurant name are
     * known; if either is null, no event is shown.
     */
    private fun mapParticipantError(
        participantRole: ParticipantRole?,
        restaurantName: String?,
    ): UiEvent? {
        return when {
            participantRole != null && restaurantName != null -> GroupOrderInProgress(
                participantRole,
                restaurantName,
            )

            else -> null
        }
    }

    /**
     * Only GROUP mode produces an event; every other mode, and null, maps to no event.
     */
    private fun mapBasketModeError(basketMode: GroupingMode?): UiEvent? {
        if (basketMode == GroupingMode.GROUP) {
            return GroupOrderIsNotAvailable
        }
        return null
    }

    /**
     * A null role falls back to INITIATOR; both branches pass the same limit value and differ only
     * in the role.
     */
    private fun mapInitiatorError(
        initiatorName: String,
        participantRole: ParticipantRole?,
    ): UiEvent {
        return when (participantRole) {
            null -> GroupOrderLimitReached(
                100 - 1,
                initiatorName,
                ParticipantRole.INITIATOR,
            )

            else -> GroupOrderLimitReached(
                100 - 1,
                initiatorName,
                participantRole,
            )
        }
    }

    private fun mapItemError(itemName: String): UiEvent {
        return GroupOrderItemUnavailable(itemName)
    }

    /**
     * Uses the same missing-location test as mapLocationError, but a basket that has a location
     * maps to the generic EditBasket event instead of a delivery error.
     */
    private fun mapLocationRestriction(
        locationInfo: LocationInfo?,
        serviceTypesAvailable: List<FulfilmentMethod>,
    ): UiEvent {
        return when {
            isLocationMissing(locationInfo) ->
                BasketEmptyLocation(serviceTypesAvailable)

            else -> EditBasket
        }
    }

    /**
     * Logs at ERROR level with only the first restricted group id, which is null for an empty
     * list, while the returned event carries the whole list.
     */
    private fun mapQuantityRestrictedError(restrictedGroupIds: List<String>): UiEvent {
        logQuantityRestriction.log(
            parameter = LogCynoDorParameter(
                event = QuantityRestrictionEvent.QUANTITY_RESTRICTED_ITEM_ERROR,
                restrictedGroupId = restrictedGroupIds.firstOrNull(),
            ),
            logType = LogLevel.ERROR,
        )

        return ItemQuantityRestrictionViolation(
            restrictedGroupIds = restrictedGroupIds,
        )
    }

    /**
     * Maps a domain error to Presentation layer menu error model.
     *
     * @param basketError domain error object
     * @param editingBasket whether the error happened while editing the basket
     * @param locationInfo basket delivery location
     * @param restaurantName current restaurant name
     * @param participantRole group order role of the current user
     * @param initiatorName initiator user name
     * @param serviceTypesAvailable a list of service types available at basket location
     *
     * @return menu error to be propagated to presentation layer
     */
    fun mapBasketError(
        basketError: BasketState,
        editingBasket: Boolean = true,
        locationInfo: LocationInfo?,
        restaurantName: String? = null,
        participantRole: ParticipantRole? = null,
        initiatorName: String? = null,
        serviceTypesAvailable: List<FulfilmentMethod> = emptyList(),
    ): UiEvent? {
        // The when is an expression with no else, so it must cover every BasketState subtype, and
        // adding a subtype means adding a branch here. A null return means no UI event.
        return when (basketError) {
            is BasketState.HttpError -> {
                // While editing, an HTTP failure becomes the generic edit error; otherwise it
                // becomes a basket-tab sync failure carrying the status code.
                when {
                    editingBasket -> EditBasket
                    !editingBasket -> SyncFailure.Http(
                        DisplayTab.BASKET,
                        basketError.code,
                    )

                    else -> null
                }
            }

            is BasketState.BasketDoesNotExist -> {
                when {
                    // BasketDoesNotExist is shown as a connectivity problem, either as the
                    // no-internet edit event or as a connection sync failure on the basket tab.
                    editingBasket -> EditBasketNoInternet
                    !editingBasket -> SyncFailure.Connection(DisplayTab.BASKET)
                    else -> null
                }
            }

            is BasketState.EmptyBasketState -> {
                when {
                    // An empty basket produces an event only while editing; during a sync it is
                    // silent.
                    editingBasket -> EditBasket
                    !editingBasket -> null
                    else -> null
                }
            }

            is BasketState.UnsupportedState -> {
                when {
                    // Outside editing, an unsupported state becomes an unknown sync failure on the
                    // basket tab.
                    editingBasket -> EditBasket
                    !editingBasket -> SyncFailure.Unknown(DisplayTab.BASKET)
                    else -> null
                }
            }

            is BasketState.ExpiredState -> EditBasketMaxSizeReached

            is BasketState.EmptyState ->
                mapLocationError(locationInfo, serviceTypesAvailable)

            is BasketState.NotFoundState ->
                mapLocationRestriction(locationInfo, serviceTypesAvailable)

            is BasketState.ClosedState -> SyncFailure.RefreshRequired(
                DisplayTab.BASKET,
            )

            is BasketState.RetryState ->
                mapParticipantError(participantRole, restaurantName)

            is BasketState.ReadyState, is BasketState.CheckoutState, is BasketState.SavingState ->
                GroupOrderIsNotAvailable

            is BasketState.ModeMismatchState -> mapBasketModeError(basketError.basketMode)

            is BasketState.OfflineState ->
                mapInitiatorError(initiatorName.orEmpty(), participantRole)

            is BasketState.UnknownErrorState ->
                mapItemError(basketError.message)

            is BasketState.QuantityRestrictionViolation ->
                mapQuantityRestrictedError(basketError.restrictedGroupIds)

            is BasketState.TimeoutState, is BasketState.LoadingState -> null

            is BasketState.LockedState ->
                mapParticipantError(participantRole, restaurantName)
        }
    }

    /**
     * Maps domain error to Presentation layer model.
     */
    fun mapMenuError(menuError: ApiError2): UiEvent {
        // Every ApiError2 subtype maps to a non-null SyncFailure on the MENU tab; only HTTP errors
        // carry the status code.
        return when (menuError) {
            is ApiError2.HttpError ->
                SyncFailure.Http(DisplayTab.MENU, menuError.code)

            is ApiError2.NetworkError ->
                SyncFailure.Connection(DisplayTab.MENU)

            is ApiError2.UnexpectedError ->
                SyncFailure.Unknown(DisplayTab.MENU)
        }
    }
}
