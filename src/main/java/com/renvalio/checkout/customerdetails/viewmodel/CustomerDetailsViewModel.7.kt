package com.renvalio.checkout.customerdetails.viewmodel

import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.CustomerDetailsUiEvent
import action.SelectPaymentNavigation
import action.UpdateCustomerDetails
import app.checkout.analytics.BasketChangeError
import app.checkout.analytics.CheckoutEndpoint
import analytics.serviceFeeAmount
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.BasketMismatch
import com.renvalio.checkout.api.model.response.Purchase
import checkout.dispatch.SelectPaymentMethodParams
import checkout.customerdetails.errors.CustomerDetailsState
import checkout.customerdetails.errors.DisplayDataMapper
import app.checkout.features.CheckoutFeatures
import handlers.CheckoutAnalytics
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import kotlinx.coroutines.launch
import app.livedata.SingleEvent
import checkout.repository.CheckoutRepository
import result.Result
import update.CheckoutUpdateType

class CustomerDetailsViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val trackingHandler: CheckoutAnalytics,
    private val displayDataMapper: DisplayDataMapper,
) : ViewModel() {

    private fun handleSelectPayment() {
        viewModelScope.launch {
            // Tracking runs before the labels are rebuilt, so it sees the earlier display state.
            // Missing payment options are tracked as an empty list.
            trackingHandler.trackPaymentOptions(
                dispatcherData,
                displayCustomerDetails,
                paymentInfo?.options?.availablePaymentTypes?.map { it.paymentType } ?: emptyList()
            )

            // Labels are rebuilt here so the navigation event below carries the refreshed payment
            // selection. The alert card is shown only when there is at least one label.
            val displayLabels = displayDataMapper.buildDisplayLabels(displayCustomerDetails)
            displayCustomerDetails = displayCustomerDetails.copy(
                displayPaymentSelection = displayCustomerDetails.displayPaymentSelection.copy(
                    displayLabels = displayLabels,
                    isDisplayAlertCardVisible = displayLabels.isNotEmpty(),
                )
            )

            _navigationState.value = SingleEvent(SelectPaymentNavigation(
                displayPayment = displayCustomerDetails.displayPaymentSelection,
                paymentInfo = paymentInfo,
                selectPaymentParams = SelectPaymentMethodParams(
                    restaurantId = dispatcherData.restaurantId,
                    basketId = dispatcherData.basketId,
                    basketTotal = dispatcherData.basketTotal,
                    deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryFee,
                    serviceFee = displayCustomerDetails.serviceFeeAmount(),
                    serviceType = dispatcherData.serviceType.rawValue,
                ),
                currencyCode = displayCustomerDetails.currency
            ))
        }
    }


    /**
     * Validate - Start
     */
    private fun isBasketStillValid(
        purchase: Purchase?,
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        conversationId: String? = null,
    ): Boolean {
        // A delivery fee change is reported before any price or item check and blocks only until
        // its bottom sheet has been displayed once; after that this branch is skipped.
        if (checkoutFeatures.isDynamicDeliveryFeeEnabled &&
            !displayCustomerDetails.hasDeliveryFeeChangeBottomSheetDisplayed &&
            displayCustomerDetails.displayBasketBreakdown.isDeliveryFeeChanged) {
            trackingHandler.trackApiErrorDetails(
                dispatcherData,
                displayCustomerDetails,
                conversationId,
                CheckoutEndpoint.GET_BASKET_API.apiName,
                BasketChangeError.DELIVERY_FEE_CHANGE_ERROR.errorMessage
            )
            displayCustomerDetails = displayCustomerDetails.copy(
                shouldShowDeliverySurgeFeeBottomSheet = true,
            )
            // The updated state is pushed as Success so the screen can render the surge fee bottom
            // sheet.
            _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Success(displayCustomerDetails)
            return false
        }

        val purchaseBasketProductIds =
            checkoutHandler.checkoutPurchaseManager.productIdsOf(purchase)

        val isPriceChanged = checkoutHandler.checkoutPurchaseManager.isPriceChanged(
            purchase,
            displayCustomerDetails.displayBasketBreakdown.previousTotal,
            dispatcherData.basketSubTotal,
        )

        // If either product id list is empty, no comparison is possible and the basket is treated
        // as still valid.
        return if (currentBasketProductIds.isNotEmpty() && purchaseBasketProductIds.isNotEmpty()) {
            // Both lists are comma-separated ids. The check passes when every id in the purchase
            // is already in the current basket, so removals pass and additions fail. For example,
            // current "1,2,3" with purchase "1,3" is valid, while purchase "1,4" is a mismatch.
            val basketProductIds = currentBasketProductIds.split(",")
            val newBasketProductIds = purchaseBasketProductIds.split(",")

            // A price change is checked first, so it is reported even when the items also differ.
            if (isPriceChanged) {
                trackingHandler.trackApiErrorDetails(
                    dispatcherData,
                    displayCustomerDetails,
                    conversationId,
                    CheckoutEndpoint.GET_BASKET_API.apiName,
                    BasketChangeError.PRICE_CHANGE_ERROR.errorMessage
                )
                showErrorDialog(
                    CustomerDetailsState.DisplayErrorState(BasketMismatch.MismatchedPriceBasket),
                    customerDetailsUiEvent
                )
                false
            } else if (basketProductIds.containsAll(newBasketProductIds)) {
                true
            } else {
                trackingHandler.trackApiErrorDetails(
                    dispatcherData,
                    displayCustomerDetails,
                    conversationId,
                    CheckoutEndpoint.GET_BASKET_API.apiName,
                    BasketChangeError.BASKET_ITEMS_CHANGE_ERROR.errorMessage
                )
                showErrorDialog(
                    CustomerDetailsState.DisplayErrorState(BasketMismatch.MismatchedBasket),
                    customerDetailsUiEvent
                )
                false
            }
        } else {
            true
        }
    }
    /**
     * Validate - End
     */


    private suspend fun isSyroBexValid(): Boolean {
        val updateType = CheckoutUpdateType.ALL
        return when (val result = checkoutRepository.submitSyroBex(
            basketId = dispatcherData.basketId,
            syroBexRequest = displayDataMapper.mapCustomerDetailsToSyroBexRequest(
                displayCustomerDetails,
                checkoutFeatures.isDateOfBirthVerificationEnabled()
            ),
            updateType = updateType
        )) {
            is Result.Error -> {
                // A failed update shows the domain error and blocks the flow.
                showErrorDialog(
                    CustomerDetailsState.DomainErrorState(result.value),
                    UpdateCustomerDetails
                )
                false
            }
            is Result.Success -> {
                val syroBex = result.value

                // The successful update is applied before the basket checks, so state changes even
                // when validation then returns false.
                onUpdateCheckoutSuccess(
                    syroBex = syroBex,
                    updateType = updateType,
                )

                val response = syroBex.checkoutResponse
                // Local validation runs only when the response is missing or reports an unchanged
                // basket. A changed basket always returns false, and its issues are handled only
                // when there are any.
                if (response == null || response.isBasketUnchanged) {
                    isBasketStillValid(
                        purchase = response?.purchase,
                        customerDetailsUiEvent = UpdateCustomerDetails,
                        conversationId = response?.conversationId
                    )
                } else {
                    if (syroBex.issues.isNotEmpty()) {
                        handleSyroBexSuccessWithIssues(syroBex)
                    }
                    false
                }
            }
        }
    }
}
