/*
 * Draws a skeleton placeholder for a purchase-status card while its data loads, choosing which
 * placeholder rows appear from the tracking status alone. PurchaseStatusLoadingComponent checks
 * the status against fixed lists to decide whether to show the image, the tracking rows and the
 * button bar, then lays out SkeletonBox shapes in up to three rows. SkeletonBox wraps PieSkeleton
 * with a shape default, and the preview renders one status inside the theme.
 */
package app.purchase.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import app.tracking2.TrackingStatus
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import com.privomex.pie2.components.PieSkeleton
import com.privomex.pie2.components.BadgeShape

@Composable
fun PurchaseStatusLoadingComponent(
    trackingStatus: TrackingStatus,
    modifier: Modifier = Modifier
) {
    // When true, the 64dp image placeholder is left out and the date and title bars shrink so they
    // do not fill the freed space, e.g. the date bar takes 0.43 of the column width instead of
    // 0.53.
    val hideImage = trackingStatus in listOf(
        TrackingStatus.AssumedCompleted,
        TrackingStatus.Delivered,
        TrackingStatus.Completed,
        TrackingStatus.Canceled,

    )
    // Padding is appended to the caller's modifier, on both sides and at the bottom only, so the
    // caller controls any top spacing.
    Column(
        modifier = modifier
            .padding(
                start = JetThemeValues.spacings.horizontalPadding,
                end = JetThemeValues.spacings.horizontalPadding,
                bottom = JetThemeValues.spacings.bottomPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ROW 1
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ORDER INFO
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Inside the weighted column, so the fractional widths below are fractions of the
                // width left after the image, when it is shown.
                Spacer(Modifier.height(JetThemeValues.spacings.smallSpacing))
                // DATE
                SkeletonBox(
                    modifier = Modifier
                        .fillMaxWidth(if (hideImage) 0.43f else 0.53f)
                        .height(20.dp)
                )
                Spacer(Modifier.height(JetThemeValues.spacings.mediumSpacing))
                // TITLE
                SkeletonBox(
                    modifier = Modifier
                        .fillMaxWidth(
                            if (hideImage) 0.27f else 0.35f
                        )
                        .height(32.dp)
                )
            }
            // IMAGE
            if (!hideImage) {
                // Both width and height are fixed here, giving a 64dp square.
                SkeletonBox(
                    modifier = Modifier
                        .width(64.dp)
                        .height(64.dp)
                )
            }
        }
        // ROW 2
        if (trackingStatus !in listOf(
                TrackingStatus.PreOrderPending,
                TrackingStatus.Delivered,
                TrackingStatus.Completed,
                TrackingStatus.Canceled
            )
        ) {
            // Row 2 is skipped for PreOrderPending, Delivered, Completed and Canceled;
            // AssumedCompleted still gets it even though it hides the image.
            Spacer(Modifier.height(JetThemeValues.spacings.largeSpacing))
            // TRACKING
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Four equal-weight segments share the row width after three 6dp gaps, e.g. a
                // 330dp row gives (330 - 18) / 4 = 78dp each.
                repeat(4) {
                    SkeletonBox(
                        modifier = Modifier
                            .weight(1f)
                            .height(6.dp),
                        shape = BadgeShape.Box(JetThemeValues.shapes.mediumShape)
                    )
                }
            }
            // The bar below takes 0.7 of the full card width, not a weighted share.
            Spacer(Modifier.height(JetThemeValues.spacings.largeSpacing))
            // ESTIMATED DATE
            SkeletonBox(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .height(20.dp)
            )
        }
        // ROW 3
        if (trackingStatus in listOf(
                TrackingStatus.Delivered,
                TrackingStatus.Completed,
                TrackingStatus.Canceled
            )
        ) {
            // Delivered, Completed and Canceled get this full-width 40dp bar in place of the
            // tracking rows; PreOrderPending gets neither, leaving only row 1.
            Spacer(Modifier.height(JetThemeValues.spacings.largeSpacing))
            // BUTTON
            SkeletonBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                shape = BadgeShape.Box(JetThemeValues.shapes.mediumShape)
            )
        }
    }
}

/**
 * The default shape uses defaultShape; the tracking segments and the button bar pass mediumShape
 * instead.
 */
@Composable
private fun SkeletonBox(
    modifier: Modifier = Modifier,
    shape: BadgeShape = BadgeShape.Box(JetThemeValues.shapes.defaultShape)
) {
    // Size is fixed at a 10dp square whatever the caller wants; callers set width and height
    // through the modifier, and visible is always true.
    PieSkeleton(
        size = DpSize(10.dp, 10.dp),
        visible = true,
        modifier = modifier,
        variant = shape
    )
}

@Preview(showBackground = true)
@Composable
private fun PurchaseStatusLoadingComponentPreview() {
    // Processing is not in any of the lists, so the preview shows the image and the tracking rows
    // but not the button bar.
    JetBridgeTheme(true) {
        // Processing shows the image and the tracking rows, but not the button.
        PurchaseStatusLoadingComponent(trackingStatus = TrackingStatus.Processing)
    }
}
