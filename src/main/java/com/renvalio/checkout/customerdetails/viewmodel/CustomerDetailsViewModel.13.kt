package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import app.checkout.DisplayCustomerDetails
import displaymodel.toModel
import app.landavel.LandaVelUiModel
import app.landavel.PaymentMethodType
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.CustomerDetailsUiEvent
import checkout.customerdetails.errors.CustomerDetailsState
import checkout.customerdetails.errors.DisplayDataMapper
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import checkout.customerdetails.usecases.CheckoutUseCases
import checkout.dispatch.DispatcherData
import checkout.repository.CheckoutRepository
import update.CheckoutUpdateType
import com.renvalio.checkout.api.model.response.Purchase
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import app.checkout.features.CheckoutFeatures
import feature.payments.PaymentFeatures
import kotlinx.coroutines.flow.MutableStateFlow
import result.Result as Result2

/**
 * Every lateinit field must be assigned before any method runs; reading one earlier throws
 * UninitializedPropertyAccessException.
 */
class CustomerDetailsViewModel() : ViewModel() {

    private lateinit var checkoutHandler: CustomerDetailsCoordinator
    private lateinit var checkoutUseCase: CheckoutUseCases
    private lateinit var checkoutFeatures: CheckoutFeatures
    internal lateinit var paymentsFeatures: PaymentFeatures
    internal lateinit var displayDataMapper: DisplayDataMapper
    internal lateinit var checkoutRepository: CheckoutRepository

    private lateinit var displayCustomerDetails: DisplayCustomerDetails
    internal lateinit var _customerDetailComposeUiState: MutableStateFlow<CustomerDetailComposeUiState>
    private var currentBasketProductIds: String? = null
    internal lateinit var dispatcherData: DispatcherData


    private suspend fun updateAppliedPaymentOptions(
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        displayCustomerDetailsUpdated: DisplayCustomerDetails,
        updateType: CheckoutUpdateType,
        isPaymentSwitchedToOffline: Boolean = false,
        onSuccess: suspend () -> Unit = {}
    ) {
        // When remote summary calculations are disabled, skip the checkout update and update compose state directly
        if (!paymentsFeatures.isRemoteSummaryCalculationsEnabled()) {
            updateComposeState(customerDetailsUiEvent)
            return
        }

        val basketId = dispatcherData.basketId
        val isDateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled()

        val syroBexRequest = displayDataMapper.buildSyroBexRequest(
            displayCustomerDetails = displayCustomerDetailsUpdated,
            isDateOfBirthVerificationEnabled = isDateOfBirthVerificationEnabled,
        )

        when (val result = checkoutRepository.updateCheckout(
            basketId = basketId,
            syroBexRequest = syroBexRequest,
            syroBexType = updateType,
            isPaymentSwitchedToOffline = isPaymentSwitchedToOffline,
        )) {
            is Result2.Error -> {
                val conversationError = result.value
                showErrorDialog(CustomerDetailsState.DomainErrorState(conversationError), customerDetailsUiEvent)
                // On failure the screen falls back to the last committed details, not the rejected
                // displayCustomerDetailsUpdated, so the user sees the state the server still
                // holds.
                _customerDetailComposeUiState.value =
                    CustomerDetailComposeUiState.Success(this.displayCustomerDetails)
            }

            is Result2.Success -> {
                val syroBex = result.value

                onUpdateCheckoutSuccess(syroBex, updateType)
                // Runs only after a successful remote update and after its result has been
                // applied, so callers can rely on the refreshed state.
                onSuccess()
            }
        }
    }

    private fun updateBasketProductIds(checkoutPurchase: Purchase?) {
        currentBasketProductIds =
            checkoutHandler.checkoutPurchaseManager.toProductIds(checkoutPurchase)
    }

    private suspend fun updateCreditOption(
        currentState: LandaVelUiModel?,
        type: PaymentMethodType,
        isChecked: Boolean,
        referenceCode: String = "",
        choiceId: String? = null
    ): LandaVelUiModel? {
        // With the feature off, the state is returned untouched, null included.
        if (!paymentsFeatures.isLandaVelEnabled()) return currentState
        return currentState?.let { landaVel ->
            landaVel.copy(
                creditOptions = landaVel.creditOptions.map { creditOptionItem ->
                    if (creditOptionItem.type == type && (choiceId == null || creditOptionItem.choiceId == choiceId)) {
                        // referenceCode is overwritten on both apply and unapply, so unchecking
                        // also replaces any code set earlier.
                        creditOptionItem.copy(
                            isApplied = isChecked,
                            referenceCode = referenceCode,
                        )
                    } else {
                        creditOptionItem
                    }
                }
            )
        }
    }

    private suspend fun updateCustomerDetailsAddress(consumerAddress: ConsumerAddress?) {
        // The address must be merged into the details first, because the geolocation lookup below
        // reads this.displayCustomerDetails.
        this.displayCustomerDetails = displayDataMapper.buildCustomerDetailsFromAddress(
            consumerAddress = consumerAddress,
            displayCustomerDetails = this.displayCustomerDetails,
            isTaxIdEnabled = checkoutFeatures.isTaxIdFieldEnabled(),
            useDisplayLines = isUseDisplayLinesFeatureEnabled(),
        )
        setDeliveryAddressGeolocation(
            checkoutUseCase.locationResolutionUseCase.resolveDeliveryAddressGeolocation(
                this.displayCustomerDetails.toModel()
            )
        )
        // Proximity and validation run after the geolocation is set, since both can depend on the
        // resolved location.
        updateProximityWarningState()
        refreshValidationState()
    }
}
