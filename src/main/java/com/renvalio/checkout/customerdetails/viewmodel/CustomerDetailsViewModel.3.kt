package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkoutanalytics.CheckoutAnalytics
import app.checkout.analytics.CheckoutEndpoint
import api.error.SyroBex
import checkout.customerdetails.errors.CustomerDetailsState
import app.checkout.features.CheckoutFeatures
import checkouttracking.CheckoutTrackingHandler
import app.checkout.action.ClearTipCompose
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.GoToWebViewCompose
import app.checkout.action.NavigationEvent
import app.checkout.action.OnlinePaymentCancelled
import app.checkout.action.OnlinePaymentFailed
import checkoutui.OnlinePaymentSuccess
import app.checkout.action.UpdateCustomerDetailsCompose
import syrobex.SyroBexType
import collectionutils.anyMatch
import app.config2.CountryCode
import deeplink.DeepLinkScheme
import checkout.dispatch.DispatcherData
import app.checkout.DisplayCustomerDetails
import app.livedata.SingleEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CustomerDetailsViewModel(
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val trackingHandler: CheckoutTrackingHandler,
    private val countryCode: CountryCode,
    private val dispatcherData: DispatcherData
) : ViewModel() {
    /**
     * This must be assigned before handleSyroBexSuccessWithIssues runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var displayCustomerDetails: DisplayCustomerDetails

    private val _navigationState = MutableStateFlow(SingleEvent<NavigationEvent>(NavigationEvent.Idle))

    private val _customerDetailComposeUiState =
        MutableStateFlow<CustomerDetailComposeUiState>(
            CustomerDetailComposeUiState.Idle
        )

    // Handles the deep link an external browser returns to after an online payment.
    private fun checkExternalBrowserPaymentStatus(
        uriScheme: String?,
        uriAuthority: String?,
        uriPath: String?,
        paymentStatus: String?,
        orderId: String?
    ) {
        // All four parts must match, and the scheme depends on the country code. A null or empty
        // status, or any other link, sends no event at all.
        if (uriScheme == DeepLinkScheme(countryCode).get() &&
            uriAuthority == "deeplink.example" &&
            uriPath == "/paymentStatus" &&
            !paymentStatus.isNullOrEmpty()
        ) {
            // A "success" status without a non-empty order id is not treated as success. It falls
            // through to the failure event.
            if (paymentStatus == "success" && !orderId.isNullOrEmpty()) {
                sendUiEvent(OnlinePaymentSuccess(orderId))
                return
            }
            if (paymentStatus == "cancelled") {
                sendUiEvent(OnlinePaymentCancelled)
                return
            }
            // Any other status, including unknown values and success without an order id, is
            // reported as a failed payment.
            sendUiEvent(OnlinePaymentFailed)
        }
    }

    private fun clearTip(customerDetails: ClearTipCompose) {
        viewModelScope.launch {
            var updatedCustomerDetailsModel = getDisplayCustomerDetails()
            val tipping = updatedCustomerDetailsModel.displayTipping.copy(
                tippingAmount = 0.0,
                isCustomTipAmount = false,
                isTipSelected = false
            )
            // The tip is zeroed and isUpdatingCheckout is set before the update call, so the UI
            // shows the cleared tip while the checkout updates.
            updatedCustomerDetailsModel = updatedCustomerDetailsModel.copy(displayTipping = tipping, isUpdatingCheckout = true)
            _customerDetailComposeUiState.value =
                CustomerDetailComposeUiState.Success(updatedCustomerDetailsModel)

            updateAppliedPaymentOptions(customerDetails, updatedCustomerDetailsModel, SyroBexType.TIPPING_REMOVE)
        }
    }

    private fun goToWebView(url: String, activityTitle: String) {
        _navigationState.value = SingleEvent(GoToWebViewCompose(url, activityTitle))
    }


    private suspend fun handleSyroBexSuccessWithIssues(syroBex: SyroBex) {
        val customerDetailsModel = displayCustomerDetails
        if (syroBex.issues.anyMatch { it.code == "TIP_INVALID" }) {
            // The inline tip error is tracked only for a non-zero custom tip. The payment error is
            // tracked for any TIP_INVALID issue.
            if (customerDetailsModel.displayTipping.isCustomTipAmount && customerDetailsModel.displayTipping.tippingAmount != 0.0) {
                checkoutEventTracker.trackTipInlineError(errorMessage = "TIP_INVALID", tipAmount = customerDetailsModel.displayTipping.tippingAmount.toString())
            }
            checkoutEventTracker.trackPaymentError(customerDetailsModel.displayPaymentSelection.selectedPaymentType)
        }

        // One API error is tracked per issue. With no issues, nothing is tracked, but the dialog
        // still shows.
        syroBex.issues.forEach { issue ->
            trackingHandler.trackApiError(
                dispatchData = dispatcherData,
                customerDetails = displayCustomerDetails,
                checkoutID = syroBex.checkoutResponse?.checkoutId,
                endpoint = CheckoutEndpoint.UPDATE_CHECKOUT_API.apiName,
                errorCode = issue.code
            )
        }

        showErrorDialog(
            CustomerDetailsState.IssueErrorState(
                issues = syroBex.issues,
                isDateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled()
            ),
            UpdateCustomerDetailsCompose
        )
    }

}
