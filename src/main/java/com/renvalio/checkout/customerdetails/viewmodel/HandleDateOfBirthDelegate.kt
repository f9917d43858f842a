/*
 * Handles a date-of-birth submission on the customer details screen. Inside a coroutine it marks
 * the form as loading, writes the submitted date into the display details, reports and logs the
 * attempt, then sends a checkout update through the repository. The display details live with the
 * caller and are reached only through the get and update lambdas, so each step reads the latest
 * copy. On success the returned value goes to HandleDateOfBirthUxStateDelegate; on error the API
 * error is shown and logged. Loading is switched on before the request and switched off in both
 * result branches.
 */
package com.renvalio.checkout.customerdetails.viewmodel

import age.verification.tracking.AgeVerificationReporter
import api.error.ConversationError
import app.checkout.DisplayCustomerDetails
import app.checkout.action.AgeVerificationLoadingCompose
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.features.CheckoutFeatures
import app.checkout.logging2.DateOfBirthVerificationLogger
import checkout.customerdetails.errors.DisplayDataMapper
import checkout.customerdetails.usecases.CheckoutUseCases
import checkout.dispatch.DispatcherData
import checkout.repository.CheckoutRepository
import checkout.update.UpdateType as DateOfBirthUpdateType
import result.Result as Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HandleDateOfBirthDelegate(
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutRepository: CheckoutRepository,
    private val displayDataMapper: DisplayDataMapper,
    private val checkoutUseCase: CheckoutUseCases,
    private val handleDateOfBirthUxStateDelegate: HandleDateOfBirthUxStateDelegate,
    private val logDateOfBirth: DateOfBirthVerificationLogger,
    private val ageVerificationTrackingDelegate: AgeVerificationReporter,
) {

    /**
     * Callbacks and scope supplied by the caller; the submitted event inside uxStateUpdateParam
     * provides the names and date used throughout.
     */
    data class Parameter(
        val viewModelScope: CoroutineScope,
        val sendUiEvent: (CustomerDetailsUiEvent) -> Unit,
        val showApiError: (ConversationError, CustomerDetailsUiEvent) -> Unit,
        val uxStateUpdateParam: HandleDateOfBirthUxStateDelegate.Parameter
    )

    /**
     * Getter and setter for the caller's display details; every change here is a copy passed back
     * through the setter, so a later step must call the getter again to see it.
     */
    data class DisplayCustomerDetailsAccess(
        val updateDisplayCustomerDetails: (DisplayCustomerDetails) -> Unit,
        val getDisplayCustomerDetails: () -> DisplayCustomerDetails,
    )

    operator fun invoke(
        param: Parameter,
        access: DisplayCustomerDetailsAccess,
        checkoutDispatcherData: DispatcherData
    ) {

        /**
         * Launching means invoke returns at once; the whole submission runs as a child of the
         * given scope and stops if that scope is cancelled.
         */
        param.viewModelScope.launch(
        ) {
            // This must finish before the request because the mapper builds the request from the
            // display details, including the date of birth written there.
            updateStateBeforeApiCall(access, param)

            ageVerificationTrackingDelegate.reportFormOpened(
                access.getDisplayCustomerDetails(),
                dispatcherData = checkoutDispatcherData,
            )

            logDateOfBirth.logVerificationSubmit(
                DateOfBirthVerificationLogger.VerificationSubmit.Initiated(
                    dateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled(),
                    idVerificationEnabled = checkoutFeatures.isApprovedAgeVerificationEnabled()
                )
            )

            // Both branches clear the loading flag before anything else, so the form never stays
            // in the loading state after a result.
            when (val result =
                updateCustomerDetailsWithDateOfBirth(access, checkoutDispatcherData)) {
                is Result2.Success -> {
                    val syroBex = result.value
                    updateLoadingState(param, false)

                    handleDateOfBirthUxStateDelegate.updateUxForAgeVerificationState(
                        syroBex = syroBex,
                        param = param.uxStateUpdateParam,
                        access = access,
                        checkoutDispatcherData = checkoutDispatcherData
                    )
                }
                is Result2.Error -> {
                    val apiError = result.value
                    updateLoadingState(param, false)
                    // The submitted event is passed with the error so the caller can tie the error
                    // display to this submission.
                    param.showApiError(apiError, param.uxStateUpdateParam.ageVerificationSubmitted)

                    logDateOfBirth.logVerificationSubmit(
                        DateOfBirthVerificationLogger.VerificationSubmit.Error(
                            message = apiError.toString(),
                            dateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled(),
                            idVerificationEnabled = checkoutFeatures.isApprovedAgeVerificationEnabled(),
                            dateOfBirth =
                            access.getDisplayCustomerDetails().dateOfBirth
                        )
                    )
                }
            }
        }
    }

    /**
     * The two updates run in sequence and the second reads the details back, so it builds on the
     * loading change instead of replacing it.
     */
    private suspend fun updateStateBeforeApiCall(access: DisplayCustomerDetailsAccess, param: Parameter) {
        updateLoadingState(param, true)
        access.updateDisplayCustomerDetails(
            checkoutUseCase.stateUpdateUseCase.applyAgeVerificationLoading(
                AgeVerificationLoadingCompose(true, param.uxStateUpdateParam.ageVerificationSubmitted.firstName, param.uxStateUpdateParam.ageVerificationSubmitted.lastName),
                access.getDisplayCustomerDetails()
            )
        )

        access.updateDisplayCustomerDetails(
            access.getDisplayCustomerDetails().copy(
                dateOfBirth = param.uxStateUpdateParam.ageVerificationSubmitted.dateOfBirthUtcString
            )
        )
    }

    /**
     * Sent with true before the request and false after it, each time carrying the first and last
     * names from the submitted event.
     */
    private fun updateLoadingState(param: Parameter, isLoading: Boolean) {
        param.sendUiEvent(
            AgeVerificationLoadingCompose(
                isLoading,
                param.uxStateUpdateParam.ageVerificationSubmitted.firstName,
                param.uxStateUpdateParam.ageVerificationSubmitted.lastName
            )
        )
    }

    // The legacy update type is sent when date-of-birth verification is disabled
    private suspend fun updateCustomerDetailsWithDateOfBirth(
        access: DisplayCustomerDetailsAccess,
        checkoutDispatcherData: DispatcherData,
    ) = if (checkoutFeatures.isDateOfBirthVerificationEnabled()) {
        // With the feature on, the mapper also receives true, and the update is tagged with
        // DATE_OF_BIRTH.
        checkoutRepository.updateCheckout(
            checkoutDispatcherData.basketId,
            displayDataMapper.mapCustomerDetailsToSyroBexRequest(
                displayCustomerDetails = access.getDisplayCustomerDetails(),
                isDateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled(),
            ),
            DateOfBirthUpdateType.DATE_OF_BIRTH,
        )
    } else {
        // Same request as above, but the mapper receives false and the update is tagged with
        // DATE_OF_BIRTH_LEGACY.
        checkoutRepository.updateCheckout(
            checkoutDispatcherData.basketId,
            displayDataMapper.mapCustomerDetailsToSyroBexRequest(
                displayCustomerDetails = access.getDisplayCustomerDetails(),
                isDateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled(),
            ),
            DateOfBirthUpdateType.DATE_OF_BIRTH_LEGACY,
        )
    }
}
