/*
 * Pairs an UnavailableReasonType with its display text for DomainMembership.
 */
package api.error

import api.error.reason.UnavailableReasonType

data class DomainUnavailableReason(
    val type: UnavailableReasonType,
    val displayText: String
)
