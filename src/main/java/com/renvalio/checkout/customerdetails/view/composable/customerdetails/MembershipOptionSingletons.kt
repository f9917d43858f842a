/*
 * Holds two composable lambdas rendering the same MembershipOption text with no-op click handlers.
 * One is selected and enabled; the other is unselected and also disabled, so they differ in two
 * flags.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable

object MembershipOptionSingletons {
    val selectedContent = @Composable {
        MembershipOption(
            isSelected = true,
            isEnabled = true,
            name = "£10 for 30 days",
            description = "Does not automatically renew.",
            onClick = {}
        )
    }

    val unselectedContent = @Composable {
        MembershipOption(
            isSelected = false,
            isEnabled = false,
            name = "£10 for 30 days",
            description = "Does not automatically renew.",
            onClick = {}
        )
    }
}
