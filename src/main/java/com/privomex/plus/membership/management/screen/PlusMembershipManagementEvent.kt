/*
 * Closed set of inputs that the view model's dispatch method handles, with one branch for each
 * case.
 */
package com.privomex.plus.membership.management.screen

sealed interface PlusMembershipManagementEvent {
    data object Initialise : PlusMembershipManagementEvent
    data object RequestCancellation : PlusMembershipManagementEvent
    data object ResetCancellationAttemptCounter : PlusMembershipManagementEvent
    data object RefreshMembership : PlusMembershipManagementEvent
}
