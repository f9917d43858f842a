/*
 * Reports whether a customer-details state is non-blocking. Only a domain error of kind
 * Authorisation, ConnectionIssue or ServiceUnavailable blocks; any other state or error is
 * non-blocking.
 */
package checkout.customerdetails.errors

import api.error.ConversationError

fun CustomerDetailsState.isNonBlocking(): Boolean {
    val error: ConversationError? = (this as? CustomerDetailsState.DomainErrorState)?.error
    return error?.let {
        when (error) {
            is ConversationError.Authorisation,
            is ConversationError.ConnectionIssue,
            is ConversationError.ServiceUnavailable,
            -> false

            else -> true
        }
    } ?: true
}
