/*
 * Renders the footer of the membership management screen as a column of clickable rows, plus a
 * loading placeholder version. The footer turns each FooterItem into a transparent list row with a
 * decorative leading icon and its title, and hands the tapped item back to the caller through
 * onItemClicked; it keeps no state of its own. The skeleton draws three fixed placeholder rows
 * separated by dividers, using the same three labels as the preview. Each public composable has a
 * preview wrapped in JetBridgeTheme.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import com.privomex.pie2.components.BackgroundStyle
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.IconContent.DecorativeIcon
import com.privomex.pie2.components.ListItemLeadingContent as LeadingContent
import com.privomex.pie2.components.ListAction
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieListItem
import com.privomex.pie2.components.painterRes
import com.privomex.pie2.components.skeleton
import com.privomex.plus.membership.management.screen.MembershipScreenState
import com.privomex.plus.membership.management.screen.closeIconRes
import com.privomex.plus.membership.management.screen.documentIconRes
import com.privomex.plus.membership.management.screen.helpIconRes

@Composable
fun PlusMembershipManagementFooter(
    footerItems: List<MembershipScreenState.Membership.FooterItem>,
    onItemClicked: (MembershipScreenState.Membership.FooterItem) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows appear in list order, one per element, so duplicate items each get their own row
        // and an empty list leaves the Column empty.
        for (item in footerItems) {
            // The click lambda captures the loop's item, so each row reports exactly the
            // FooterItem it was built from.
            PieListItem(
                primaryText = item.title,
                style = BackgroundStyle.Transparent,
                action = ListAction.Clickable(onClick = { onItemClicked(item) }),
                leadingContent = LeadingContent.Icon(
                    DecorativeIcon(painterRes(item.iconRes)),
                ),
            )
        }
    }
}

@Preview
@Composable
private fun PlusMembershipManagementFooterPreview() {
    JetBridgeTheme(true) {
        PlusMembershipManagementFooter(
            footerItems = listOf(
                MembershipScreenState.Membership.FooterItem(helpIconRes, "FAQ and help", ""),
                MembershipScreenState.Membership.FooterItem(documentIconRes, "Terms and conditions", ""),
                MembershipScreenState.Membership.FooterItem(closeIconRes, "Cancel subscription", ""),
            ),
            onItemClicked = {},
        )
    }
}

@Composable
fun PlusMembershipManagementFooterSkeleton() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Placeholder labels shown while the footer is loading
        val skeletonItems = listOf("FAQ and help", "Terms and conditions", "Cancel subscription")
        // withIndex supplies each label's position so the divider check below can recognise the
        // last row.
        for ((index, item) in skeletonItems.withIndex()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Padding comes before skeleton and size, so the medium spacing sits around the
                // 32dp skeleton-modified box that stands in for the row icon.
                Box(
                    modifier = Modifier
                        .padding(JetThemeValues.spacings.medium)
                        .skeleton(BadgeShape.Box(corners = JetThemeValues.shapes.medium), true)
                        .size(32.dp),
                )
                // The real label is laid out in body1, so the skeleton-modified text takes the
                // size a loaded title of that text would have.
                Text(
                    text = item,
                    style = JetThemeValues.typography.body1,
                    modifier = Modifier.skeleton(BadgeShape.Text, true),
                )
            }

            // Dividers go only between rows: with three labels, indices 0 and 1 are followed by a
            // divider and index 2, the lastIndex, is not, giving two dividers.
            if (index != skeletonItems.lastIndex) {
                PieDivider()
            }
        }
    }
}

@Preview
@Composable
private fun PlusMembershipManagementFooterSkeletonPreview() {
    JetBridgeTheme(true) {
        // Shows the skeleton on its own, with no data to supply.
        PlusMembershipManagementFooterSkeleton()
    }
}
