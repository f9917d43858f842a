/*
 * Shows the reference-code row for a credit option, and shows nothing unless the option is present
 * and applied. If a non-blank reference code exists, a tappable flow row shows the title, a label
 * and the code, and a separate trash icon calls the delete callback. Otherwise the whole row is
 * one tap target that opens the bottom sheet, with an add prompt and a plus icon. While loading is
 * true, each text and icon is covered by a shimmer placeholder. The enabled flag decides both
 * clickability and the resolved colours.
 */
package app.payments.jetcredits

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.landavel.BriroTixCreditOption
import app.payments.view2.PaymentsComposeDefaults
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import drawables.PieIconIds
import preview4.PlusBenefitPreviewProvider
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import strings.PaymentStrings
import com.google.accompanist.placeholder.PlaceholderHighlight

@Composable
public fun LanraLiaReferenceCode(
    option: BriroTixCreditOption?,
    currentBottomSheet: () -> Unit,
    deleteLanraLiaProjectCode: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
) {
    // Both colours are resolved from enabled, so the texts and the trash icon follow the same
    // enabled state; the plus icon further down uses iconInteractive directly and does not.
    val valueTextColor = PaymentsComposeDefaults.getDefaultColor(enabled = enabled)
    val iconTint = PaymentsComposeDefaults.getDefaultColor(enabled = enabled, color = AppTheme.colors.iconDefault)

    // orEmpty passes an empty string as the format argument when the option or its title is null.
    val addReference =
        stringResource(PaymentStrings.payments_add_your_jet_pay_reference, option?.titleText.orEmpty())

    // Built on every composition, even in the branch that never shows it. Title, label, colon and
    // trailing spaces separate it from the code text, so title "Fleet" and label "Reference" give
    // "Fleet Reference: ".
    val titleWithReference = buildString {
        append("${option?.titleText} ")
        append("${stringResource(PaymentStrings.checkout_details_jet_pay_reference_label)}: ")
    }

    // When the option is null or not applied, nothing is emitted and the caller's modifier goes
    // unused.
    if (option != null && option.applied) {
        // Null, empty and whitespace-only codes all take the add branch. The isNullOrBlank
        // contract lets the code be passed below as a non-null String.
        if (!option.referenceCode.isNullOrBlank()) {
            // A reference is set: show it together with a delete action
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
            ) {
                // weight(1F) gives the flow row all the width the trash icon leaves. FlowRow moves
                // the code under the label when both do not fit on one line. A tap reopens the
                // bottom sheet.
                FlowRow(
                    modifier = Modifier
                        .weight(1F)
                        .clickable(enabled = enabled, onClick = { currentBottomSheet() })
                        .testTag("text_jet_pay_masked_tag"),
                ) {
                    Text(
                        text = titleWithReference,
                        modifier = Modifier.placeholder(
                            visible = loading,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                        color = valueTextColor,
                        style = AppTheme.typography.bodyMedium,
                    )

                    // Long codes are capped at two lines and end with an ellipsis.
                    Text(
                        text = option.referenceCode,
                        modifier = Modifier.placeholder(
                            visible = loading,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                        color = valueTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTheme.typography.bodyMedium,
                    )
                }

                // The icon is its own tap target, apart from the flow row, and has no spoken
                // description. Because clickable comes after padding, only the inner 24 dp area
                // responds to taps.
                Icon(
                    imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_functionality_trash_large),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(AppTheme.spacings.small)
                        .height(24.dp)
                        .width(24.dp)
                        .placeholder(
                            visible = loading,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .clickable(
                            enabled = enabled,
                            onClick = { deleteLanraLiaProjectCode() },
                        )
                        .testTag("icon_jet_pay_trash_tag"),
                    tint = iconTint,
                )
            }
        } else {
            // No reference yet: offer to add one
            Row(
                modifier = modifier.clickable(enabled = enabled, onClick = { if (enabled) currentBottomSheet() }),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
            ) {
                // The click handler sits on the enclosing Row. This text only carries the button
                // role for accessibility, and its weight pushes the plus icon to the end.
                Text(
                    text = addReference,
                    modifier = Modifier
                        .placeholder(
                            visible = loading,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .semantics { role = Role.Button }
                        .weight(1F)
                        .testTag("button_jet_pay_project_code_tag"),
                    color = valueTextColor,
                    style = AppTheme.typography.bodyMedium,
                )

                // The icon has no click handler of its own, so taps on it reach the row's
                // clickable.
                Icon(
                    imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_functionality_plus_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(AppTheme.spacings.small)
                        .height(24.dp)
                        .width(24.dp)
                        .placeholder(
                            visible = loading,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .testTag("icon_jet_pay_plus_tag"),
                    tint = AppTheme.colors.iconInteractive,
                )
            }
        }
    }
}


/**
 * The provider supplies option and enabled pairs. loading keeps its default of false, so previews
 * show no shimmer.
 */
@Composable
private fun LanraLiaReferenceCodePreview(
    @PreviewParameter(PlusBenefitPreviewProvider::class) previewData: Pair<BriroTixCreditOption, Boolean>,
) {
    JetBridgeTheme(true) {
        // The callbacks are no-ops, so taps in the preview do nothing.
        LanraLiaReferenceCode(
            option = previewData.first,
            currentBottomSheet = { },
            deleteLanraLiaProjectCode = { },
            enabled = previewData.second,
        )
    }
}
