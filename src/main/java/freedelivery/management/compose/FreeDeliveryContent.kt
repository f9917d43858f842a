/*
 * Renders the free-delivery membership management screen in an active and an inactive variant, and
 * both feed the private FreeDeliveryContent layout. Each public entry point maps its
 * CancellationUiState variant into two slots. The top slot is a plaque. The bottom slot is a FAQ
 * section, given a RefundButtonState picked from flags on the state. Callbacks pass through
 * unchanged. FreeDeliveryContent stacks the top slot, the intro, the bottom slot and the terms
 * link in one vertically scrolling column. Money and date formatting arrive as lambdas from the
 * caller, so no formatting happens here.
 */
package freedelivery.management.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.delivery.resources.DeliveryLogoResources
import app.delivery.resources.UnlimitedDeliveryResources
import app.otp.OtpType
import app.theme.JetBridgeTheme
import com.privomex.freedelivery.management.ui.CancellationUiState
import com.privomex.pie2.components.PieCard
import java.time.LocalDateTime
import app.theme3.JetThemeValues

/**
 * Active variant. The top slot shows the membership plaque with the end date, and the FAQ's refund
 * button depends on canRequestRefund.
 */
@Composable
internal fun FreeDeliveryActive(
    state: CancellationUiState.Active,
    onRequestCancellationClicked: () -> Unit,
    onContactUsClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    onFaqSectionExpanded: (OtpType) -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
    formatMoney: (Double) -> String,
    formatDate: (LocalDateTime) -> String,
    modifier: Modifier = Modifier
) {
    FreeDeliveryContent(
        hasActiveState = true,
        minOrderValue = state.minOrderValue,
        formatMoney = formatMoney,
        onTermsAndConditionsClicked = onTermsAndConditionsClicked,
        topContent = {
            ActiveMembershipPlaque(
                brandPlusName = state.brandPlusName,
                time = state.endDate,
                formatDate = formatDate,
            )
        },
        modifier = modifier,
        bottomContent = {
            FreeDeliveryActiveExtensible(
                brandPlusName = state.brandPlusName,
                cancellationFaqState = if (state.canRequestRefund) {
                    // With a refund allowed, tapping refund invokes onRequestCancellationClicked.
                    // This branch is the only place that callback is wired in.
                    RefundButtonState.RefundButtonActive(
                        onRefundClicked = onRequestCancellationClicked,
                        onContactUsClicked = onContactUsClicked,
                    )
                } else {
                    // Without a refund, only contact-us stays reachable, and
                    // onRequestCancellationClicked is never invoked from this screen.
                    RefundButtonState.RefundButtonInactive(onContactUsClicked = onContactUsClicked)
                },
                includeContactUs = state.showContactUsLink,
                onFaqSectionExpanded = onFaqSectionExpanded,
                onContactUsClicked = onContactUsClicked,
                onHelpClicked = onHelpClicked,
            )
        },
    )
}

/**
 * Inactive variant, with no refund or help actions. The FAQ shows a NoRefundButton entry or
 * nothing at all, depending on cancellationFaqVisible.
 */
@Composable
internal fun FreeDeliveryInactive(
    state: CancellationUiState.Inactive,
    onContactUsClicked: () -> Unit,
    onFaqSectionExpanded: (OtpType) -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
    formatMoney: (Double) -> String,
    formatDate: (LocalDateTime) -> String,
    modifier: Modifier = Modifier
) {
    FreeDeliveryContent(
        hasActiveState = false,
        minOrderValue = state.minOrderValue,
        formatMoney = formatMoney,
        onTermsAndConditionsClicked = onTermsAndConditionsClicked,
        topContent = { CancellationPlaque(state, formatDate) },
        modifier = modifier,
        bottomContent = {
            FreeDeliveryInactiveFaq(
                brandPlusName = state.brandPlusName,
                cancellationFaqState = if (state.cancellationFaqVisible) {
                    // Visible cancellation FAQ: it offers contact-us but no refund action.
                    RefundButtonState.NoRefundButton(onContactUsClicked = onContactUsClicked)
                } else {
                    // Hidden drops the cancellation FAQ entry; the other FAQ sections still come
                    // from FreeDeliveryInactiveFaq.
                    RefundButtonState.Hidden
                },
                includeContactUs = state.showContactUsLink,
                onFaqSectionExpanded = onFaqSectionExpanded,
            )
        },
    )
}

/**
 * Top slot for the inactive screen. It emits nothing when no cancellation request date exists, so
 * the screen then starts directly with the intro.
 */
@Composable
private fun CancellationPlaque(
    state: CancellationUiState.Inactive,
    formatDate: (LocalDateTime) -> String
) {
    // A non-null date is passed through formatDate before display, so the refund-request notice
    // shows text already localised by the caller.
    state.cancellationRequestDate?.let {
        FreeDeliveryRefundRequest(formatDate(it))
    }
}

/**
 * Plaque card for an active membership: the title, a subtitle naming the brand and end date, and a
 * logo on the right, all on the subtle container colour.
 */
