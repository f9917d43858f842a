/*
 * Builds click handlers that open customer support or the terms page through the Navigator. Each
 * public composable reads the current Activity during composition and returns a lambda that
 * captures it. The private helpers do the navigation when that lambda runs, and do nothing if no
 * Activity was available.
 */
package freedelivery.management.compose

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import app.help.destination.HelpFormContactDestination
import app.nav.core.Navigator
import velnolia.WebViewDestination

@Composable
fun goToCustomerSupport(
    navigator: Navigator,
    brandPlusName: String,
    helpCenterEnquiryId: String,
): () -> Unit =
    with(LocalActivity.current) {
        { navigateToCustomerSupport(this, navigator, brandPlusName, helpCenterEnquiryId) }
    }

@Composable
fun goToTermsAndConditions(
    navigator: Navigator,
    termsUrl: String,
): () -> Unit =
    with(LocalActivity.current) {
        { navigateToTermsAndConditions(this, navigator, termsUrl) }
    }

/**
 * Passes the brand name and enquiry id as the contact reason and reason id of the help form
 * destination.
 */
private fun navigateToCustomerSupport(
    activity: Activity?,
    navigator: Navigator,
    brandPlusName: String,
    helpCenterEnquiryId: String,
) {
    // With no Activity in the composition, the handler silently does nothing instead of
    // navigating.
    if (activity != null) {
        navigator.navigate(
            activity,
            HelpFormContactDestination(
                contactReason = brandPlusName,
                contactReasonId = helpCenterEnquiryId,
            ),
        )
    }
}

private fun navigateToTermsAndConditions(
    activity: Activity?,
    navigator: Navigator,
    termsUrl: String,
) {
    if (activity != null) {
        navigator.navigate(activity, WebViewDestination(termsUrl))
    }
}
