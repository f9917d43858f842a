/*
 * Holds the order, contact reason, query types and origin for a support form.
 */
package app.support

import app.helpcentre.query.QueryType

data class InitialFormData(
    val orderId: String,
    val contactReason: String,
    val contactReasonId: String,
    val queryTypes: List<QueryType>,
    val origin: SupportOrigin
)
