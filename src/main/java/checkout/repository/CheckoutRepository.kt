/*
 * Wraps the checkout and payment service calls in suspend functions that switch to the default
 * dispatcher, run inside runCatching, and return a Result2 holding either a mapped domain value or
 * a ConversationError built by domainCheckoutErrorMapper after logging. getCustomerDetails loads a
 * checkout together with fulfilment times, checkout options and payment option partners, and keeps
 * them in instance fields. updateCheckout reuses those fields when it rebuilds the checkout from a
 * patch response, so a customer details load is expected before any update. payForCheckout and
 * updateCheckout both send the campaign id from campaignIdHolder, and only a successful
 * payForCheckout clears it. Authorisation goes through authorizePayment, which logs the attempt
 * and delegates to getPaymentProviderResponse.
 */
package checkout.repository

import androidx.datastore.core.DataStore
import api.error.SyroBex
import api.error.ConversationError
import api.error.DomainCheckoutPay
import api.error.DomainPaymentProviderAuthorise
import api.tracking.getConversationId
import api.tracking.throwIfNotSuccessful
import app.checkout.logging.CheckoutLogger
import app.checkout.mapper.CheckoutMapper
import app.checkout.mapper.DomainCheckoutErrorMapper
import app.config2.AppInfo
import app.coroutine.DispatcherSet
import androidx.datastore.preferences.core.Preferences
import app.alvotia.AlvotiaRequestTokenUseCase
import app.payment3.PaymentInfo
import app.payment3.PaymentOptionsPartners
import app.preferences2.PaymentDataStore
import app.branotix.BranoTixDatastore
import app.toprank.state.PartnerCampaign
import checkout.CheckoutApi
import checkout.response.unwrapBody
import checkout.update.SyroBexRequest
import checkout.update.UpdateType
import syrobex.addAdditionalProducts
import syrobex.addDeliveryAndProducts
import syrobex.addDeliveryOptions
import syrobex.addVoucher
import syrobex.buildNotesRequests
import syrobex.customerDetailsRequests
import syrobex.customerDobRequest
import syrobex.paymentRequests
import syrobex.removeAdditionalProducts
import syrobex.removeDeliveryAndAdditionalProducts
import syrobex.removeTipping
import syrobex.removeVoucher
import syrobex.removeVoucherDeliveryOptions
import syrobex.tippingRequest
import com.privomex.payments.api.data.model.PayCheckoutRequestBody
import com.renvalio.checkout.api.model.request.AdditionalPayPalDataRequest
import com.renvalio.checkout.api.model.request.SyroBexRequestBody
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.api.model.response.PayCheckoutResponse
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import payments.mapping.PaymentInfoMapper
import payments.mapping.PaymentOptionsPartnersMapper
import payment.client.PaymentServiceClient
import checkout.request.PaymentOptionsRequest
import result.Result as Result2
import result.error
import result.success

/**
 * The fields of one instance carry the context of its last customer details load across later
 * calls, so the same instance must serve both the load and the updates that follow it.
 */
