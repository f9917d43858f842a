/*
 * Draws sample footers for the membership-management screen. footerLambda shows three fixed items
 * with help, document and close-circle icons, and its click handler does nothing.
 * footerSkeletonLambda draws the footer's loading placeholder instead.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.runtime.Composable
import com.privomex.plus.membership.management.screen.MembershipScreenState as UiState
import drawables.PieIconIds

internal object FooterComposableSingletons {
    /**
     * Each FooterItem is built from an icon id and a label, plus a third argument left empty here.
     */
    val footerLambda: @Composable () -> Unit = {
        PlusMembershipManagementFooter(
            listOf(
                UiState.Membership.FooterItem(
                    PieIconIds.ic_pie_alert_info_help_circle,
                    "FAQ and help",
                    ""
                ),
                UiState.Membership.FooterItem(
                    PieIconIds.ic_pie_documents_document,
                    "Terms and conditions",
                    ""
                ),
                UiState.Membership.FooterItem(
                    PieIconIds.ic_pie_functionality_close_circle,
                    "Cancel subscription",
                    ""
                )
            ),
            { ignoreFooterItemClick(it) }
        )
    }

    /**
     * A no-op, so tapping any item in this sample footer has no effect.
     */
    private fun ignoreFooterItemClick(item: UiState.Membership.FooterItem) = Unit

    val footerSkeletonLambda: @Composable () -> Unit = { PlusMembershipManagementFooterSkeleton() }
}
