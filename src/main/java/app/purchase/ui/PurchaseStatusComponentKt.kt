/*
 * Shows a purchase's status as a full-width column on the theme surface colour, picking the
 * success or loading layout from the PurchaseStatus subtype.
 */
package app.purchase.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tracking2.TrackingStatus
import app.theme3.AppTheme
import purchase.status.model.PurchaseStatus

/**
 * Both slot defaults come from PurchaseStatusComponentSingletons, and the slots reach only the
 * success layout.
 */
@Composable
fun PurchaseStatusComponent(
    uiModel: PurchaseStatus,
    initialTrackingStatus: TrackingStatus,
    modifier: Modifier = Modifier,
    leadingContent: @Composable () -> Unit = PurchaseStatusComponentSingletons.instance.statusComponentLambda,
    trailingContent: @Composable () -> Unit = PurchaseStatusComponentSingletons.instance.statusComponentPreviewLambda
) {
    // Background comes before padding, so the bottom spacing is painted too, and
    // animateContentSize smooths the height change when loading becomes success.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface)
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = AppTheme.spacings.medium)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (uiModel) {
            is PurchaseStatus.Success -> {
                // leadingContent becomes extraContent and trailingContent becomes footerContent.
                PurchaseStatusSuccessComponent(
                    uiModel = uiModel,
                    extraContent = leadingContent,
                    footerContent = trailingContent
                )
            }

            is PurchaseStatus.Loading -> {
                // Only initialTrackingStatus is used here, and neither slot lambda is shown while
                // loading.
                PurchaseStatusLoadingComponent(
                    trackingStatus = initialTrackingStatus
                )
            }
        }
    }
}
