/*
 * Outcomes of a cancellation request: cancelled, still in progress, or failed with an optional
 * contact-us link.
 */
package com.privomex.plus.membership.management.screen

sealed interface CancellationResult {
    data object MembershipCancelled : CancellationResult

    object CancellationInProgress : CancellationResult

    data class CancellationFailed(val showContactUsLink: Boolean) : CancellationResult
}
