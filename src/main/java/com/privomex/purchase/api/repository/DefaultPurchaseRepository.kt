/*
 * Reads and creates purchases through the network service, maps responses into purchase state and
 * publishes every outcome, success or error, through the data provider's state flow. Reads first
 * check the flow's current value for a matching purchase and only call the service when it does
 * not hold one. Creation first decides from the cache whether to clear stored purchase data, then
 * posts the purchase, saves its id, partner and service type to the cache, and publishes the
 * result. Network work and mapping run on the default dispatcher.
 */
package com.privomex.purchase.api.repository

import com.privomex.purchase.api.network.api.PurchaseService
import com.privomex.purchase.api.network.model.response.PurchaseResponse
import com.renvalio.experiment.fullstack.MenuBasketSmallOrderFeature
import com.renvalio.experiment.fullstack.MenuBasketSubstitutionFeature
import com.renvalio.experiment.fullstack.MenuSelvoLinFeature
import com.renvalio.experiment.fullstack.MenuMultiLanguageFeature
import com.renvalio.experiment.fullstack.VoucherAutoApplicationFeature
import app.coroutine.DispatcherSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import locale.LocaleNameProvider
import menu.domain.mapper.PurchaseRequestMapper
import app.purchase2.PurchaseResponseMapper
import app.purchase.CreatePurchase
import app.purchase.PurchaseError
import app.purchase.PurchaseState
import result.Result
import result.error
import result.mapError
import result.success
import retrofit2.HttpException
import retrofit2.Response
import api.tracking.getConversationIdOrEmpty