internal class CheckoutRepository(
    private val coroutineDispatchers: DispatcherSet,
    private val checkoutServiceClient: CheckoutApi,
    private val paymentServiceClient: PaymentServiceClient,
    private val syroBexMapper: CheckoutMapper,
    private val domainCheckoutErrorMapper: DomainCheckoutErrorMapper,
    private val checkoutLogger: CheckoutLogger,
    private val appInfo: AppInfo,
    private val dataStore: DataStore<Preferences>,
    private val branoTixDatastore: BranoTixDatastore,
    private val paymentInfoMapper: PaymentInfoMapper,
    private val paymentOptionsPartnersMapper: PaymentOptionsPartnersMapper,
    private val getAlvotiaRequestTokenUseCase: AlvotiaRequestTokenUseCase,
    private val campaignIdHolder: PartnerCampaign
) {
    /**
     * Set by getCustomerDetails and passed unchanged to the mapper by updateCheckout. It stays
     * null until the first successful fetch of it.
     */
    private var fulfilmentTimes: FulfilmentTimesResponse? = null
    /**
     * Filled right after fulfilmentTimes in getCustomerDetails. If that later call throws, this
     * keeps its previous value while fulfilmentTimes is already updated.
     */
    private var checkoutOptions: CheckoutOptionsResponse? = null

    // Payment options partners are fetched for each customer details request and reused by updates
    private var paymentOptionsCache: PaymentOptionsPartners? = null


    /**
     * Picks the request bodies for an update and the label that updateCheckout logs on failure.
     * Several types share a label: both date of birth types log as updateDateOfBirth, and every
     * delivery, one-time purchase and voucher type logs as updateVoucher. The when has no else
     * branch, so it must list every UpdateType value.
     */
    private fun createUpdateRequest(
        request: SyroBexRequest,
        updateType: UpdateType,
        isPaymentSwitchedToOffline: Boolean
    ): Pair<List<SyroBexRequestBody>, String> {
        return when (updateType) {
            UpdateType.DATE_OF_BIRTH -> request.customerDetailsRequests() to "updateDateOfBirth"
            UpdateType.DATE_OF_BIRTH_LEGACY -> request.customerDobRequest() to "updateDateOfBirth"
            UpdateType.DELIVERY_OPTIONS_ADD -> request.addDeliveryOptions() to "updateVoucher"
            UpdateType.DELIVERY_OPTIONS_EXTENSION_ADD -> request.addAdditionalProducts() to "updateVoucher"
            UpdateType.DELIVERY_OPTIONS_EXTENSION_REMOVE -> request.removeAdditionalProducts() to "updateVoucher"
            UpdateType.DELIVERY_OPTIONS_REMOVE -> request.removeVoucherDeliveryOptions() to "updateVoucher"
            UpdateType.ONE_TIME_PURCHASE_ADD -> request.addDeliveryAndProducts() to "updateVoucher"
            UpdateType.ONE_TIME_PURCHASE_REMOVE -> request.removeDeliveryAndAdditionalProducts() to "updateVoucher"
            // Only the payment options branch uses isPaymentSwitchedToOffline; every other type
            // ignores it.
            UpdateType.PAYMENT_OPTIONS -> request.paymentRequests(isPaymentSwitchedToOffline) to "updatePaymentOptions"
            UpdateType.VOUCHER_ADD -> request.addVoucher() to "updateVoucher"
            UpdateType.VOUCHER_REMOVE -> request.removeVoucher() to "updateVoucher"
            UpdateType.TIPPING_ADD -> request.tippingRequest() to "updateTipping"
            UpdateType.TIPPING_REMOVE -> request.removeTipping() to "updateTipping"
            // ALL and CHECKOUT_SYNC build the same bodies and differ only in the logged label.
            UpdateType.ALL -> request.buildNotesRequests() to "updateCheckoutAllDetails"
            UpdateType.CHECKOUT_SYNC -> request.buildNotesRequests() to "syncCheckout"
        }
    }
    /**
     * Builds the PaymentInfo passed to createCheckout. When the response carries payment data and
     * remote summary calculations are on, the mapped payment is returned alone, without touching
     * partners or the cache. Otherwise the mapped methods and total (empty and 0 when the response
     * has no payment) are combined with partner options taken from the cache or from a fresh
     * fetch.
     */
    private suspend fun getPaymentInfo(
        checkoutResponse: CheckoutResponse,
        isRemoteSummaryCalculationsEnabled: Boolean,
        paymentOptionsRequest: PaymentOptionsRequest? = null
    ): PaymentInfo {
        val paymentInfo = checkoutResponse.payment?.let { paymentInfoMapper.map(it) }
        // For example, a response with payment data but remote summary turned off still goes on to
        // load partners, and keeps its mapped methods and total in the result.
        if (paymentInfo != null && isRemoteSummaryCalculationsEnabled) {
            return paymentInfo
        }

        // Fetched again whenever a paymentOptionsRequest is given; calls without one reuse the
        // last fetched partners. When called from updateCheckout with an empty
        // cache, the fetch goes out with blank paymentType, fulfilmentType and choiceId.
        val partners = paymentOptionsCache.takeIf { paymentOptionsRequest == null } ?: run {
            val response = paymentServiceClient.getPaymentOptionsPartners(
                paymentType = paymentOptionsRequest?.lastUsedPayment?.first.orEmpty(),
                fulfilmentType = paymentOptionsRequest?.fulfilmentType?.rawValue.orEmpty(),
                choiceId = paymentOptionsRequest?.basketId.orEmpty()
            )
            // Unlike getPaymentOptionsPartnersList, this keeps not-required payments and stores
            // the result as the shared cache for later update calls.
            val mapped = paymentOptionsPartnersMapper.map(response, filterNotRequiredPayments = false)
            paymentOptionsCache = mapped
            mapped
        }

        return PaymentInfo(
            options = partners,
            methods = paymentInfo?.methods.orEmpty(),
            total = paymentInfo?.total ?: 0
        )
    }

    /**
     * Turns a payment triple into query text using its first two values; the third is never read.
     * choiceId is added only after a non-blank paymentType. For example, ("Card", "42", "x") gives
     * paymentType=Card&choiceId=42, ("Card", "", "x") gives paymentType=Card, and a blank first
     * value gives an empty string whatever the second holds.
     */
    private fun Triple<String, String, String>.toQueryString(): String {
        val queryBuilder = StringBuilder()

        if (first.isNotBlank()) {
            queryBuilder.append("paymentType=$first")
            if (second.isNotBlank()) {
                queryBuilder.append("&choiceId=$second")
            }
        }

        return queryBuilder.toString()
    }

    /**
     * Fetches partners for the given parameters with not-required payments filtered out, and
     * returns them without updating paymentOptionsCache. Any failure, including one thrown by the
     * mapper, is logged and mapped to an error result.
     */
    suspend fun getPaymentOptionsPartnersList(
        paymentType: String,
        fulfilmentType: String,
        choiceId: String
    ): Result2<ConversationError, PaymentOptionsPartners> = withContext(coroutineDispatchers.defaultDispatcher) {
        runCatching {
            val paymentOptionPartnersResponse = paymentServiceClient.getPaymentOptionsPartners(
                paymentType,
                fulfilmentType,
                choiceId
            )
            paymentOptionsPartnersMapper.map(paymentOptionPartnersResponse, filterNotRequiredPayments = true)
        }.fold({
            success(it)
        }, { throwable ->
            checkoutLogger.logError("getPaymentOptionsPartnersList", throwable)
            error(domainCheckoutErrorMapper.map(throwable))
        })
    }

    /**
     * Builds and sends the provider authorise request. It returns null without any network call
     * when the domain object has no token. It is not wrapped in runCatching, so exceptions from
     * the mapper, the token use case or the service reach the caller, and authorizePayment catches
     * them.
     */
    suspend fun getPaymentProviderResponse(
        paymentId: String,
        domainPaymentProviderAuthorise: DomainPaymentProviderAuthorise
    ): PaymentProviderAuthoriseResponse? {
        val token = if(domainPaymentProviderAuthorise.token != null) domainPaymentProviderAuthorise.token else return null
        // PayPal extra data is sent only when the domain object has it; otherwise the request gets
        // null.
        val additionalPayPalDataRequest = domainPaymentProviderAuthorise.domainAdditionalPayPalData?.let {
            AdditionalPayPalDataRequest(
                payerId = it.payerId,
                billingAgreementId = it.billingAgreementId,
                deviceData = it.deviceData
            )
        }
        val requestBody = syroBexMapper.createAuthoriseRequest(
            identifier = paymentId,
            paymentToken = token,
            paymentMethodId = domainPaymentProviderAuthorise.paymentMethod,
            additionalPayPalDataRequest = additionalPayPalDataRequest
        )
        return paymentServiceClient.authorise(requestBody, getAlvotiaRequestTokenUseCase.getRequestToken())
    }

    /**
     * Pays for a checkout and maps the response to a DomainCheckoutPay. A missing session id is
     * only logged, and the payment still goes out with an empty value. The campaign id is cleared
     * only after the body unwraps, so a failed payment leaves it in place for a retry.
     */
    suspend fun payForCheckout(
        paymentId: String,
        payCheckoutRequestBody: PayCheckoutRequestBody,
        syroBexRequest: SyroBexRequest,
    ): Result2<ConversationError, DomainCheckoutPay> = withContext(coroutineDispatchers.defaultDispatcher) {
        runCatching {
            // This read only drives the log; the value actually sent is read again from the
            // datastore in the call below.
            val branoTixSessionId = branoTixDatastore.getSessionId()
            if(branoTixSessionId.isNullOrBlank()) {
                checkoutLogger.logBranoTixSessionMissing()
            }
            val response = checkoutServiceClient.payForCheckout(
                appInfo.versionName,
                paymentId,
                payCheckoutRequestBody,
                syroBexRequest.dateOfBirthRequired.orEmpty(),
                branoTixDatastore.getSessionId().orEmpty(),
                appInfo.deviceOSVersion,
                syroBexRequest.checkoutRemoteSummaryCalculationsEnabled,
                syroBexRequest.previouslyUsedPaymentMethod.toQueryString(),
                getAlvotiaRequestTokenUseCase.getRequestToken(),
                campaignIdHolder.getCampaignId()?.value.orEmpty()
            )
            val payCheckoutMap = response.unwrapBody<PayCheckoutResponse>()
            val conversationId = response.getConversationId()
            // When the response has no conversation id header, a fixed fallback id is stored, so
            // the mapped state always gets a non-null value.
            val payCheckoutResponse = payCheckoutMap.copy(conversationId = conversationId ?: "00000000-0000-0000-0000-000000000000")
            campaignIdHolder.clear()
            syroBexMapper.toPayCheckoutState(payCheckoutResponse)
        }.fold({
            success(it)
        }, { throwable ->
            if (throwable is CancellationException) throw throwable
            checkoutLogger.logError("payForCheckout", throwable)
            error(domainCheckoutErrorMapper.map(throwable))
        })
    }

    /**
     * Sends a patch built from updateType and rebuilds the full checkout from the response. It
     * relies on fulfilmentTimes, checkoutOptions and paymentOptionsCache from the last
     * getCustomerDetails. Before any such load, the first two are passed as null and partners are
     * fetched with blank parameters.
     */
    suspend fun updateCheckout(
        orderId: String?,
        request: SyroBexRequest,
        updateType: UpdateType,
        isPaymentSwitchedToOffline: Boolean = false
    ): Result2<ConversationError, SyroBex> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            // Built outside runCatching, so an exception while building the bodies escapes instead
            // of becoming an error result. The returned label names the failure in the log.
            val (updateRequest, updateCheckoutMethod) = createUpdateRequest(request, updateType, isPaymentSwitchedToOffline)
            runCatching {
                val response = checkoutServiceClient.updateCheckout(
                    orderId.orEmpty(),
                    updateRequest,
                    appInfo.versionName,
                    request.dateOfBirthRequired.orEmpty(),
                    appInfo.deviceOSVersion,
                    request.checkoutRemoteSummaryCalculationsEnabled,
                    request.previouslyUsedPaymentMethod.toQueryString(),
                    getAlvotiaRequestTokenUseCase.getRequestToken(),
                    request.autoAppliedVouchers.orEmpty(),
                    campaignIdHolder.getCampaignId()?.value.orEmpty()
                )
                val conversationId = response.getConversationId()
                val checkoutResponse = response.unwrapBody<CheckoutResponse>()
                    .copy(conversationId = conversationId ?: "00000000-0000-0000-0000-000000000000")
                // Only the first emission of the preferences is read; a missing key or no emission
                // gives an empty id.
                val favouritePaymentMethod = dataStore.data.firstOrNull()?.get(PaymentDataStore.favoritePaymentMethodId) ?: ""
                // No PaymentOptionsRequest is passed here, so partners come from the cache
                // whenever it is set.
                val paymentInfo = getPaymentInfo(checkoutResponse, request.checkoutRemoteSummaryCalculationsEnabled)
                syroBexMapper.createCheckout(
                    checkoutResponse = checkoutResponse,
                    fulfilmentTimesResponse = fulfilmentTimes,
                    paymentInfo = paymentInfo,
                    checkoutOptionsResponse = checkoutOptions,
                    prefsTkwySelectedPaymentMethodId = favouritePaymentMethod,
                    isPatchCheckout = true
                )
            }.fold({
                success(it)
            }, {
                if (it is CancellationException) throw it
                checkoutLogger.logError(updateCheckoutMethod, it)
                error(domainCheckoutErrorMapper.map(it))
            })
        }
    }

    /**
     * Wraps getPaymentProviderResponse with logging. A success may hold null when no token was
     * given. Every failure is logged through logPaymentError with the payment and conversation ids
     * before it is mapped.
     */
    suspend fun authorizePayment(
        paymentId: String,
        domainPaymentProviderAuthorise: DomainPaymentProviderAuthorise,
        paymentTypeName: String,
        conversationIdGetCheckout: String
    ): Result2<ConversationError, PaymentProviderAuthoriseResponse?> = withContext(coroutineDispatchers.defaultDispatcher) {
        runCatching {
            // For a payment type named PayPal with no payer id, the gap is logged, but the
            // authorise still proceeds.
            if (domainPaymentProviderAuthorise.domainAdditionalPayPalData?.payerId.isNullOrEmpty() &&
                paymentTypeName == "PayPal") {
                checkoutLogger.logMissingPayerId(
                    paymentTypeName = paymentTypeName,
                    paymentIdentifier = paymentId
                )
            }
            // Logs the request details before every authorise attempt, whether or not the attempt
            // later succeeds.
            checkoutLogger.logPaymentRequestError(
                message = "authorizePayment",
                paymentIdentifier = paymentId,
                paymentTypeName = paymentTypeName,
                conversationIdGetCheckout = conversationIdGetCheckout,
                request = domainPaymentProviderAuthorise
            )
            val authorization = getPaymentProviderResponse(paymentId, domainPaymentProviderAuthorise)
            authorization
        }.fold({
            success(it)
        }, {
            checkoutLogger.logPaymentError(
                message = "authorizePayment",
                error = it,
                paymentTypeName = paymentTypeName,
                paymentIdentifier = paymentId,
                conversationIdGetCheckout = conversationIdGetCheckout,
            )
            error(domainCheckoutErrorMapper.map(it))
        })
    }

    /**
     * throwIfNotSuccessful turns an unsuccessful response into an exception, so it follows the
     * same log-and-map path as a thrown network error. A success carries Unit.
     */
    suspend fun cancelPayment(paymentId: String) = withContext(coroutineDispatchers.defaultDispatcher) {
        runCatching {
            val response = paymentServiceClient.cancelPayment(paymentId)
            response.throwIfNotSuccessful()
        }.fold({
            success(Unit)
        }, {
            checkoutLogger.logError("cancelPayment", it)
            error(domainCheckoutErrorMapper.map(it))
        })
    }

    /**
     * Follows the same pattern as cancelPayment, here removing the stored details of one payment
     * type.
     */
    suspend fun deletePaymentOptionSavedDetails(paymentType: String) = withContext(coroutineDispatchers.defaultDispatcher) {
        runCatching {
            val response = paymentServiceClient.deletePaymentOptionSavedDetails(paymentType)
            response.throwIfNotSuccessful()
        }.fold({
            success(Unit)
        }, {
            checkoutLogger.logError("deletePaymentOptionSavedDetails", it)
            error(domainCheckoutErrorMapper.map(it))
        })
    }

    /**
     * Follows the same pattern again, here removing one saved method of the given payment type.
     */
    suspend fun deleteSavedPaymentMethod(paymentType: String, savedPaymentMethod: String) = withContext(coroutineDispatchers.defaultDispatcher) {
        runCatching {
            val response = paymentServiceClient.deleteSavedPaymentMethod(paymentType, savedPaymentMethod)
            response.throwIfNotSuccessful()
        }.fold({
            success(Unit)
        }, {
            checkoutLogger.logError("deleteSavedPaymentMethod", it)
            error(domainCheckoutErrorMapper.map(it))
        })
    }

    /**
     * Loads the checkout for a basket and refreshes all the shared state that updateCheckout uses.
     * The steps run in order: checkout, fulfilment times, checkout options, then payment info
     * built with the request, so partners are refetched and cached. Failures are logged with the
     * whole request through logPaymentOptionsError, and cancellation is rethrown.
     */
    suspend fun getCustomerDetails(
        paymentOptionsRequest: PaymentOptionsRequest
    ): Result2<ConversationError, SyroBex> = withContext(coroutineDispatchers.defaultDispatcher) {
        runCatching {
            val response = checkoutServiceClient.getCheckout(
                paymentOptionsRequest.basketId,
                appInfo.versionName,
                paymentOptionsRequest.urlDetails,
                appInfo.deviceOSVersion,
                paymentOptionsRequest.isRemoteSummaryEnabled,
                paymentOptionsRequest.lastUsedPayment.toQueryString(),
                getAlvotiaRequestTokenUseCase.getRequestToken(),
                paymentOptionsRequest.toppedUpVoucherId.orEmpty()
            )
            val conversationId = response.getConversationId()
            val checkoutResponse = response.unwrapBody<CheckoutResponse>()
                .copy(conversationId = conversationId ?: "00000000-0000-0000-0000-000000000000")
            val favouritePaymentMethod = dataStore.data.firstOrNull()?.get(PaymentDataStore.favoritePaymentMethodId) ?: ""
            // These fields are assigned before payment info is built, so a later failure in this
            // block leaves them updated even though the call returns an error.
            fulfilmentTimes = checkoutServiceClient.getFulfilmentTimes(paymentOptionsRequest.basketId)
            checkoutOptions = checkoutServiceClient.getCheckoutOptions(
                paymentOptionsRequest.basketId,
                appInfo.versionName,
                true,
                paymentOptionsRequest.isMembershipPhase1Enabled,
            )
            val paymentInfo = getPaymentInfo(checkoutResponse, paymentOptionsRequest.isRemoteSummaryEnabled, paymentOptionsRequest)
            syroBexMapper.createCheckout(
                checkoutResponse = checkoutResponse,
                fulfilmentTimesResponse = fulfilmentTimes,
                paymentInfo = paymentInfo,
                checkoutOptionsResponse = checkoutOptions,
                prefsTkwySelectedPaymentMethodId = favouritePaymentMethod
            )
        }.fold({
            success(it)
        }, {
            if (it is CancellationException) throw it
            checkoutLogger.logPaymentOptionsError(paymentOptionsRequest, it)
            error(domainCheckoutErrorMapper.map(it))
        })
    }
}
