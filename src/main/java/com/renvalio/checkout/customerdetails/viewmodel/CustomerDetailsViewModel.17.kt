/*
 * Drives the checkout customer-details screen by keeping one working model,
 * displayCustomerDetails, which every handler reads and replaces, and by publishing it through a
 * StateFlow only when it is wrapped in CustomerDetailComposeUiState.Success. One-shot feedback
 * goes through two conflated channels, one for the screen and one for the bottom sheet.
 * getCheckout loads and publishes the model, and interceptBackEvent decides what a back press
 * does. addVoucher and removeVoucher both end in updateVoucher, which builds an updateCheckout
 * request from the working model and then reconciles loading flags, tracking and feedback events.
 * Every coroutine here is launched on viewModelScope with dispatcherData.mainDispatcher.
 */
package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privomex.analytics.model.ContextVoucherV2_0_2
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import app.checkout.analytics.CheckoutAnalytics as CheckoutEventTracker
import app.checkout.analytics.CheckoutEndpoint
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.auth6.SessionProvider
import paypal.checkout.PayPalCheckoutApi
import app.checkout.action.ApplyPrePaymentCompose
import app.checkout.action.CheckoutEnabledCompose
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.DeliveryOptionsCompose
import app.checkout.action.FeedbackAction
import app.checkout.action.VoucherLoadingCompose
import app.checkout.action.CheckoutInput
import api.error.ConversationError
import checkout.customerdetails.errors.DateOfBirthFlags
import app.payments.usecase.MembershipPaymentOptionResolver
import app.checkout.features.CheckoutFeatures
import b70.SyroBexType
import app.voucher.VoucherErrorReason
import app.voucher.BenefitStatus
import app.delivery.fulfillment.toApiName
import result.Result

/**
 * A [ViewModel] for the customer view domain
 */
