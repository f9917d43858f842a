package com.renvalio.checkout.customerdetails.viewmodel

import analytics.CheckoutAnalytics
import app.checkout.analytics.CheckoutEndpoint
import androidx.lifecycle.ViewModel
import conversion.toApiName
import checkout.dispatch.DispatcherData
import app.checkout.DeliveryDisplayState
import app.checkout.DisplayCustomerDetails
import app.checkout.features.CheckoutFeatures
import kotlinx.coroutines.flow.MutableStateFlow
import app.checkout.logging.CheckoutLogger
import checkout.customerdetails.errors.CheckoutErrorMapper
import checkout.customerdetails.errors.DisplayDataMapper
import app.voucher.BenefitStatus
import model.SyroBexType
import feature.payments.PaymentFeatures
import checkout.repository.CheckoutRepository
import result.Result
import app.checkout.action.ApplyPrePaymentCompose
import app.checkout.action.CheckoutEnabledCompose
import app.checkout.action.CheckoutInput
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.DeliveryOptionsCompose
import tracking.TrackingHandler

class CustomerDetailsViewModel(
    private val checkoutFeatures: CheckoutFeatures,
    private val paymentsFeatures: PaymentFeatures,
    private val checkoutRepository: CheckoutRepository,
    private val dispatcherData: DispatcherData,
    private val checkoutLogger: CheckoutLogger,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val trackingHandler: TrackingHandler,
    private val displayErrorCodeMapper: CheckoutErrorMapper,
    private val displayDataMapper: DisplayDataMapper,
) : ViewModel() {

    private var displayCustomerDetails = DisplayCustomerDetails()

    private val _customerDetailComposeUiState =
        MutableStateFlow<CustomerDetailComposeUiState>(CustomerDetailComposeUiState.Success(displayCustomerDetails))

    // Sends the voucher/membership update to the checkout and refreshes the compose state from the result.
    private suspend fun updateDeliveryBenefit(
        code: String,
        membershipId: String? = null,
        updateType: SyroBexType,
        isAutoApply: Boolean = false,
        isSubscription: Boolean = false,
    ) {
        // With delivery options hidden, nothing is sent and the compose state is left as it is,
        // including the enabled flag.
        if (displayCustomerDetails.deliveryOptions is DeliveryDisplayState.Hide) return
        // Checkout stays disabled only while the request is in flight; it is re-enabled below
        // before either result is handled.
        updateComposeState(CheckoutEnabledCompose(false))

        val dynamicValue = dispatcherData.basketId
        val customerDetailsDisplayData = displayCustomerDetails
        val dateOfBirthVerificationEnabled: Boolean = checkoutFeatures.isDateOfBirthVerificationEnabled()
        val syroBexRequest = displayDataMapper.mapCustomerDetailsToSyroBexRequest(
            customerDetailsDisplayData = customerDetailsDisplayData,
            isVerificationV2 = dateOfBirthVerificationEnabled,
            nominatedMembershipId = membershipId,
            voucherCode = code,
        )

        val updateResult = checkoutRepository.updateCheckout(
            dynamicValue, syroBexRequest, updateType,
        )
        // This runs on success and on error, so no path leaves checkout disabled.
        updateComposeState(CheckoutEnabledCompose(true))

        when (updateResult) {
            is Result.Success -> {
                val syroBex = updateResult.value
                syroBex.onUpdateCheckoutSuccess(updateType, membershipId)
                val benefitItem = syroBex.deliveryOptionsBenefit

                // A missing benefit item counts as not valid.
                val isBenefitValid =
                    benefitItem?.status == BenefitStatus.VALID
                val isDeliveryOptionsAdd = updateType in listOf(
                    SyroBexType.DELIVERY_OPTIONS_ADD,
                    SyroBexType.ONE_TIME_PURCHASE_ADD,
                )
                // Only add-type updates can fail here; an invalid benefit after a remove or other
                // type still takes the normal branch.
                val isFailedBenefitUpdateOfDeliveryVoucherActivation =
                    !isBenefitValid && isDeliveryOptionsAdd
                val isVoucherNotApplied = updateType == SyroBexType.DELIVERY_OPTIONS_REMOVE
                if (isFailedBenefitUpdateOfDeliveryVoucherActivation) {
                    checkoutLogger.logUnlimitedDeliveryFailure()
                    val conversationId = syroBex.checkoutResponse?.conversationId

                    val endpoint = CheckoutEndpoint.UPDATE_CHECKOUT_VOUCHER_API.apiName
                    // This shadows the updateType parameter with a tracking label such as
                    // "CODE_reason"; a null code or reason is rendered as the text "null".
                    val updateType = benefitItem?.code + "_" + benefitItem?.errorReason?.reason
                    val error = null
                    trackingHandler.trackApiError(conversationId, endpoint, updateType, error)

                    updateComposeState(DeliveryOptionsCompose(displayCustomerDetails.deliveryOptions))
                } else {
                    // A removal still reports voucher usage with the code that was passed in.
                    if (isVoucherNotApplied) {
                        trackingHandler.trackVoucherUsage(code, syroBex.voucherAmount, null)
                    }
                    if (displayCustomerDetails.deliveryOptions is DeliveryDisplayState.Display2) {
                        selectAvailableMembershipPaymentOption(isSubscription, updateType)
                    }
                    if (isDeliveryOptionsAdd) {
                        checkoutEventTracker.trackVoucherStatus(
                            benefitItem?.status,
                            benefitItem?.errorReason?.reason,
                            code,
                            CheckoutInput.AutoApply.toApiName(),
                        )
                        trackingHandler.trackAutoApplyVoucher(code, syroBex.voucherAmount)
                    }
                    // This is false when there is no consent list or no entry matches
                    // membershipId, including when membershipId is null.
                    val checkedItem =
                        displayCustomerDetails.membershipConsentState?.firstOrNull { (it.membershipId == membershipId) }?.isChecked
                            ?: false
                    // The benefit is on only for a named membership whose consent entry is
                    // checked.
                    val isMembershipBenefitEnabled =
                        membershipId != null && checkedItem
                    updateComposeState(
                        DeliveryOptionsCompose(
                            displayCustomerDetails.deliveryOptions, isMembershipBenefitEnabled,
                        ),
                    )
                    // With remote summary calculations, the state is republished as is and the
                    // prepayment and credit flags are not changed.
                    if (paymentsFeatures.isRemoteSummaryCalculationsEnabled()) {
                        _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Success(
                            displayCustomerDetails
                        )
                    } else {
                        // Auto-apply forces both prepayment and account credit on; otherwise the
                        // current selections are kept.
                        updateComposeState(
                            ApplyPrePaymentCompose(
                                when (isAutoApply) {
                                    true -> true
                                    else -> displayCustomerDetails.displayPrePaymentOption.isSelected
                                },
                                when (isAutoApply) {
                                    true -> true
                                    else -> displayCustomerDetails.displayAccountCredit.isApplied
                                },
                            )
                        )
                    }
                }
            }

            is Result.Error -> {
                // The pair holds the message code first and the message second.
                val errorInfo = displayErrorCodeMapper.toErrorPair(updateResult.value)
                val messageCode = errorInfo.first
                val errorMessage = errorInfo.second
                val updateType = CheckoutEndpoint.UPDATE_CHECKOUT_VOUCHER_API.apiName
                // An empty message falls back to the message code.
                val error: String = errorMessage.ifEmpty { messageCode }
                trackingHandler.trackApiError(
                    conversationId = updateResult.value.conversationId,
                    endpoint = updateType,
                    message = error,
                    errorCode = messageCode
                )
                // Errors are only tracked; the UI state is reset to Success with the current
                // details rather than an error state.
                _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Success(
                    displayCustomerDetails
                )
            }
        }
    }
}
