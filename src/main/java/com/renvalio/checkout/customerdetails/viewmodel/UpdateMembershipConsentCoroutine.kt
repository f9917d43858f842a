/*
 * Sends a membership consent change to the checkout update call for the current basket and
 * reflects the outcome in the UI state. When consent is given, the membership is tracked before
 * the request is sent. An error result is mapped to a code and description and tracked as an API
 * error. A success result runs the view model's update-success handling, derives the consent the
 * response now holds, logs any mismatch with the requested value and publishes the derived value.
 */
package com.renvalio.checkout.customerdetails.viewmodel

import app.checkout.analytics.CheckoutEndpoint
import app.checkout.action.UpdateMembershipConsent
import result.Result as Result2
import checkout.update.UpdateType as UpdateAction

internal class UpdateMembershipConsentCoroutine(
    private val isConsented: Boolean,
    private val model : CustomerDetailsViewModel,
    private val membershipId: String,
    private val membershipDuration: Int,
) {

    suspend fun run() {
        if (isConsented) {
            model.trackingHandler.trackMembership(membershipId)
        }

        val updateAction = UpdateAction.DELIVERY_OPTIONS_EXTENSION_ADD

        when (val result = model.checkoutRepository.updateCheckout(
            orderId = model.dispatcherData.basketId,
            request = model.displayDataMapper.mapMembershipConsentToSyroBexRequest(
                membershipId = membershipId,
                isConsented = isConsented
            ),
            updateType = updateAction
        )) {
            is Result2.Error -> {
                // toErrorPair yields a code and a description. The tracked message is the
                // description, falling back to the code when the description is empty.
                val mappedError = model.displayErrorCodeMapper.toErrorPair(result.value)
                val (errorCode, errorDescription) = mappedError
                val apiName = CheckoutEndpoint.UPDATE_CHECKOUT_VOUCHER_API.apiName
                    model.trackingHandler.trackApiError(
                        conversationId = result.value.conversationId,
                        apiName = apiName,
                        errorMessage = errorDescription.ifEmpty { errorCode },
                        errorCode = errorCode)
            }

            is Result2.Success -> {
                with(result.value) {
                    with(model) { onUpdateCheckoutSuccess(updateAction) }
                    // Consent counts as given when no issue asks for it anymore
                    val isCurrentlyConsented = issues.none { issue ->
                        issue.code == "MEMBERSHIP_TERMS_AND_CONDITIONS_CONSENT_REQUIRED"
                    }

                    if (isConsented != isCurrentlyConsented) {
                        model.checkoutLogger.logMembershipConsentFailure()
                    }

                    // The UI receives the consent derived from the response, not the requested
                    // value. For example, if true is requested but the consent-required issue is
                    // still present, the failure is logged and false is published.
                    model.updateComposeState(
                        customerDetailsUiEvent = UpdateMembershipConsent(
                            membershipId = membershipId,
                            membershipDuration = membershipDuration,
                            isConsented = isCurrentlyConsented
                        )
                    )
                }
            }
        }
    }
}
