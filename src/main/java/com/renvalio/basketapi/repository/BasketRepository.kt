package com.renvalio.basketapi.repository

import app.basket.AddDeal
import app.basket.AddProduct
import app.basket.BasketDealModel
import app.basket.BasketProductModel
import app.basket.CreateBasket
import app.basket.DealActions
import app.basket.DeleteBasketsRequest
import app.basket.PatchBasket
import app.basket.PatchParticipant
import app.basket.ProductActions
import app.basket.Remove
import app.basket.UpdateBasket
import app.basket.defaultConsent
import app.basket4.ActiveBasketsResponse
import app.basket4.Basket
import app.basket4.DeleteBasketsResponse
import app.config2.CountryCode
import app.config2.locale
import app.config2.tenant
import app.geocoding.GeoLocation
import app.order.GroupingMode
import app.order.Location
import app.order.OrderDetails
import app.order.PreferredFulfilment
import arrow.core.Either
import basket.core.BasketStateHolder
import basket.core.BasketState as CurrentBasketState
import basket.core.BasketTiming
import com.renvalio.basketapi.network.api.BasketService
import com.renvalio.basketapi.network.api.TopUpOrderService
import com.renvalio.basketapi.network.model.request.TopUpBasketRequest
import com.renvalio.basketapi.network.model.response.TopUpBasketResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.time.Clock
import java.util.Currency
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import result.Result
import result.map
import retrofit2.Response

/**
 * The basket of the basket API (one per restaurant, menu group and service type), kept on the
 * server. Every change returns the whole updated basket, which is also published to
 * [basketStateHolder]; the current basket's id and menu are remembered in [basketCacheRepository].
 * Failures come back as the error states of [BasketState].
 */
