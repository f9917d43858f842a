/*
 * Turns the issues in a checkout response into the date-of-birth part of the customer details
 * screen. The public suspend method scans the issues for two age-related codes, reads the
 * date-of-birth feature flag and hands control to one of three private branches. The two flag-on
 * branches read the shared customer details through the access object and rewrite their
 * date-of-birth display with the state update use case. They store the result back and push a
 * Content state into the caller's StateFlow. Every branch logs a verification submit, and it is
 * NotVerified only when the flag is on and an age issue is present.
 */
package com.renvalio.checkout.customerdetails.viewmodel

import app.checkout.action.AgeVerificationSubmitted
import app.checkout.action.CustomerDetailsComposeUiState
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.FeedbackAction
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.UpdateDateOfBirthCompose
import com.renvalio.checkout.api.model.response.Issue
import checkout.dispatch.DispatcherData
import kotlinx.coroutines.channels.Channel
import app.checkout.features.CheckoutFeatures
import kotlinx.coroutines.flow.MutableStateFlow
import app.checkout.logging2.DateOfBirthVerificationLogger
import app.checkout.DisplayCustomerDetails
import app.checkout.isErrorState
import com.renvalio.app.R.string as StringRes
import app.linkify.UiText
import age.verification.tracking.AgeVerificationReporter
import api.error.SyroBex
import checkout.customerdetails.usecases.CheckoutUseCases

/**
 * Holds no mutable state of its own, so screen state lives only in the flow, channel and access
 * object that each call passes in.
 */
