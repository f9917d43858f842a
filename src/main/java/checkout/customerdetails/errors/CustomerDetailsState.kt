package checkout.customerdetails.errors

import api.error.ConversationError
import app.checkout.VerificationError
import com.renvalio.checkout.api.model.response.Issue

/**
 * Customer details errors: API issues, domain errors, or verification errors to display.
 */
internal sealed class CustomerDetailsState {
    data class IssueError(
        val apiIssueCodes: List<Issue>,
        val isDateOfBirthVerificationEnabled: Boolean = false,
    ) : CustomerDetailsState()
    data class DomainError(val domainCheckoutError: ConversationError) : CustomerDetailsState()
    data class DisplayError(val displayCustomerDetailsError: VerificationError) : CustomerDetailsState()
}