class BasketRepository internal constructor(
    private val basketService: BasketService,
    private val topUpOrderService: TopUpOrderService,
    private val basketCacheRepository: BasketCacheRepository,
    internal val basketStateHolder: BasketStateHolder,
    private val countryCode: CountryCode,
    private val clock: Clock,
) {

    private val acceptLanguage: String
        get() = countryCode.locale.toLanguageTag()

    private val targetCurrency: String
        get() = Currency.getInstance(countryCode.locale).currencyCode

    private fun now(): String = clock.instant().toString()

    /**
     * Runs one basket API call. A 2xx reply with a body is a success; any other reply or failure
     * is mapped to its error state.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<BasketState, T> =
        try {
            val response = request()
            val body = response.body()
            if (response.isSuccessful && body != null) Result.Success(body) else Result.Error(httpErrorState(response.code()))
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (timeout: SocketTimeoutException) {
            Result.Error(BasketState.TimeoutState)
        } catch (io: IOException) {
            Result.Error(BasketState.OfflineState)
        } catch (error: Exception) {
            Result.Error(BasketState.RetryState)
        }

    private fun httpErrorState(code: Int): BasketState = when (code) {
        404 -> BasketState.NotFoundState
        410 -> BasketState.ExpiredState
        423 -> BasketState.LockedState
        else -> BasketState.HttpError(code)
    }

    /**
     * A fetched or changed basket becomes the app's current basket.
     */
    private suspend fun publish(result: Result<BasketState, Basket>): Result<BasketState, Basket> {
        if (result is Result.Success) {
            val basket = result.value
            basketCacheRepository.saveCurrentBasketDetails(
                basketId = basket.basketId,
                restaurantSeoName = basket.restaurantSeoName.orEmpty(),
                serviceType = basket.serviceType,
                menuGroupId = basket.menuGroupId,
                valviVanId = basket.groupSummary?.groupSummaryId ?: basketCacheRepository.getBasketMetaData().valviVanId,
            )
            basketStateHolder.setState(CurrentBasketState.Value(basket))
        }
        return result
    }

    private fun <T> Result<BasketState, T>.toEither(): Either<BasketState, T> = when (this) {
        is Result.Success -> Either.Right(value)
        is Result.Error -> Either.Left(value)
    }

    private suspend fun currentBasketId(): String? = basketCacheRepository.getBasketMetaData().basketId

    /** Changes of the current basket go one at a time, so the basket published last is the one the last change returned. */
    private val currentBasketChanges = Mutex()

    private suspend fun withCurrentBasket(
        groupingMode: GroupingMode? = null,
        block: suspend (String) -> Result<BasketState, Basket>,
    ): Result<BasketState, Basket> = currentBasketChanges.withLock {
        val basketId = currentBasketId() ?: return Result.Error(BasketState.BasketDoesNotExist(groupingMode))
        publish(block(basketId))
    }

    private suspend fun update(basketId: String, update: UpdateBasket): Result<BasketState, Basket> = call {
        basketService.updateBasket(basketId, update, acceptLanguage, null, null, null, targetCurrency)
    }

    private suspend fun patch(basketId: String, patches: List<PatchBasket>): Result<BasketState, Basket> = call {
        basketService.patchBasket(basketId, patches, null, null, null, targetCurrency)
    }

    private suspend fun patchMe(patches: List<PatchParticipant>): Result<BasketState, Basket> =
        withCurrentBasket { basketId -> call { basketService.patchParticipant(basketId, patches, true, targetCurrency) } }

    /**
     * The current basket, fetched again from the server.
     */
    suspend fun getBasket(groupingMode: GroupingMode): Either<BasketState, Basket> =
        withCurrentBasket(groupingMode) { basketId ->
            call { basketService.getBasket(basketId, acceptLanguage, null, null, null, targetCurrency) }
        }.toEither()

    suspend fun getBasket(): Result<BasketState, Basket> = withCurrentBasket(basketCacheRepository.getCurrentBasketType()) { basketId ->
        call { basketService.getBasket(basketId, acceptLanguage, null, null, null, targetCurrency) }
    }

    suspend fun getBasketById(basketId: String): Result<BasketState, Basket> = publish(
        call { basketService.getBasket(basketId, acceptLanguage, null, null, null, targetCurrency) }
    )

    /**
     * Joins the group basket [groupOrderId] as a participant; the joined basket becomes current.
     */
    suspend fun getGroupBasket(groupOrderId: String, restaurantSeoName: String): Result<BasketState, Basket> = publish(
        call { basketService.joinGroupBasket(groupOrderId, acceptLanguage, targetCurrency) }
    )

    /**
     * Adds products and deals (and removes the given basket lines) in the current basket when it
     * is for this restaurant, menu group and service type; otherwise creates a new basket with them.
     */
    suspend fun addItemFromDetails(
        restaurantSeoName: String,
        menuGroupId: String,
        serviceType: String,
        areaId: String,
        geoLocation: GeoLocation?,
        products: List<AddProduct>,
        deals: List<AddDeal>,
        basketProductIdsToRemove: List<String>,
        basketDealProductIdsToRemove: List<String>,
        sourceTag: String,
        mode: GroupingMode,
        isCertifiedPharmacy: Boolean,
        selectedFulfilment: BasketTiming?,
    ): Either<BasketState, Basket> {
        val metaData = basketCacheRepository.getBasketMetaData()
        val basketId = metaData.basketId
        val isSameMenu = basketId != null &&
            metaData.restaurantSeoName.equals(restaurantSeoName, ignoreCase = true) &&
            metaData.menuGroupId == menuGroupId &&
            metaData.serviceType.equals(serviceType, ignoreCase = true)
        val result = if (isSameMenu) {
            update(
                basketId!!,
                UpdateBasket(
                    products = ProductActions(
                        added = products,
                        removed = basketProductIdsToRemove.map { Remove(now(), it) },
                        updated = null,
                    ),
                    deals = DealActions(
                        added = deals,
                        removed = basketDealProductIdsToRemove.map { Remove(now(), it) },
                        updated = null,
                    ),
                ),
            )
        } else {
            call {
                basketService.createBasket(
                    CreateBasket(
                        restaurantSeoName = restaurantSeoName,
                        menuGroupId = menuGroupId,
                        serviceType = serviceType,
                        products = products,
                        deals = deals,
                        orderDetails = OrderDetails(
                            location = Location(zipCode = areaId, geoLocation = geoLocation),
                            preferredFulfilment = selectedFulfilment?.let {
                                PreferredFulfilment(
                                    scheduledTime = (it as? BasketTiming.Scheduled)?.scheduledTime,
                                    isAsap = it is BasketTiming.Asap,
                                )
                            },
                        ),
                        basketMode = mode,
                        consents = if (isCertifiedPharmacy) listOf(defaultConsent()) else emptyList(),
                    ),
                    acceptLanguage, null, null, null, null, null, null, targetCurrency,
                )
            }.also { created ->
                if (created is Result.Success) {
                    val basket = created.value
                    basketCacheRepository.saveCurrentBasket(
                        basketId = basket.basketId,
                        restaurantSeoName = basket.restaurantSeoName ?: restaurantSeoName,
                        serviceType = basket.serviceType,
                        menuGroupId = basket.menuGroupId,
                    )
                }
            }
        }
        return publish(result).toEither()
    }

    /**
     * Changes quantities (and modifiers) of existing basket lines.
     */
    suspend fun updateItem(
        products: List<BasketProductModel>,
        deals: List<BasketDealModel>,
        groupingMode: GroupingMode,
        isCertifiedPharmacy: Boolean,
        selectedFulfilment: BasketTiming?,
    ): Either<BasketState, Basket> = withCurrentBasket(groupingMode) { basketId ->
        update(
            basketId,
            UpdateBasket(
                products = ProductActions(added = null, removed = null, updated = products),
                deals = DealActions(added = null, removed = null, updated = deals),
            ),
        )
    }.toEither()

    /**
     * Removes basket lines (products and deals by their basket product ids).
     */
    suspend fun removeItem(
        basketProductIds: List<String>,
        basketDealProductIds: List<String>,
        groupingMode: GroupingMode,
        selectedFulfilment: BasketTiming?,
    ): Either<BasketState, Basket> = removeProducts(basketProductIds, basketDealProductIds, groupingMode)

    suspend fun removeProducts(
        basketProductIds: List<String>,
        basketDealProductIds: List<String>,
        groupingMode: GroupingMode,
    ): Either<BasketState, Basket> = withCurrentBasket(groupingMode) { basketId ->
        update(
            basketId,
            UpdateBasket(
                products = ProductActions(added = null, removed = basketProductIds.map { Remove(now(), it) }, updated = null),
                deals = DealActions(added = null, removed = basketDealProductIds.map { Remove(now(), it) }, updated = null),
            ),
        )
    }.toEither()

    /**
     * Empties the current basket: every product and deal line is removed.
     */
    suspend fun removeAllProducts(): Either<BasketState, Basket> {
        val basket = (basketStateHolder.state.value as? CurrentBasketState.Value)?.basket
            ?: return Either.Left(BasketState.BasketDoesNotExist())
        return removeProducts(
            basket.norsaRix.products.flatMap { it.basketProductIds },
            basket.norsaRix.deals.flatMap { it.basketProductIds },
            basketCacheRepository.getCurrentBasketType(),
        )
    }

    /**
     * Moves the current basket to another service type (delivery, collection …) at the given place.
     */
    suspend fun switchServiceType(
        serviceType: String,
        areaId: String,
        geoLocation: GeoLocation?,
        groupingMode: GroupingMode,
        timingSelection: BasketTiming?,
    ): Either<BasketState, Basket> = withCurrentBasket(groupingMode) { basketId ->
        patch(basketId, listOf(PatchBasket(operation = "Replace", path = "/ServiceType", value = serviceType)))
    }.toEither()

    suspend fun updateSubstitutionPreference(
        substitutionPreference: String,
        itemSubstitutions: Map<Int, String>,
        dealSubstitutions: Map<Int, String>,
        basketMode: GroupingMode,
    ): Result<BasketState, Basket> = withCurrentBasket(basketMode) { basketId ->
        patch(basketId, PatchBasket.BasketPatches.substitutionPatches(substitutionPreference, itemSubstitutions, dealSubstitutions))
    }

    /**
     * Turns the current basket into a group basket; [menuGroupId] names the group.
     */
    suspend fun updateBasketModeToGroup(menuGroupId: String): Either<BasketState, Basket> =
        withCurrentBasket(GroupingMode.GROUP) { basketId -> patch(basketId, PatchBasket.BasketPatches.groupMode()) }.toEither()

    /**
     * Marks the current user's part of the group basket as ordering again.
     */
    suspend fun reopenParticipantStatusInGroupBasket(restaurantSeoName: String): Result<BasketState, Basket> =
        patchMe(PatchParticipant.ParticipantPatches.orderingStatusPatches())

    suspend fun updateShareBalance(shareBalanceOptedIn: Boolean, referenceNumber: String): Result<BasketState, Basket> =
        patchMe(
            listOfNotNull(
                PatchParticipant.ParticipantPatches.optedInStatusPatch().copy(value = shareBalanceOptedIn.toString()),
                PatchParticipant.ParticipantPatches.balanceShareReferencePatch().copy(value = referenceNumber),
                PatchParticipant.ParticipantPatches.readyStatusPatch(),
            ),
        )

    /**
     * The initiator cancels the group order: the group basket is deleted.
     */
    suspend fun cancelGroupOrder(): Result<BasketState, Unit> =
        withCurrentBasket(GroupingMode.GROUP) { basketId -> patch(basketId, PatchBasket.BasketPatches.deletedStatus()) }.map { }

    /**
     * A participant leaves the current group basket.
     */
    suspend fun leaveGroupOrder(): Result<BasketState, Unit> {
        val basketId = currentBasketId() ?: return Result.Error(BasketState.BasketDoesNotExist(GroupingMode.GROUP))
        return leaveBasket(basketId)
    }

    suspend fun leaveBasket(basketId: String): Result<BasketState, Unit> =
        try {
            val response = basketService.leaveBasket(basketId, acceptLanguage)
            if (response.isSuccessful) Result.Success(Unit) else Result.Error(httpErrorState(response.code()))
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (io: IOException) {
            Result.Error(BasketState.OfflineState)
        }

    suspend fun deleteBasket(basketId: String): Result<BasketState, Basket> =
        call { basketService.patchBasket(basketId, PatchBasket.BasketPatches.deletedStatus(), true, null, null, targetCurrency) }

    suspend fun deleteBaskets(basketIds: List<String>): Result<BasketState, DeleteBasketsResponse> =
        call { basketService.deleteBaskets(DeleteBasketsRequest(basketIds)) }

    /**
     * The group initiator removes another participant from the current group basket.
     */
    suspend fun deleteParticipant(participantId: String): Result<BasketState, Basket> =
        withCurrentBasket(GroupingMode.GROUP) { basketId ->
            call { basketService.deleteParticipant(basketId, participantId, acceptLanguage, targetCurrency) }
        }

    /**
     * Starts a top-up basket for the placed order [basketId] at [restaurantId].
     */
    internal suspend fun checkRestaurant(basketId: String, restaurantId: String): Result<BasketState, TopUpBasketResponse> =
        call { topUpOrderService.createTopUpBasket(countryCode.tenant(), basketId, TopUpBasketRequest(restaurantId)) }

    suspend fun fetchActiveBaskets(paginationToken: String?, basketMode: GroupingMode): Result<BasketState, ActiveBasketsResponse> =
        call { basketService.getActiveBaskets(paginationToken, basketMode.name) }

    suspend fun getActiveBaskets(host: String?, groupingMode: GroupingMode): Result<BasketState, ActiveBasketsResponse> =
        fetchActiveBaskets(null, groupingMode)
}
