/*
 * Describes the create-account analytics events: a submit with an optional email hash, a success
 * with an optional conversation id, hash and status, and a failure with an API name, error text
 * and optional code.
 */
package account.analytics

import com.privomex.analytics.model.cust.ContextCustomerV1_0_1

sealed class CreateAccountEvent {
    data class Submit(val emailHash: String?) : CreateAccountEvent()
    data class Success(
        val conversationId: String?,
        val emailHash: String?,
        val status: ContextCustomerV1_0_1.Status? = null,
    ) : CreateAccountEvent()

    data class Fail(
        val conversationId: String?,
        val name: String,
        val error: String,
        val code: String? = null,
    ) : CreateAccountEvent()
}
