/*
 * Lays out the membership management screen for a single Membership state. A scrolling column
 * holds the subscription section, a divider and the footer, and ObscureDivider is drawn over the
 * top of the surrounding Box. The footer is replaced by a skeleton only when showSkeletonLocal is
 * provided as true. Footer clicks go straight to onFooterItemClicked.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privomex.plus.membership.management.screen.MembershipScreenState.Membership
import app.theme3.ThemeValues

@Composable
internal fun PlusMembershipManagementScreenContent(
    data: Membership,
    onFooterItemClicked: (Membership.FooterItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One scroll state drives both the column's scrolling and the overlay divider, so the divider
    // reacts to the same offset the user scrolls.
    val scrollState = rememberScrollState()

    // ObscureDivider is the Box's later child, so it draws above the column at the top-start
    // corner.
    Box(
        modifier = modifier.fillMaxHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PlusMembershipMySubscriptionSection(
                heading = data.benefitsSectionTitle,
                activeBenefits = data.activeBenefits,
                iconId = data.statusIcon,
                primaryText = data.primaryText,
                secondaryText = data.secondaryText,
                cardPaymentInfo = data.recurrentPaymentDetails,
            )
            HorizontalDivider(
                thickness = ThemeValues.spacings.dividerThickness,
                color = ThemeValues.colors.dividerColor,
            )
            if (showSkeletonLocal.current) {
                PlusMembershipManagementFooterSkeleton()
            } else {
                PlusMembershipManagementFooter(
                    footerItems = data.footerItems.filterNotNull(),
                    onItemClicked = onFooterItemClicked,
                )
            }
        }
        // Visible once content scrolls by even one pixel, for example an offset of 1 gives true;
        // returning to offset 0 fades it out again.
        ObscureDivider(scrollState.value > 0)
    }
}
