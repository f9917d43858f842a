package com.renvalio.checkout.customerdetails.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.DisplayCustomerDetails
import app.checkout.action.CheckoutEnabledCompose
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.GoToLogin
import app.checkout.action.GoToOnlinePaymentFlow
import app.checkout.action.NavigationEvent
import app.checkout.analytics.CheckoutAnalytics
import app.livedata.SingleEvent
import app.payments.googlepay.GooglePayPaymentsUtil
import app.payments.flow.LastUsedPaymentReader
import app.checkout.features.CheckoutFeatures
import checkout.customerdetails.errors.CustomerDetailsState
import checkout.customerdetails.errors.DateOfBirthFlags
import checkout.customerdetails.errors.DisplayDataMapper
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import checkout.customerdetails.usecases.AutoAppliedVouchersUseCase
import checkout.customerdetails.usecases.CheckoutUseCases
import checkout.customerdetails.usecases.OrdersTopUpUseCase
import checkout.dispatch.DispatcherData
import checkout.repository.CheckoutRepository
import checkout.request.PaymentOptionsRequest
import charges.BrowserType
import com.google.android.gms.wallet.AutoResolveHelper
import com.privomex.analytics.model.ContextVoucherV2_0_2
import feature.payments.PaymentFeatures
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import paypal.checkout.PayPalCheckoutApi
import result.Result as Result2
import ui.prompts.TimerState

class CustomerDetailsViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val checkoutUseCase: CheckoutUseCases,
    private val googlePayPaymentsUtil: GooglePayPaymentsUtil,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val displayDataMapper: DisplayDataMapper,
    private val resolveDateOfBirthRequiredValue: DateOfBirthFlags,
    private val getLastUsedPaymentUseCase: LastUsedPaymentReader,
    private val paymentsFeatures: PaymentFeatures,
    private val ordersTopUpUseCase: OrdersTopUpUseCase,
    private val getAutoAppliedVouchers: AutoAppliedVouchersUseCase,
    private val dispatcherData: DispatcherData
) : ViewModel() {
    /**
     * Set from a successful load. Every reader (saved state, Google Pay, the web view) needs it
     * set first.
     */
    private lateinit var displayCustomerDetails: DisplayCustomerDetails

    private val _customerDetailComposeUiState =
        MutableStateFlow<CustomerDetailComposeUiState>(CustomerDetailComposeUiState.Loading)

    private val _navigationState = MutableStateFlow(SingleEvent(NavigationEvent()))
    private lateinit var payPalPaymentsFacade: PayPalCheckoutApi
    private var savedStateBehaviour = false
    /**
     * This is null until the top-up use case sets a timer.
     */
    private val _topUpTimerState = MutableStateFlow<TimerState?>(null)

    private fun loadCustomerDetails(
        customerDetailsUiEvent: CustomerDetailsUiEvent
    ) {
        // When true, this reuses the held displayCustomerDetails with no fetch and no analytics,
        // so it must already be set or the lateinit read throws.
        if (savedStateBehaviour) {
            _customerDetailComposeUiState.value =
                CustomerDetailComposeUiState.Success(displayCustomerDetails)
        } else {
            // Analytics fire only on a fresh load, and they fire before the request, so they are
            // sent even when the fetch fails.
            checkoutEventTracker.trackCompleteBasket(
                dispatcherData.basketRestaurantId,
                dispatcherData.basketTotal
            )
            checkoutEventTracker.trackCustomerDetailsView()

            viewModelScope.launch {
                val isDateOfBirthVerificationEnabled =
                    checkoutFeatures.isDateOfBirthVerificationEnabled()
                val basketId = dispatcherData.basketId
                // The request takes the restaurant id as a string.
                val restaurantId = dispatcherData.basketRestaurantId.toString()
                val fulfilmentType = dispatcherData.serviceType
                // The date-of-birth flag string is sent as the request's urlDetails.
                val dateOfBirthRequired: String =
                    resolveDateOfBirthRequiredValue.toFlagString(isDateOfBirthVerificationEnabled)
                val isMembershipSubscriptionEnabled =
                    checkoutFeatures.isMembershipSubscriptionEnabled()
                val isRemoteSummaryCalculationsEnabled =
                    paymentsFeatures.isRemoteSummaryCalculationsEnabled()
                val lastUsedPayment = getLastUsedPaymentUseCase.getLastUsedPayment()
                val toppedUpVoucherId = getAutoAppliedVouchers.getAutoAppliedVouchers()
                val paymentOptionsRequest = PaymentOptionsRequest(
                    basketId = basketId,
                    restaurantId = restaurantId,
                    fulfilmentType = fulfilmentType,
                    urlDetails = dateOfBirthRequired,
                    isMembershipPhase1Enabled = isMembershipSubscriptionEnabled,
                    isRemoteSummaryEnabled = isRemoteSummaryCalculationsEnabled,
                    lastUsedPayment = lastUsedPayment,
                    toppedUpVoucherId = toppedUpVoucherId
                )
                // A repository error becomes a DomainErrorState dialog. No state other than the
                // dialog is changed.
                when (
                    val checkoutResult =
                        checkoutRepository.getCustomerDetails(
                            paymentOptionsRequest
                        )
                ) {
                    is Result2.Error ->
                        showErrorDialog(
                            CustomerDetailsState.DomainErrorState(checkoutResult.value),
                            customerDetailsUiEvent
                        )

                    is Result2.Success -> {
                        val hasBlockingIssue =
                            checkoutHandler.customerDetailsLogicHandler.hasBlockingIssues(
                                checkoutResult.value.issues
                            )
                        // A blocking issue ends the load here, so vouchers, payment info,
                        // addresses and the top-up timer are never touched for that response.
                        if (hasBlockingIssue) {
                            showErrorDialog(
                                CustomerDetailsState.IssueErrorState(
                                    checkoutResult.value.issues,
                                    dateOfBirthRequired = isDateOfBirthVerificationEnabled
                                ),
                                customerDetailsUiEvent
                            )
                            return@launch
                        }
                        checkoutHandler.vouchersHandler.apply {
                            // The handler gets this view model before loadVouchers or
                            // applyUnlimitedVoucher runs, so both can call back into it.
                            setCustomerDetailsViewModel(this@CustomerDetailsViewModel)

                            // Only a null list counts as empty. An empty non-null list is sent to
                            // processDeliveryOptions instead.
                            val isDeliveryOptionsListEmpty =
                                checkoutResult.value.domainDeliveryOptions == null

                            if (isDeliveryOptionsListEmpty) {
                                loadVouchers()
                            }
                        }

                        // Payment info is updated before addresses are fetched and before the UI
                        // state is built from this response.
                        updatePaymentInfo(checkoutResult.value.paymentInfo)

                        val addresses = checkoutHandler.addressHandler.fetchAddresses()
                        handleCustomerDetails(
                            syroBex = checkoutResult.value,
                            addresses = addresses,
                            customerDetailsUiEvent = customerDetailsUiEvent
                        )
                        // The same null check runs again after handleCustomerDetails, so the
                        // unlimited voucher is applied only once the customer details state has
                        // been built.
                        val isDeliveryOptionsListEmpty =
                            checkoutResult.value.domainDeliveryOptions == null

                        if (isDeliveryOptionsListEmpty) {
                            checkoutHandler.vouchersHandler.applyUnlimitedVoucher(checkoutResult.value)
                        } else {
                            checkoutHandler.vouchersHandler.processDeliveryOptions(
                                checkoutResult.value
                            )
                        }

                        // The top-up runs last and writes its timer into _topUpTimerState on
                        // viewModelScope, so it is cancelled with the view model.
                        ordersTopUpUseCase(
                            OrdersTopUpUseCase.Parameters(
                                viewModelScope = viewModelScope,
                                eventSender = this@CustomerDetailsViewModel::updateComposeState,
                                topUpExpiryTime = checkoutResult.value.topUpExpiryTime
                            ),
                            _topUpTimerState
                        )
                    }
                }
            }
        }
    }

    /**
     * Show the google pay sdk asking user to tap to pay with card stored in Google Pay.
     */
    private suspend fun loadGooglePaySdk(activity: Activity, basketTotal: Double) {
        updateComposeState(CheckoutEnabledCompose(isEnabled = true))
        googlePayPaymentsUtil.apply {
            val priceJson = formatPrice(basketTotal)
            // The currency comes from displayCustomerDetails, so this needs a completed load.
            val task = createPaymentRequestTask(priceJson, displayCustomerDetails.currency)
            // 2213 is the request code of the Google Pay payment data result
            AutoResolveHelper
                .resolveTask(
                    task,
                    activity,
                    2213
                )
        }

        updateComposeState(CheckoutEnabledCompose(isEnabled = true))
    }

    private fun loadPayPalPaymentsFacade(payPalPaymentsFacade: PayPalCheckoutApi) {
        // loadPayPalSdk reads this lateinit field, so it must be set here first. The mapper is
        // bound to the same instance.
        this.payPalPaymentsFacade = payPalPaymentsFacade
        displayDataMapper.bindPayPalFacade(payPalPaymentsFacade)
    }

    /**
     * Starts the PayPal checkout with the current customer details and dispatcher data.
     */
    private fun loadPayPalSdk(uiEvent: CustomerDetailsUiEvent) {
        viewModelScope.launch {
            checkoutUseCase.paypalPaymentUseCase.startPayPal(
                displayCustomerDetails = getDisplayCustomerDetails(),
                dispatcherData = dispatcherData,
                payPalPaymentsFacade = payPalPaymentsFacade,
                isLineItemsEnabled = paymentsFeatures.isPaypalLineItemsEnabled(),
                launchPayPalEvent = { _ ->
                    viewModelScope.launch {
                        updateComposeState(uiEvent)
                    }
                }
            )
        }
    }

    /**
     * Navigates to the online payment flow with the current payment details.
     */
    private fun loadPaymentWebView() {
        displayCustomerDetails.displayPaymentDetails.apply {
            val event = GoToOnlinePaymentFlow(
                pspUrl = pspUrl,
                pollingUrl = pollingUrl,
                paymentId = paymentId,
                browserType = browser,
                isExternalBrowser = browser == BrowserType.EXTERNAL_BROWSER
            )

            _navigationState.value = SingleEvent(event)
        }
    }

    private fun loginUser() {
        _navigationState.value = SingleEvent(GoToLogin)
    }

    /**
     * Null or empty input maps to null. Locale.ROOT keeps the upper-casing the same whatever the
     * device locale is. A name with no matching constant makes valueOf throw, and that becomes
     * null, so "abc" gives "ABC" and then null if no constant is named ABC.
     */
    private fun mapVoucherCategory(category: String?): ContextVoucherV2_0_2.Category? =
        category?.takeIf { it.isNotEmpty() }
            ?.uppercase(Locale.ROOT)
            ?.let { uppercaseValue ->
                runCatching { ContextVoucherV2_0_2.Category.valueOf(uppercaseValue) }.getOrNull()
            }
}