@Composable
private fun ActiveMembershipPlaque(
    brandPlusName: String,
    time: LocalDateTime,
    formatDate: (LocalDateTime) -> String,
) {
    // The Box background uses the same containerSubtle colour that FreeDeliveryContent paints
    // behind its rounded corners, so the plaque and those corners blend into one surface.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.containerSubtle)
            .padding(
                horizontal = JetThemeValues.spacings.medium,
                vertical = JetThemeValues.spacings.contentSpacing
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        PieCard(
            contentPadding = PaddingValues(all = JetThemeValues.spacings.medium),
        ) {
            Row {
                // weight(1f) gives the text column the width left after the 48dp icon, so long
                // text wraps instead of pushing the icon off-screen.
                Column(modifier = Modifier
                    .weight(1f)
                    .padding(end = JetThemeValues.spacings.medium)) {
                    Text(
                        text = stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_active_plaque_title),
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.subheading,
                    )
                    // The format arguments go in the order brandPlusName, then the formatted end
                    // date. The subtitle resource's placeholders must follow that order.
                    Text(
                        text = stringResource(
                            UnlimitedDeliveryResources.unlimited_free_delivery_active_plaque_subtitle,
                            brandPlusName,
                            formatDate(time),
                        ),
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.caption,
                    )
                }

                // contentDescription is null, so accessibility services treat the logo as
                // decorative.
                Icon(
                    painter = painterResource(DeliveryLogoResources.free_delivery_plus),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = JetThemeValues.colors.iconDefault,
                )
            }
        }
    }
}

/**
 * The previews call FreeDeliveryContent directly, with no top slot, so no plaque appears. They use
 * minOrderValue "0" and a formatMoney that only stringifies the number.
 */
@Preview
@Composable
private fun FreeDeliveryInactivePreview() {
    JetBridgeTheme(true) {
        FreeDeliveryContent(
            hasActiveState = false,
            minOrderValue = "0",
            formatMoney = { "$it" },
            onTermsAndConditionsClicked = {},
            bottomContent = {
                FreeDeliveryInactiveFaq(
                    brandPlusName = "Plus",
                    cancellationFaqState = RefundButtonState.Hidden,
                    includeContactUs = false,
                    onFaqSectionExpanded = {},
                )
            },
        )
    }
}

/**
 * Inactive screen with the cancellation FAQ visible and the contact-us link shown.
 */
@Preview
@Composable
private fun FreeDeliveryInactiveCancellationPreview() {
    JetBridgeTheme(true) {
        FreeDeliveryContent(
            hasActiveState = false,
            minOrderValue = "0",
            formatMoney = { "$it" },
            onTermsAndConditionsClicked = {},
            bottomContent = {
                FreeDeliveryInactiveFaq(
                    brandPlusName = "Plus",
                    cancellationFaqState = RefundButtonState.NoRefundButton(onContactUsClicked = {}),
                    includeContactUs = true,
                    onFaqSectionExpanded = {},
                )
            },
        )
    }
}

/**
 * Active screen with a refund-capable FAQ. The plaque is still absent, because topContent keeps
 * its empty default.
 */
@Preview
@Composable
private fun FreeDeliveryActiveCancellationPreview() {
    JetBridgeTheme(true) {
        FreeDeliveryContent(
            hasActiveState = true,
            minOrderValue = "0",
            formatMoney = { "$it" },
            onTermsAndConditionsClicked = {},
            bottomContent = {
                FreeDeliveryActiveExtensible(
                    brandPlusName = "Plus",
                    cancellationFaqState = RefundButtonState.RefundButtonActive(
                        onRefundClicked = {},
                        onContactUsClicked = {},
                    ),
                    includeContactUs = true,
                    onFaqSectionExpanded = {},
                    onContactUsClicked = {},
                    onHelpClicked = {},
                )
            },
        )
    }
}

/**
 * Shared layout for both variants. hasActiveState switches two things: the rounded-sheet styling
 * under the top slot, and whether the intro shows its own title.
 */
@Composable
private fun FreeDeliveryContent(
    hasActiveState: Boolean,
    minOrderValue: String,
    formatMoney: (Double) -> String,
    onTermsAndConditionsClicked: () -> Unit,
    modifier: Modifier = Modifier,
    topContent: @Composable () -> Unit = {},
    bottomContent: @Composable () -> Unit,
) {
    // The scroll sits on the outer column, so the top plaque scrolls away with the rest of the
    // content rather than staying pinned.
    Column(
        modifier = modifier
            .background(JetThemeValues.colors.screenBackground)
            .verticalScroll(state = rememberScrollState())
    ) {
        topContent()

        Column(
            modifier = Modifier
                .then(
                    // When active, the content sheet is clipped with rounded corners over the corner colour
                    when {
                        // Modifier order matters here. The first background paints the full
                        // rectangle, and clip only affects what is drawn after it. The screen
                        // background therefore shows with rounded corners over containerSubtle.
                        // With the order swapped, the corners would not show the plaque colour.
                        hasActiveState -> Modifier
                            .background(JetThemeValues.colors.containerSubtle)
                            .clip(JetThemeValues.shapes.cardShape)
                            .background(JetThemeValues.colors.screenBackground)

                        else -> Modifier
                    }
                )
                .padding(vertical = JetThemeValues.spacings.contentSpacing),
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.contentSpacing),
        ) {
            // The intro title shows only when inactive. The active screen already carries a title
            // in its plaque.
            FreeDeliveryManagementIntro(
                minOrderValue = minOrderValue,
                showTitle = !hasActiveState,
                formatMoney = formatMoney,
            )

            // The bottom slot sits between the intro and the terms link. Both variants keep the
            // same order, with the terms link always last.
            bottomContent()

            // The terms link appears in both variants, and it and the sections above it are spaced
            // evenly by spacedBy(contentSpacing).
            FreeDeliveryTermsAndConditions(onClick = onTermsAndConditionsClicked)
        }
    }
}