internal class CustomerDetailsViewModel(
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutEventTracker: CheckoutEventTracker,
    private val payPalCheckoutApi: PayPalCheckoutApi,
    private val membershipPaymentOptionResolver: MembershipPaymentOptionResolver,
    private val customerDetailComposeUseCases: CustomerDetailComposeUseCases,
    val sessionProvider: SessionProvider,
) : ViewModel() {
    /**
     * These collaborators are read from the coordinator once, at construction, and are reused by
     * every method below.
     */
    val checkoutRepository = checkoutHandler.checkoutRepository
    val trackingHandler = checkoutHandler.trackingHandler
    val checkoutLogger = checkoutHandler.checkoutLogger
    val displayErrorCodeMapper = checkoutHandler.displayErrorCodeMapper
    val displayDataMapper = checkoutHandler.displayDataMapper
    val paymentsFeatures = checkoutHandler.paymentFeatures
    /**
     * Starts as a freshly created value. It is replaced by getCheckout, by voucher handling and by
     * many copy calls, and the UI sees a change only when a new Success state is assigned.
     */
    private var displayCustomerDetails = customerDetailComposeUseCases.createDisplayCustomerDetails()

    /**
     * Holds LoadingState until getCheckout, or an updateVoucher result, assigns Success.
     */
    private val _customerDetailComposeUiState = MutableStateFlow<CustomerDetailComposeUiState>(LoadingState)
    /**
     * Starts at DEFAULT_FALSE and is exposed read-only through filterUiState.
     */
    private val _filterDateState = MutableStateFlow(DateOfBirthFlags.DEFAULT_FALSE)

    /**
     * CONFLATED means send never suspends, and an event that no one has received yet is replaced
     * by the next one. For example, FeedbackSuccess followed by UpdateKeyboard leaves only
     * UpdateKeyboard if the collector has not run in between.
     */
    private val _customerDetailComposeScreenEvents = Channel<FeedbackAction>(Channel.CONFLATED)
    /**
     * Kept separate from the screen channel, so a bottom-sheet Cancel cannot overwrite a pending
     * screen event, or the reverse.
     */
    private val _bottomSheetComposeScreenEvents = Channel<FeedbackAction>(Channel.CONFLATED)

    /**
     * Supplies the dispatcher for every launch and the basketId for the checkout update request.
     */
    private val dispatcherData = checkoutHandler.dispatcherData

    //region compose orchestrator

    val customerDetailComposeUiState: StateFlow<CustomerDetailComposeUiState> =
        _customerDetailComposeUiState.asStateFlow()

    val filterUiState: StateFlow<DateOfBirthFlags> = _filterDateState.asStateFlow()

    /**
     * receiveAsFlow hands each event to exactly one collector, so with two collectors each event
     * reaches only one of them.
     */
    val customerDetailComposeScreenEvents: Flow<FeedbackAction> =
        _customerDetailComposeScreenEvents.receiveAsFlow()

    val bottomSheetComposeScreenEvents: Flow<FeedbackAction> =
        _bottomSheetComposeScreenEvents.receiveAsFlow()

    /**
     * Maps arguments straight to fields. appliedAmount may be null and is passed through
     * unchanged.
     */
    private fun mapAccountCreditToDisplay(amountRequested: Boolean, currency: String, amount: String, appliedAmount: String?): DisplayAccountCredit {
        return DisplayAccountCredit(
            amountRequestBalance = amountRequested,
            displayCurrencyBalance = currency,
            balanceAvailable = amount,
            balanceApplied = appliedAmount,
        )
    }

    /**
     * Returns the launched Job. The load call runs first, then getLastDisplayCustomerDetails
     * receives the current working copy, and its result becomes the new working model.
     */
    fun getCheckout() =
        viewModelScope.launch(dispatcherData.mainDispatcher) {
            customerDetailComposeUseCases.loadDisplayCustomerDetails()
            displayCustomerDetails = customerDetailComposeUseCases.getLastDisplayCustomerDetails(displayCustomerDetails)

            // Success holds the same instance as the working model. Later copy calls create new
            // objects that stay unpublished until another Success is assigned.
            _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Success(displayCustomerDetails)
        }

    /**
     * Compares the string against the three VoucherCategory values. Any other string, including an
     * empty one, maps to OTHER.
     */
    private fun mapVoucherCategory(voucherCategory: String): ContextVoucherV2_0_2.Category {
        return when (voucherCategory) {
            VoucherCategory.NEW_CUSTOMER.value -> ContextVoucherV2_0_2.Category.NEW_CUSTOMER
            VoucherCategory.EXISTING_CUSTOMER.value -> ContextVoucherV2_0_2.Category.EXISTING_CUSTOMER
            VoucherCategory.LAPSED_CUSTOMER.value -> ContextVoucherV2_0_2.Category.LAPSED_CUSTOMER
            else -> ContextVoucherV2_0_2.Category.OTHER
        }
    }

    /**
     * The first matching branch wins, so the order sets priority. With PayPal selected and a
     * voucher applied, only SelectPayPalPaymentFeedbackFooter(true) is emitted. Only when no
     * branch matches is Cancel sent; otherwise the back press is used to update the screen.
     */
    fun interceptBackEvent() {
        viewModelScope.launch(dispatcherData.mainDispatcher) {
            with(displayCustomerDetails) {
                when {
                    displayPaypalOption.selected -> updateComposeEvent(
                        SelectPayPalPaymentFeedbackFooter(true),
                    )
                    displayAccountCredit.isSelected -> updateComposeEvent(
                        SelectCreditAccount(
                            true,
                        ),
                    )
                    // A selected Google Pay option falls through to later branches when it is not
                    // visible.
                    isGooglePayVisible && displayGooglePayOptions.isSelected -> updateComposeEvent(
                        GooglePaySelectedFooter(true),
                    )
                    displayVoucher.isApplied -> updateComposeEvent(
                        VoucherAppliedFooter(true),
                    )
                    // Requires both showOrderLimitPayment and a selected order-limit payment.
                    showOrderLimitPayment && displayOrderLimitPayment.selected() -> updateComposeEvent(
                        SelectOrderLimitPayment(isSelected = true),
                    )
                    selectedPayment.showLineItem() -> updateComposeEvent(
                        AvailablePaymentMethodsComposeFooter,
                    )
                    // An expanded membership section is collapsed instead of leaving the screen.
                    displayMembership.isExpanded -> updateComposeEvent(IsExpanded(false))
                    else -> _customerDetailComposeScreenEvents.send(
                        FeedbackAction.Cancel,
                    )
                }
            }
        }
    }

    // endregion

    // region add/remove vouchers

    fun isToolTipVisible(tooltipVisible: Boolean?) {
        // Passes the nullable flag through unchanged.
        updateComposeEvent(ToolTipEvent(tooltipVisible))
    }

    fun addVoucher(
        voucher: String?,
        source: CheckoutInput,
    ) {
        // A null code launches nothing. An empty code reaches updateVoucher, which returns early
        // for VOUCHER_ADD.
        voucher?.let {
            viewModelScope.launch(dispatcherData.mainDispatcher) {
                // only in case when voucher is auto-applied and it is
                // the same which related with Jet Pay payment option
                // we should enable and trigger a Jet Pay option payment.
                if (checkoutHandler.vouchersHandler.isJetPrimePromoCode(
                        voucher,
                    )
                ) {
                    // only when auto-apply code called and Jet Pay code will called
                    // we should reset last selected payment method and active coupon code.
                    customerDetailComposeUseCases.run {
                        // The three resets run before the model is recreated below, so the new
                        // display details are built after them.
                        enableLanraLia()
                        resetLastSelectedPaymentMethod()
                        resetActiveCoupon()
                    }
                    // Discards the previous working copy, including its voucher and selection
                    // fields.
                    displayCustomerDetails =
                        customerDetailComposeUseCases.createDisplayCustomerDetails()
                    // Passes null as the first argument, together with the option from the
                    // recreated model.
                    displayCustomerDetails.lanraLiaPaymentOption =
                        customerDetailComposeUseCases.getJetPrimePaymentOption(
                            null,
                            displayCustomerDetails.lanraLiaPaymentOption,
                        )
                    // These state updates deselect delivery, disable and deselect account credit,
                    // reset the payment footer and subscription, and enable checkout before the
                    // voucher request is sent.
                    updateComposeState(
                        DeliveryOptionsCompose(
                            deliveryOptions = displayCustomerDetails.deliveryOptions,
                            isSelected = false,
                        ),
                    )
                    updateComposeState(
                        AccountCreditPaymentCompose(
                            isSelected = false,
                            isEnable = false,
                            shouldShowError = false,
                        ),
                    )
                    updateComposeState(AvailablePaymentMethodsComposeFooter)
                    updateComposeState(SelectSubscription(false))
                    updateComposeState(CheckoutEnabledCompose(true))
                    // Applied after the model is recreated, so the auto-applied code is still
                    // recorded on the new model.
                    displayCustomerDetails = displayCustomerDetails.copy(
                        showAutoAppliedVoucherLine = true,
                        autoAppliedVoucherCode = voucher,
                    )
                    updateComposeState(
                        ApplyPrePaymentCompose(
                            displayLanraLiaOption = displayCustomerDetails.lanraLiaPaymentOption.displayOption,
                            displayCreditOption = displayCustomerDetails.accountCredit.displayOption,
                        ),
                    )
                }
                // Runs for every non-null code, whether or not the branch above ran.
                updateVoucher(voucher, SyroBexType.VOUCHER_ADD, source)
            }
        }
    }

    /*
    When removing a voucher if there's a voucher auto-applied, we need to
    re-apply it and re-calculate the payments related information like
    Jet Pay, Account Credit & delivery options.
     */
    fun removeVoucher(
        removeReferrerVoucher: Boolean? = false,
        voucherErrorReason: VoucherErrorReason? = null,
    ) {
        viewModelScope.launch(dispatcherData.mainDispatcher) {
            // Only an explicit true takes the referrer path. False and null both fall through to
            // normal removal.
            if (removeReferrerVoucher == true) {
                val customerVoucherItem =
                    checkoutHandler.vouchersHandler.getReferrerCustomerVoucher(voucherErrorReason)
                // The working model is replaced by the result of getReferrerVoucherList, built
                // from the referrer voucher item and the same error reason.
                displayCustomerDetails = customerDetailComposeUseCases.getReferrerVoucherList(
                    displayCustomerDetails.displayVoucher.updateCustomerVoucher(customerVoucherItem),
                    voucherErrorReason,
                )
                // An empty code with CHECKOUT_SYNC passes updateVoucher's early return, because
                // that return applies only to VOUCHER_ADD.
                updateVoucher("", SyroBexType.CHECKOUT_SYNC, CheckoutInput.AutoApply)
            } else {
                // The remove-bump loading state is shown only when an auto-apply code is present,
                // meaning it is non-null and non-empty.
                if (displayCustomerDetails.displayVoucher.autoApplyCode().isNullOrEmpty().not()) {
                    updateComposeState(
                        VoucherLoadingCompose(
                            autoApplyRemoveBumpVoucher = true,
                        ),
                    )
                }
                updateVoucher("", SyroBexType.VOUCHER_REMOVE, CheckoutInput.UserClicked)
            }
        }
    }

    /**
     * Sets loading on and checkout off, records the code and its source on the voucher model, then
     * sends the update. Both result branches turn loading off and checkout on again before doing
     * anything else.
     */
    private suspend fun updateVoucher(
        voucher: String,
        updateType: SyroBexType,
        source: CheckoutInput,
    ) {
        // An empty code to add returns here, before any loading state is shown or any request is
        // sent, so nothing below runs for it. Removals and syncs pass an empty code and continue.
        if (voucher.isEmpty() && updateType == SyroBexType.VOUCHER_ADD) return

        updateComposeState(VoucherLoadingCompose(state = true))
        updateComposeState(CheckoutEnabledCompose(state = false))
        // This copy must come before mapToSyroBexRequest, because the request is built from the
        // working model.
        displayCustomerDetails = displayCustomerDetails.copy(
            displayVoucher = displayCustomerDetails.displayVoucher.copy(
                applyRemoveVoucher = voucher,
                inputButtonCallbackTypeCategory = source,
            ),
        )

        when (
            val result = checkoutRepository.updateCheckout(
                dispatcherData.basketId,
                displayDataMapper.mapToSyroBexRequest(
                    displayCustomerDetails,
                    checkoutFeatures.isCheckoutRequestFlagEnabled(),
                ),
                updateType,
            )
        ) {
            is Result.Error -> {
                val error = result.value
                updateComposeState(CheckoutEnabledCompose(state = true))
                updateComposeState(VoucherLoadingCompose(state = false))
                // Only a failed add clears the entered code and reports the failure. Failed
                // removals and syncs just restore the controls and republish the model.
                if (updateType == SyroBexType.VOUCHER_ADD) {
                    // clear the entered voucher and show the error label mapped from the error status
                    displayCustomerDetails = displayCustomerDetails.copy(
                        displayVoucher = displayCustomerDetails.displayVoucher.copy(
                            applyRemoveVoucher = "",
                            isApplied = false,
                            isLoading = false,
                        ),
                        voucherErrorText = displayDataMapper.mapVoucherErrorText(
                            if (error is ConversationError.InvalidRequest) BenefitStatus.UNAVAILABLE else BenefitStatus.UNKNOWN,
                        ),
                    )
                    // If the mapped message is empty, errorReason is tracked as the message
                    // instead.
                    val (errorReason, errorMessage) = displayErrorCodeMapper.toErrorPair(error)

                    trackingHandler.trackApiError(
                        error.conversationId,
                        CheckoutEndpoint.UPDATE_CHECKOUT_VOUCHER_API.apiName,
                        errorMessage.ifEmpty { errorReason },
                        errorReason,
                    )
                    _customerDetailComposeScreenEvents.send(
                        FeedbackAction.FeedbackError("Checkout.AddVoucher"),
                    )
                }
                // Runs for every error type, so the screen leaves LoadingState even after a failed
                // first update.
                _customerDetailComposeUiState.value =
                    CustomerDetailComposeUiState.Success(displayCustomerDetails)
            }

            is Result.Success -> {
                val syroBex = result.value
                updateComposeState(CheckoutEnabledCompose(state = true))
                updateComposeState(VoucherLoadingCompose(state = false))
                // Always false for VOUCHER_REMOVE. For add or sync it is true only when the status
                // is VALID. For example, VOUCHER_ADD with VALID gives true, and VOUCHER_REMOVE
                // with VALID gives false.
                val isApplied = updateType != SyroBexType.VOUCHER_REMOVE &&
                    syroBex.voucherStatusType == BenefitStatus.VALID
                val isAdd = updateType == SyroBexType.VOUCHER_ADD
                val isRemove = updateType == SyroBexType.VOUCHER_REMOVE
                // Checked against the code that was passed in, which is empty for removals and
                // syncs.
                val isJetPrimePrimaryPromoCodeApplied =
                    checkoutHandler.vouchersHandler.isJetPrimePromoCode(
                        voucher,
                    )
                // a rejected auto-applied voucher is only logged
                if (!isApplied && source == CheckoutInput.AutoApply && isAdd) {
                    // The return skips onUpdateCheckoutSuccess, all tracking and the prepayment
                    // refresh. Loading is already off, but no Success state is assigned here.
                    checkoutLogger.logUnlimitedDeliveryFailure()
                    return
                }

                if (isRemove) {
                    // The category is read from the working model before onUpdateCheckoutSuccess
                    // runs.
                    val voucherCategory =
                        mapVoucherCategory(displayCustomerDetails.displayVoucher.category)

                    trackingHandler.trackVoucherUsage(
                        voucher = voucher,
                        amount = syroBex.voucherAmount,
                        category = voucherCategory,
                    )
                }
                // Called for every update type that gets this far.
                onUpdateCheckoutSuccess(syroBexSuccess = syroBex, type = updateType)

                syroBex.run {
                    // Status tracking and add feedback happen only for VOUCHER_ADD.
                    if (isAdd) {
                        checkoutEventTracker.trackVoucherStatus(
                            voucherStatusType, voucherErrorReason,
                            voucher, source.toApiName(),
                        )
                        if (!isApplied) {
                            // String templates print null parts as "null", so a missing status and
                            // reason give "null_null".
                            val errorMessage = "${voucherStatusType?.value}_${voucherErrorReason?.value}"
                            trackingHandler.trackApiError(
                                checkoutResponse?.conversationId,
                                CheckoutEndpoint.UPDATE_CHECKOUT_VOUCHER_API.apiName,
                                errorMessage,
                                null,
                            )
                            _customerDetailComposeScreenEvents.send(
                                FeedbackAction.FeedbackError("Checkout.AddVoucher"),
                            )
                        } else {
                            trackingHandler.trackVoucherApplied(voucher, syroBex.voucherAmount)

                            _customerDetailComposeScreenEvents.send(
                                FeedbackAction.FeedbackSuccess("Checkout.AddVoucher"),
                            )
                        }
                    }
                }

                // The local refresh of delivery and prepayment options runs only when remote
                // summary calculations are disabled.
                if (paymentsFeatures.isRemoteSummaryCalculationsEnabled().not()) {
                    // Reset the delivery options when the Jet Prime promo code is applied
                    if (isJetPrimePrimaryPromoCodeApplied) {
                        // Delivery options are republished only when the code passed to
                        // isJetPrimePromoCode matches.
                        updateComposeState(
                            DeliveryOptionsCompose(
                                displayCustomerDetails.deliveryOptions,
                            ),
                        )
                    }
                    // Republishes the lanraLia and credit display options from the current working
                    // model.
                    updateComposeState(
                        ApplyPrePaymentCompose(
                            displayLanraLiaOption = displayCustomerDetails.lanraLiaPaymentOption.displayOption,
                            displayCreditOption = displayCustomerDetails.accountCredit.displayOption,
                        ),
                    )
                }

                // Close the bottom sheet and the keyboard if the voucher was applied from user input
                if (isApplied && isRemove.not() &&
                    (source == CheckoutInput.UserClicked || source is CheckoutInput.ManualEntry)
                ) {
                    // Runs only for a successful add or sync entered by UserClicked or
                    // ManualEntry. An AutoApply source leaves the sheet and keyboard as they are.
                    _bottomSheetComposeScreenEvents.send(FeedbackAction.Cancel)
                    _customerDetailComposeScreenEvents.send(FeedbackAction.UpdateKeyboard(isOpenKeyboard = false))
                }
            }
        }
    }


}
