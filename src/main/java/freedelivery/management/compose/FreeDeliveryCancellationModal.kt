/*
 * Renders a bottom-sheet confirmation for cancelling a free-delivery pass, driven by two inputs: a
 * CancellationEvent for the step of the cancellation flow and a CancellationUiState holding the
 * pass details. FreeDeliveryCancellationModal decides whether a sheet exists at all. It then hands
 * the narrowed Active state to CancellationModalContent, which lays out title, text, a pass card,
 * an optional error bubble and the submit button. All actions go back to the caller through the
 * onSubmit, onContactUs and onDismiss callbacks, so the caller owns the flow state.
 */
package freedelivery.management.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.delivery.resources.UnlimitedDeliveryResources
import app.theme3.JetThemeValues
import app.ui.text.SomethingWentWrongErrorBubble
import app.text.toAnnotatedString
import com.privomex.freedelivery.management.ui.CancellationEvent
import com.privomex.freedelivery.management.ui.CancellationUiState
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import android.text.Html
import java.time.LocalDateTime

/**
 * Shows the sheet only while a cancellation event is open and the pass is active. Dismissing it by
 * swipe or scrim calls onDismiss, and the caller is expected to move modalState to Closed, which
 * removes the sheet on the next recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FreeDeliveryCancellationModal(
    sheetState: SheetState,
    modalState: CancellationEvent,
    uiState: CancellationUiState,
    formatDate: (java.time.LocalDateTime) -> String,
    onSubmit: () -> Unit,
    onContactUs: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning early means no sheet is composed for a Closed event or a non-Active state. The
    // is-check also smart-casts uiState to Active, which lets it be passed to
    // CancellationModalContent below.
    if (modalState == CancellationEvent.Closed || uiState !is CancellationUiState.Active) return
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = JetThemeValues.colors.backgroundDefault,
    ) {
        CancellationModalContent(
            modalState = modalState,
            activeState = uiState,
            formatDate = formatDate,
            onSubmit = onSubmit,
            onContactUs = onContactUs,
        )
    }
}

/**
 * Stateless content that takes the Active state directly. It can therefore be rendered without a
 * sheet, as the previews do, and every visual variant is decided only by modalState.
 */
@Composable
fun CancellationModalContent(
    modalState: CancellationEvent,
    activeState: CancellationUiState.Active,
    formatDate: (java.time.LocalDateTime) -> String,
    onSubmit: () -> Unit,
    onContactUs: () -> Unit,
) {
    // Vertical scrolling keeps the button reachable when the text and card are taller than the
    // sheet. spacedBy puts the regular gap between children, so none of them add their own outer
    // padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(JetThemeValues.spacings.regular)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.regular),
    ) {
        Text(
            text = stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_cancellation_modal_title),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.headline,
        )
        Text(
            text = stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_cancellation_modal_text),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.body,
        )
        ActivePassInfo(activeState, formatDate)
        // UnsuccessfulCancelling shows the bubble with false and a no-op callback.
        // UnsuccessfulCancellingMaxAttempts shows it with true and onContactUs. Every other event
        // shows no bubble.
        when (modalState) {
            CancellationEvent.UnsuccessfulCancelling -> SomethingWentWrongErrorBubble(false, {})
            CancellationEvent.UnsuccessfulCancellingMaxAttempts -> SomethingWentWrongErrorBubble(true, onContactUs)
            else -> {}
        }
        // After the maximum number of attempts the submit button is removed, so contacting support
        // through the bubble is the only action left.
        if (modalState != CancellationEvent.UnsuccessfulCancellingMaxAttempts) {
            PieButton(
                label = stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_cancellation_modal_button),
                onClick = onSubmit,
                variant = ButtonVariant.Primary,
                modifier = Modifier.align(Alignment.End),
                toggleState = if (modalState == CancellationEvent.Cancelling) {
                    LoadableToggleState.Loading()
                } else {
                    LoadableToggleState.Enabled
                },
            )
        }
    }
}

/**
 * Card showing the pass name, its start and end dates formatted by the caller, and a note strip
 * along the bottom edge.
 */
@Composable
private fun ActivePassInfo(
    activeState: CancellationUiState.Active,
    formatDate: (java.time.LocalDateTime) -> String,
) {
    // Clipping comes before the border so the shaded note strip at the bottom is cut to the same
    // rounded corners the border draws.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(JetThemeValues.shapes.rounded)
            .border(
                width = 1.dp,
                color = JetThemeValues.colors.borderDefault,
                shape = JetThemeValues.shapes.rounded,
            ),
    ) {
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.regular))
        Text(
            text = activeState.brandPlusName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = JetThemeValues.spacings.regular),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.subheading,
        )
        // The two formatted dates are inserted as format arguments first, then the whole string is
        // parsed as HTML, so markup in the resource styles the result. Flag 0 is the legacy
        // parsing mode, with no image getter or tag handler. The resulting Spanned is converted
        // through toAnnotatedString for Compose.
        Text(
            text = Html.fromHtml(
                stringResource(
                    UnlimitedDeliveryResources.unlimited_free_delivery_cancellation_modal_pass_info_subtitle,
                    formatDate(activeState.startDate),
                    formatDate(activeState.endDate),
                ),
                0,
                null,
                null,
            ).toAnnotatedString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = JetThemeValues.spacings.regular),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.caption,
        )
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.regular))
        // The note spans the full card width with the border colour as background and compact
        // padding. It gets no outer spacer, so it sits flush against the card's bottom edge.
        Text(
            text = stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_cancellation_modal_pass_info_note),
            modifier = Modifier
                .fillMaxWidth()
                .background(JetThemeValues.colors.borderDefault)
                .padding(JetThemeValues.spacings.compact),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.footnote,
        )
    }
}

/**
 * Preview of the max-attempts variant, which shows the bubble wired to contact-us and no submit
 * button.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CancellationModalContentUnsuccessfulCancellingMaxAttemptsPreview() {
    JetBridgeTheme(true) {
        CancellationModalContent(
            modalState = CancellationEvent.UnsuccessfulCancellingMaxAttempts,
            activeState = CancellationUiState.Active(
                brandPlusName = "Plus",
                termsUrl = "",
                membershipId = "",
                startDate = LocalDateTime.of(2024, 1, 1, 0, 0),
                endDate = LocalDateTime.of(2024, 2, 1, 0, 0),
                canRequestRefund = true,
                minOrderValue = "",
            ),
            formatDate = { it.toLocalDate().toString() },
            onSubmit = { },
            onContactUs = { },
        )
    }
}

/**
 * Preview of the single-failure variant, which shows the bubble and an enabled submit button for
 * retrying.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CancellationModalContentUnsuccessfulCancellingPreview() {
    JetBridgeTheme(true) {
        CancellationModalContent(
            modalState = CancellationEvent.UnsuccessfulCancelling,
            activeState = CancellationUiState.Active(
                brandPlusName = "Plus",
                termsUrl = "",
                membershipId = "",
                startDate = LocalDateTime.of(2024, 1, 1, 0, 0),
                endDate = LocalDateTime.of(2024, 2, 1, 0, 0),
                canRequestRefund = true,
                minOrderValue = "",
            ),
            formatDate = { it.toLocalDate().toString() },
            onSubmit = { },
            onContactUs = { },
        )
    }
}
