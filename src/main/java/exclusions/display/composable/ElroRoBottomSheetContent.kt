/*
 * Builds a modal confirmation bottom sheet with a pull-tab header, a subtitle naming the brand,
 * the given exclusion lines, an optional warning chosen from the applied exclusion types, and a
 * privacy-policy paragraph containing one tappable link. The footer's confirm and cancel buttons
 * call onConfirm and onCancel. The private helper at the end turns the privacy-policy resource
 * into an AnnotatedString by parsing its interval markup and attaching a click listener to the
 * tagged span.
 */
package exclusions.display.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import app.linkify.UiText
import app.linkify.asString
import app.ui.AccessibleAction
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.widgets.composable.Pie2WarningMessage
import com.elterix.intervalannotatedstring.InlineIntervalSyntaxParser
import drawables.PieIconIds
import com.renvalio.app.R.string as AdditionalProducts2
import localisation.asIntervalAnnotatedString
import app.theme3.JetThemeValues
import unnamed.ElroRoType
import unnamed.warningMessageRes

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ElroRoBottomSheetContent(
    brandName: String,
    exclusionListItems: List<UiText>,
    appliedExclusions: Set<ElroRoType>,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = { },
    onCancel: () -> Unit = { },
    onPrivacyPolicyClick: () -> Unit = { },
) {
    // Dismissing the sheet, such as by swiping it down, runs onCancel, so it counts the same as
    // the cancel button; onClose does nothing.
    val sheetState = rememberPieBottomSheetState(
        onDismiss = onCancel,
        onClose = {},
    )
    // The header has a plain text title and pull-tab controls.
    val bottomSheetHeader = BottomSheetHeader(
        title = BottomSheetHeader.SheetTitle.TextTitle(
            text = stringResource(id = AdditionalProducts2.self_exclusion_confirmation_bottom_sheet_title),
        ),
        controls = BottomSheetHeader.SheetControls.PullTabControls,
    )
    // Cancel uses the same onCancel callback as sheet dismissal, so pressing the button and
    // swiping the sheet away both report the same outcome to the caller.
    val bottomSheetFooter = BottomSheetFooter(
        mainAction = AccessibleAction(
            label = stringResource(id = AdditionalProducts2.self_exclusion_confirmation_bottom_sheet_button_confirm),
            onClick = onConfirm,
        ),
        secondaryAction = AccessibleAction(
            label = stringResource(id = AdditionalProducts2.self_exclusion_confirmation_bottom_sheet_button_cancel),
            onClick = onCancel,
        ),
    )

    PieBottomSheetModal(
        state = sheetState,
        modifier = modifier,
        header = bottomSheetHeader,
        footer = bottomSheetFooter,
    ) {
        // All body content sits in this one item block, so the sections below are laid out in the
        // order written.
        item {
            Text(
                text = stringResource(id = AdditionalProducts2.self_exclusion_confirmation_bottom_sheet_subtitle, brandName),
                style = JetThemeValues.typography.bodyText,
                color = JetThemeValues.colors.subtitleText,
            )

            // With an empty list, both the spacer and the lines are skipped, so no gap is left
            // before the next section.
            if (exclusionListItems.isNotEmpty()) {
                Spacer(Modifier.height(JetThemeValues.spacings.medium))

                exclusionListItems.forEach { exclusionItem ->
                    Text(
                        text = exclusionItem.asString(),
                        style = JetThemeValues.typography.bodyText,
                    )
                }
            }

            // The helper maps the applied exclusion types to a nullable string resource id. Null
            // means no warning applies, and the whole block below, including its spacer, is left
            // out.
            val warningMessageRes = warningMessageRes(appliedExclusions)

            if (warningMessageRes != null) {
                Spacer(Modifier.height(JetThemeValues.spacings.medium))
                com.renvalio.widgets.composable.Pie2WarningMessage(
                    warningMessage = stringResource(id = warningMessageRes),
                    showIcon = true,
                    icon = PieIconIds.ic_pie_alert_info_alert_triangle_large,
                    backgroundColor = JetThemeValues.colors.warningBackground,
                    textColor = JetThemeValues.colors.warningContent,
                )
            }

            // This spacer is always drawn, so the policy text keeps its gap even when both
            // optional sections above are skipped.
            Spacer(Modifier.height(JetThemeValues.spacings.medium))
            val elroRoPolicyText = UiText.fromResource(AdditionalProducts2.self_exclusion_confirmation_bottom_sheet_privacy_policy)
            // Only the link span reacts to taps. A tap on it runs onPrivacyPolicyClick, and the
            // rest of the paragraph stays plain text.
            val annotatedPrivacyPolicyText = elroRoPolicyText.getPrivacyPolicyAnnotatedString(onPrivacyPolicyClick)

            Text(
                text = annotatedPrivacyPolicyText,
                modifier = Modifier.fillMaxWidth(),
                style = JetThemeValues.typography.bodyText,
            )
        }
    }
}

/**
 * Marked as Composable because it reads the theme link colour and converts the UiText inside
 * composition. The onClick parameter is noinline because it is captured in the link listener
 * lambda and cannot be inlined.
 */
@Composable
private inline fun UiText.getPrivacyPolicyAnnotatedString(noinline onClick: () -> Unit): AnnotatedString {
    val intervalString = this.asIntervalAnnotatedString()
    // The parser splits the marked-up string into clearedText with the markup removed and a list
    // of intervals, each carrying an id, a start offset and a length measured in clearedText.
    val result = InlineIntervalSyntaxParser.parse(intervalString)

    return AnnotatedString.Builder(result.clearedText).apply {
        result.intervals.forEach { tag ->
            val start = tag.startsAt
            // End is exclusive. An interval with startsAt 12 and length 14 gives end 26 and covers
            // characters 12 to 25 of clearedText.
            val end = tag.startsAt + tag.length

            // Only the interval tagged "1" becomes a clickable link.
            if (tag.id == "1") {
                // The link gets the theme link colour and an underline. Its listener ignores the
                // annotation it receives and calls onClick.
                addLink(
                    LinkAnnotation.Clickable(
                        tag = "URL",
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = JetThemeValues.colors.linkText,
                                textDecoration = TextDecoration.Underline,
                            ),
                        ),
                        linkInteractionListener = { onClick() },
                    ),
                    start = start,
                    end = end,
                )
            }
        }
    }.toAnnotatedString()
}
