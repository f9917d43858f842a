/*
 * Error states for the customer details screen. It holds either API issues (with a date-of-birth
 * verification flag that defaults to off), a domain conversation error, or a verification error to
 * display.
 */
package checkout.customerdetails.errors

import api.error.ConversationError
import app.checkout.VerificationError
import com.renvalio.checkout.api.model.response.Issue

sealed class CustomerDetailsState {
    data class IssueErrorState(
        val issues: List<Issue>,
        val isDateOfBirthVerificationEnabled: Boolean = false,
    ) : CustomerDetailsState()
    data class DomainErrorState(val error: ConversationError) : CustomerDetailsState()
    data class DisplayErrorState(val error: VerificationError) : CustomerDetailsState()
}