internal class HandleDateOfBirthUxStateDelegate(
    private val checkoutUseCase: CheckoutUseCases,
    private val checkoutFeatures: CheckoutFeatures,
    private val logDateOfBirth: DateOfBirthVerificationLogger,
    private val ageVerificationTrackingDelegate: AgeVerificationReporter
) {
    /**
     * Parameter used for HandleDateOfBirthUxStateDelegate use case [updateUxForAgeVerificationState].
     *
     * This contains the params required for [updateUxForAgeVerificationState] to function.
     *
     * @property customerDetailComposeUiState, the on screen UI state, for example Loading or Loaded.
     * @property customerDetailComposeScreenEvents, [FeedbackAction] events sent to the date of birth screen.
     * @property loadCustomerDetails, function that loads the customer details.
     */

    data class Parameter(
        val ageVerificationSubmitted: AgeVerificationSubmitted,
        val customerDetailComposeUiState: MutableStateFlow<CustomerDetailsComposeUiState>,
        val customerDetailComposeScreenEvents: Channel<FeedbackAction>,
        val loadCustomerDetails: (CustomerDetailsUiEvent) -> Unit
    )

    /**
     * [Parameter] param for use case [updateUxForAgeVerificationState].
     * @param syroBex, the checkout update whose issues decide the date of birth state.
     * @param access, This holds a function returning the current customer details state and
     * [HandleDateOfBirthDelegate.DisplayCustomerDetailsAccess.updateDisplayCustomerDetails].
     * Parameter [access.updateDisplayCustomerDetails] (Lambda: Fn) updates the existing customer details object.
     * @param param, param for defining the data state of the use case when updating on screen UI state.
     */
    suspend fun updateUxForAgeVerificationState(
        syroBex: SyroBex,
        param: Parameter,
        access: HandleDateOfBirthDelegate.DisplayCustomerDetailsAccess,
        checkoutDispatcherData: DispatcherData
    ) {
        /**
         * Is false for an empty issue list, which sends the call to one of the two not-required
         * branches.
         */
        val isAgeVerificationRequired = syroBex.issues.any {
            isDateOfBirthOrAgeIssue(it)
        }
        /**
         * Uses the list's toString, so the log message looks like "[DATE_OF_BIRTH_REQUIRED]", or
         * "[]" when there are no issues.
         */
        val issuesCodes = syroBex.issues.map {
            it.code
        }.toString()
        val ageVerificationFeatureEnabled =
            checkoutFeatures.isDateOfBirthVerificationEnabled()
        /**
         * The order of cases matters: with the flag off, the else case runs even when an age issue
         * is present, so that issue is not shown and the call still logs Verified.
         */
        when {
            isAgeVerificationRequired && ageVerificationFeatureEnabled -> {

                // Both booleans passed here are always true on this path, so isEnabledForUser gets
                // true for the flag and for required-by-API.
                requiredByApiWithDobVerificationEnabled(
                    access = access,
                    isDateOfBirthVerificationEnabled = ageVerificationFeatureEnabled,
                    isAgeVerificationRequiredByApi = isAgeVerificationRequired,
                    param = param,
                    checkoutDispatcherData = checkoutDispatcherData,
                    issuesCodes = issuesCodes
                )
            }

            // Covers the case where the flag is on and no issue code matches either age code.
            !isAgeVerificationRequired && ageVerificationFeatureEnabled -> {

                notRequiredByApiWithDobEnabled(
                    access = access,
                    isDateOfBirthVerificationEnabled = ageVerificationFeatureEnabled,
                    isAgeVerificationRequiredByApi = isAgeVerificationRequired,
                    param = param,
                    issuesCodes = issuesCodes
                )
            }

            else -> {
                notRequiredByApiWithDobDisabled(
                    param = param,
                    issuesCodes = issuesCodes
                )
            }
        }
    }

    /**
     * Matches on exact string equality, so a code that differs in case or spacing does not count
     * as an age issue.
     */
    private fun isDateOfBirthOrAgeIssue(it: Issue) = it.code == "DATE_OF_BIRTH_REQUIRED" || it.code == "AGE_VERIFICATION_FAILED"

    /**
     * Updates the stored details first, then publishes them, reports them and logs them, so all
     * three use the updated value.
     */
    private suspend fun requiredByApiWithDobVerificationEnabled(
        access: HandleDateOfBirthDelegate.DisplayCustomerDetailsAccess,
        isDateOfBirthVerificationEnabled: Boolean,
        isAgeVerificationRequiredByApi: Boolean,
        param: Parameter,
        checkoutDispatcherData: DispatcherData,
        issuesCodes: String
    ) {
        var displayCustomerDetails = access.getDisplayCustomerDetails()
        val dateOfBirthErrorDelegate = checkoutUseCase.stateUpdateUseCase
        // The new verification state comes from the current state's isEnabledForUser, fed with the
        // flag, the details' error state and the API requirement, together with the resource
        // date-picker error text.
        displayCustomerDetails = dateOfBirthErrorDelegate.updateDateOfBirthDisplay(
            param = UpdateDateOfBirthCompose(
                dateOfBirthErrorText = UiText.fromResource(StringRes.date_of_birth_verification_error_date_picker),
                dateOfBirthVerificationState =
                displayCustomerDetails.dateOfBirthVerificationState
                    .isEnabledForUser(isDateOfBirthVerificationEnabled, displayCustomerDetails.isErrorState(), isAgeVerificationRequiredByApi)
            ),
            state = displayCustomerDetails
        )
        // Later reads through access return this updated object, and the published state, the
        // report and the log all rely on that.
        access.updateDisplayCustomerDetails(displayCustomerDetails)
        // Assigning Loading first means the following Content differs from the current value,
        // because MutableStateFlow skips an assignment equal to its current value. A slow
        // collector may still see only Content.
        param.customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Loading(DisplayCustomerDetails())
        param.customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(access.getDisplayCustomerDetails())
        // Reports from the details as they are after the update, using the caller's dispatcher
        // data.
        ageVerificationTrackingDelegate.reportNameAndDobPresence(
            displayCustomerDetails = access.getDisplayCustomerDetails(),
            dispatcherData = checkoutDispatcherData
        )
        // Re-reads both feature flags instead of reusing the local value, and it is the only log
        // in this class that includes the date of birth.
        logDateOfBirth.logVerificationSubmit(
            DateOfBirthVerificationLogger.VerificationSubmit.CompletedVerificationSubmit.NotVerified(
                message = issuesCodes,
                dateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled(),
                idVerificationEnabled = checkoutFeatures.isApprovedAgeVerificationEnabled(),
                dateOfBirth = access.getDisplayCustomerDetails().dateOfBirth
            )
        )
    }

    /**
     * Runs when the API raised no age issue but the feature is on, so the date-of-birth field
     * stays in the model with a recomputed state.
     */
    private suspend fun notRequiredByApiWithDobEnabled(
        access: HandleDateOfBirthDelegate.DisplayCustomerDetailsAccess,
        isDateOfBirthVerificationEnabled: Boolean,
        isAgeVerificationRequiredByApi: Boolean,
        param: Parameter,
        issuesCodes: String
    ) {
        var displayCustomerDetails = access.getDisplayCustomerDetails()
        val dateOfBirthErrorDelegate = checkoutUseCase.stateUpdateUseCase
        // Unlike the required branch, this uses a text built from a plain string rather than the
        // error resource, and it passes a freshly read state instead of the local copy.
        displayCustomerDetails =
            dateOfBirthErrorDelegate.updateDateOfBirthDisplay(
                param = UpdateDateOfBirthCompose(
                    dateOfBirthErrorText = UiText.fromString(""),
                    dateOfBirthVerificationState =
                    displayCustomerDetails.dateOfBirthVerificationState
                        .isEnabledForUser(isDateOfBirthVerificationEnabled, displayCustomerDetails.isErrorState(), isAgeVerificationRequiredByApi)
                ),
                state = access.getDisplayCustomerDetails()
            )
        access.updateDisplayCustomerDetails(displayCustomerDetails)
        // Channel.send suspends while the channel's buffer is full, which delays the log and the
        // Content update below.
        param.customerDetailComposeScreenEvents.send(FeedbackAction.Dismiss)
        logDateOfBirth.logVerificationSubmit(
            DateOfBirthVerificationLogger.VerificationSubmit.CompletedVerificationSubmit.Verified(
                message = issuesCodes,
                dateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled(),
                idVerificationEnabled = checkoutFeatures.isApprovedAgeVerificationEnabled()
            )
        )
        // Publishes only after the dismiss event and the log, and without the Loading step used by
        // the required branch.
        param.customerDetailComposeUiState.value = CustomerDetailsComposeUiState.Content(access.getDisplayCustomerDetails())
    }

    /**
     * Leaves the access object and the UI state flow untouched and leaves the refresh to the
     * caller's loader.
     */
    private suspend fun notRequiredByApiWithDobDisabled(
        param: Parameter,
        issuesCodes: String
    ) {
        // Passes the LoadCustomerDetails event to the caller's loader, which reloads the customer
        // details.
        param.loadCustomerDetails(LoadCustomerDetails)
        // Logs Verified even when an age issue was present, because the flag being off routes
        // every such case here.
        logDateOfBirth.logVerificationSubmit(
            DateOfBirthVerificationLogger.VerificationSubmit.CompletedVerificationSubmit.Verified(
                message = issuesCodes,
                dateOfBirthVerificationEnabled = checkoutFeatures.isDateOfBirthVerificationEnabled(),
                idVerificationEnabled = checkoutFeatures.isApprovedAgeVerificationEnabled()
            )
        )
    }
}
