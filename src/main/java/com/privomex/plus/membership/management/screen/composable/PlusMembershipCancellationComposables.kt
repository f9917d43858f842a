/*
 * Builds three composable lambdas that each render displayCancellationRequest with the same dialog
 * content and plusBenefits, changing only the FailureState passed: None, InitialFailure or
 * ReoccurringFailure. Each lambda is created once, when the object initializes, and can be reused
 * wherever that state's request is needed. Every callback is a reference to a private member of
 * this object.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import benefits.plusBenefits

// Cancellation request content for each failure state, with no-op click handlers.
internal object PlusMembershipCancellationComposables {

    /**
     * The integer key identifies this lambda to the Compose runtime, and each of the three uses a
     * different key, so a new state needs a key of its own.
     */
    val noneFailureLambda = composableLambdaInstance(
        key = -2062912788,
        tracked = false,
    ) @Composable {
        displayCancellationRequest(
            content = MembershipScreenHelpers.cancelDialogContent,
            benefits = plusBenefits,
            failureState = FailureState.None,
            onPrimaryClick = ::onNonePrimaryClick,
            onSecondaryClick = ::onNoneSecondaryClick,
            onDismiss = ::onNoneDismiss
        )
    }

    /**
     * These bodies are empty, so taps and dismissal of the None request trigger nothing here.
     */
    private fun onNonePrimaryClick() {}
    private fun onNoneSecondaryClick() {}
    private fun onNoneDismiss() {}

    val initialFailureLambda = composableLambdaInstance(
        key = -1358976013,
        tracked = false
    ) @Composable {
        displayCancellationRequest(
            content = MembershipScreenHelpers.cancelDialogContent,
            benefits = plusBenefits,
            failureState = FailureState.InitialFailure,
            onPrimaryClick = ::onInitialPrimaryClick,
            onSecondaryClick = ::onInitialSecondaryClick,
            onDismiss = ::onInitialDismiss
        )
    }

    private fun onInitialPrimaryClick() {}
    private fun onInitialSecondaryClick() {}
    private fun onInitialDismiss() {}

    /**
     * This is wired the same way as the two lambdas above, with only the failure state, key and
     * handlers changed.
     */
    val reoccurringFailureLambda =
        composableLambdaInstance(key = -1090734450, tracked = false) @Composable {
            displayCancellationRequest(
                content = MembershipScreenHelpers.cancelDialogContent,
                benefits = plusBenefits,
                failureState = FailureState.ReoccurringFailure,
                onPrimaryClick = ::onReoccurringPrimaryClick,
                onSecondaryClick = ::onReoccurringSecondaryClick,
                onDismiss = ::onReoccurringDismiss
            )
        }

    private fun onReoccurringPrimaryClick() {}
    private fun onReoccurringSecondaryClick() {}
    private fun onReoccurringDismiss() {}
}