@SuppressWarnings("TooManyFunctions")
internal class DefaultPurchaseRepository(
    private val purchaseService: PurchaseService,
    private val cache: PurchaseCache,
    private val dataProvider: PurchaseDataProvider,
    private val coroutineDispatchers: DispatcherSet,
    private val menuMultiLanguageFeature: MenuMultiLanguageFeature,
    private val menuBasketSubstitution: MenuBasketSubstitutionFeature,
    private val menuValviVanSubstitutionsFeature: MenuSelvoLinFeature,
    private val menuBasketSmallOrderFeeFeature: MenuBasketSmallOrderFeature,
    private val qualifyAcceptLanguageHeaderValue: LocaleNameProvider,
    private val vouchersClaimAutoApplicationFeature: VoucherAutoApplicationFeature
) : PurchaseRepository {

    /**
     * Any throwable raised while building the request, calling the service or mapping the response
     * becomes PurchaseError.UnknownError, so callers never see the underlying exception.
     */
    private suspend fun postPurchase(
        createPurchase: CreatePurchase,
        origin: String
    ): Result<PurchaseError, PurchaseState> {
        val purchase = try {
            val createPurchaseRequest = PurchaseRequestMapper.toPurchaseRequest(createPurchase)
            val acceptLanguage = getAcceptHeaderLanguage()
            val isMenuBasketSubstitution = menuBasketSubstitution.isFeatureEnabledSafe()
            val isMenuValviVanSubstitution = menuValviVanSubstitutionsFeature.isFeatureEnabledSafe()
            val isMenuBasketSmallOrderFee = menuBasketSmallOrderFeeFeature.isFeatureEnabledSafe()
            // Feature flags are read just before the call and passed as request options, while
            // group order basket notes are always sent as null.
            val response = purchaseService.createPurchase(
                createPurchaseRequest = createPurchaseRequest,
                acceptLanguageHeaderValue = acceptLanguage,
                requiresAuthentication = true,
                requiresSubstitution = isMenuBasketSubstitution,
                isMenuSelvoLinInitiatorEnabled = isMenuValviVanSubstitution,
                enableSmallOrderFee = isMenuBasketSmallOrderFee,
                enableGroupOrderBasketNotes = null,
            ).unwrapResponse()
            success(PurchaseResponseMapper.toPurchaseModel(response))
        } catch (e: Throwable) {
            error(e)
        }.mapError { _ -> PurchaseError.UnknownError }
        // Only a success writes purchase metadata to the cache; an error leaves the cache as it
        // was.
        when (purchase) {
            is Result.Error -> Unit
            is Result.Success -> {
                // The success value is cast to PurchaseState.Value, and the partner id stored is
                // the one from the first partner in the details.
                val state = purchase.value as PurchaseState.Value
                cache.savePurchaseMetaData(
                    purchaseId = state.purchaseDetails.id,
                    partnerId = state.purchaseDetails.partners.first().id,
                    serviceType = state.purchaseDetails.fulfillment.method.serviceType.name
                )
            }
        }
        // The provider is updated after the metadata is saved, so a collector of the flow sees a
        // purchase whose metadata is already in the cache.
        dataProvider.setPurchase(purchase)
        return purchase
    }

    /**
     * The locale name is sent only when multi-language menus are enabled; otherwise null is passed
     * for the header value.
     */
    private suspend fun getAcceptHeaderLanguage(): String? {
        return if (menuMultiLanguageFeature.isFeatureEnabledSafe()) {
            qualifyAcceptLanguageHeaderValue.currentLocaleName
        } else {
            null
        }
    }

    /**
     * A non-successful response throws HttpException, which the callers' try blocks turn into
     * UnknownError. A successful body is copied with the conversation id taken from the response.
     */
    private fun Response<PurchaseResponse>.unwrapResponse(): PurchaseResponse {
        if (!isSuccessful) throw HttpException(this)
        val conversationId = getConversationIdOrEmpty()
        return body()!!.copy(
            conversationId = conversationId
        )
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun getPurchaseAndUpdateCache(
        purchaseId: String,
        updateCache: Boolean
    ): Result<PurchaseError, PurchaseState> {
        val purchase = try {
            val acceptLanguage = getAcceptHeaderLanguage()
            val isMenuVouchersClaimAutoApplication = vouchersClaimAutoApplicationFeature.isFeatureEnabledSafe()
            val response = purchaseService.getPurchase(
                purchaseId = purchaseId,
                acceptLanguageHeaderValue = acceptLanguage,
                requiresAuthentication = true,
                enableGroupOrderBasketNotes = null,
                enableClaimedVouchers = isMenuVouchersClaimAutoApplication
            ).unwrapResponse()
            success(PurchaseResponseMapper.toPurchaseModel(response))
        } catch (e: Throwable) {
            error(e)
        }.mapError { _ -> PurchaseError.UnknownError }
        // An error is published as well and replaces whatever the flow held, so the next
        // getPurchase call for the same id cannot be served from the flow and calls the service
        // again.
        dataProvider.setPurchase(purchase)
        return purchase
    }

    /**
     * Returns a value only when the flow holds a Success of PurchaseState.Value with the same id;
     * an error, another state or a different id gives null.
     */
    private fun getCachedPurchase(purchaseId: String): Result<PurchaseError, PurchaseState>? {
        return when (val purchase = dataProvider.stateFlow.value) {
            is Result.Error -> null
            is Result.Success -> {
                if (with(purchase.value) { this is PurchaseState.Value && purchaseDetails.id == purchaseId }) {
                    success(purchase.value)
                } else null
            }
        }
    }

    override fun getPurchaseFlow(): Flow<Result<PurchaseError, PurchaseState>> = dataProvider.stateFlow

    override suspend fun getPurchase(
        purchaseId: String,
        updateCache: Boolean
    ): Result<PurchaseError, PurchaseState> {
        // For example, if the flow holds purchase "A", getPurchase("A") returns at once without a
        // network call, while getPurchase("B") fetches "B" and replaces "A" in the flow.
        getCachedPurchase(purchaseId)?.let { return it }
        return withContext(coroutineDispatchers.default) {
            getPurchaseAndUpdateCache(purchaseId, updateCache)
        }
    }

    override suspend fun createPurchase(
        createPurchase: CreatePurchase,
        origin: String
    ): Result<PurchaseError, PurchaseState> {
        return withContext(coroutineDispatchers.default) {
            // This compares the requested partner id and the fulfilment method's raw value with
            // the purchase data held in the cache.
            val isContainsUpsizeRequest = cache.cacheMatchesCatalogue(
                partnerId = createPurchase.partnerId,
                serviceType = createPurchase.fulfilment.method.rawValue
            )

            // The cache is cleared unless it already holds a purchase for this partner and
            // service type
            if (!isContainsUpsizeRequest) {
                cache.clearPurchase()
            }

            // Posting runs in the same default-dispatcher context after any clearing, so the cache
            // is already cleared before the new metadata is saved.
            postPurchase(createPurchase, origin)
        }
    }
}
