/*
 * Turns checkout customer details and dispatcher data into age-verification actions and hands them
 * to AgeVerificationTracker. Each public method fills the same partner, basket id, order total,
 * delivery fee and service fee fields from its two inputs. The action type and its extra field
 * differ by method: a status on Add, an error text on Error, and nothing extra on Submit. Only
 * reportStatus reads the resolver, which it uses to pick the status before delegating to
 * sendStatus. No state is kept between calls beyond the two injected collaborators.
 */
package age.verification.tracking

import app.ageverification4.AgeVerificationAction
import app.checkout.ActiveAgeVerificationState
import app.checkout.DisplayCustomerDetails
import app.checkout.analytics.CheckoutTotals
import app.checkout.isPassedFor
import app.checkout.isRequiredFor
import checkout.customerdetails.errors.DateOfBirthVerificationResolver
import checkout.dispatch.DispatcherData
import com.privomex.analytics.model.cust.checkout.ContextAgeVerificationV2_0_0

class AgeVerificationReporter(
    private val ageVerificationTracker: AgeVerificationTracker,
    private val activeAgeVerificationStateResolver: DateOfBirthVerificationResolver
) {

    fun reportStatus(displayCustomerDetails: DisplayCustomerDetails, dispatcherData: DispatcherData) {
        val activeState = activeAgeVerificationStateResolver.createVerificationState(displayCustomerDetails)
        // The when has no else branch, so a state where neither process is required nor passed
        // sends no event at all.
        when {
            // Required is tested before passed, so if one process is still required the result is
            // INCOMPLETE even when the other has already passed.
            activeState.isRequiredFor(ActiveAgeVerificationState.VerificationProcess.DateOfBirthVerification) ||
                activeState.isRequiredFor(ActiveAgeVerificationState.VerificationProcess.MitIdVerification) -> {
                sendStatus(displayCustomerDetails, dispatcherData, ContextAgeVerificationV2_0_0.Status.INCOMPLETE)
            }

            activeState.isPassedFor(ActiveAgeVerificationState.VerificationProcess.DateOfBirthVerification) ||
                activeState.isPassedFor(ActiveAgeVerificationState.VerificationProcess.MitIdVerification) -> {
                sendStatus(displayCustomerDetails, dispatcherData, ContextAgeVerificationV2_0_0.Status.COMPLETE)
            }
        }
    }

    /**
     * Sent as an Error action whose text holds three flags, not the values themselves. A field
     * counts as present only when non-null and not blank, so a first name of "  " yields
     * hasFirstName: false.
     */
    fun reportNameAndDobPresence(displayCustomerDetails: DisplayCustomerDetails, dispatcherData: DispatcherData) {
        ageVerificationTracker.trackValidation(
            AgeVerificationAction.Error(
                partnerId = dispatcherData.restaurantId,
                basketId = dispatcherData.basketId,
                basketTotal = CheckoutTotals.orderTotal(displayCustomerDetails),
                deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
                serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
                error = "hasFirstName: ${displayCustomerDetails.firstName.isNullOrBlank().not()}, " +
                    "hasLastName: ${displayCustomerDetails.lastName.isNullOrBlank().not()}, " +
                    "hasDOB: ${displayCustomerDetails.dateOfBirth.isNullOrBlank().not()}"
            )
        )
    }

    /**
     * The caller's message is passed through unchanged as the error text, with the same basket
     * figures as the other reports.
     */
    fun reportError(displayCustomerDetails: DisplayCustomerDetails, dispatcherData: DispatcherData, errorMessage: String) {
        ageVerificationTracker.trackValidation(
            AgeVerificationAction.Error(
                partnerId = dispatcherData.restaurantId,
                basketId = dispatcherData.basketId,
                basketTotal = CheckoutTotals.orderTotal(displayCustomerDetails),
                deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
                serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
                error = errorMessage
            )
        )
    }

    /**
     * Submit carries only the shared partner and basket fields, with no status or error.
     */
    fun reportFormOpened(displayCustomerDetails: DisplayCustomerDetails, dispatcherData: DispatcherData) {
        ageVerificationTracker.trackFormOpened(
            AgeVerificationAction.Submit(
                partnerId = dispatcherData.restaurantId,
                basketId = dispatcherData.basketId,
                basketTotal = CheckoutTotals.orderTotal(displayCustomerDetails),
                deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
                serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
            )
        )
    }

    /**
     * Public, so a caller can send a chosen status directly without going through the resolver's
     * state.
     */
    fun sendStatus(
        displayCustomerDetails: DisplayCustomerDetails,
        dispatcherData: DispatcherData,
        status: ContextAgeVerificationV2_0_0.Status
    ) {
        ageVerificationTracker.trackCompleted(
            AgeVerificationAction.Add(
                partnerId = dispatcherData.restaurantId,
                basketId = dispatcherData.basketId,
                basketTotal = CheckoutTotals.orderTotal(displayCustomerDetails),
                deliveryFee = displayCustomerDetails.displayBasketBreakdown.deliveryCharge,
                serviceFee = CheckoutTotals.serviceFeeAmount(displayCustomerDetails),
                status = status,
            )
        )
    }
}
