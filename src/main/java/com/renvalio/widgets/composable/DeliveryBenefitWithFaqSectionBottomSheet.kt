/*
 * Builds a bottom sheet modal that presents a delivery benefit: a header with a title and
 * illustration, an optional footer button, and a body made of custom headings, a requirements box,
 * an FAQ list and a tappable terms line. The sheet state forwards close and dismiss events to the
 * caller's callbacks. The footer button plays a soft haptic, runs the caller's action and then
 * calls onSheetClose. FAQ entries arrive as composable lambdas and are drawn in list order;
 * FaqItem builds one such entry as an always-expanded accordion.
 */
package com.renvalio.widgets.composable

import android.text.Html
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.currentWindowDpSize
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import app.haptics.HapticPattern
import app.haptics.playPattern
import app.linkify.UiText
import app.linkify.asString
import app.resources5.PieImageIds
import app.text.toAnnotatedString
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.drawable.Drawables
import app.ui.drawable.BriroTixDetailsStrings
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.CardEmphasis
import com.privomex.pie2.components.PieAccordion
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState

@Composable
fun DeliveryBenefitWithFaqSectionBottomSheet(
    requirements: String?,
    price: String,
    title: UiText,
    faqItems: List<@Composable () -> Unit>,
    onOtpButtonClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    heading: String? = null,
    subheading: AnnotatedString? = null,
    conditionsTitle: String? = null,
    onTermsClick: () -> Unit = {},
    onSheetClose: () -> Unit = {},
    formatPrice: (Double) -> String = { " " },
    onSheetDismiss: () -> Unit = {},
) {
    // The view is read here, during composition, because the footer's onClick lambda is not
    // composable and could not read LocalView itself; it is needed there for haptic playback.
    val view = LocalView.current
    // Close and dismiss are wired to separate callbacks so callers can tell them apart; both
    // default to no-ops.
    val sheetState = rememberPieBottomSheetState(
        onClose = { onSheetClose.invoke() },
        onDismiss = { onSheetDismiss.invoke() },
    )

    // Modal header
    val modalHeader = BottomSheetHeader(
        controls = BottomSheetHeader.SheetControls.PullTabControls,
        title = BottomSheetHeader.SheetTitle.TextWithIconTitle(
            text = title.asString(),
            icon = Drawables.ic_jet_plus,
        ),
        contents = BottomSheetHeader.SheetContents.LargeIllustrationContents(
            painter = painterResource(PieImageIds.img_pie_order_on_its_way_2_small),
            backgroundColor = JetThemeValues.colors.surface,
        ),
    )
    // Modal footer, only shown when an OTP button action is provided
    val modalFooter = if (onOtpButtonClick != null) {
        // The price is formatted into the button label. On click the order is haptic, then the
        // caller's action, then onSheetClose, which is invoked directly rather than through
        // sheetState.
        BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_button, price),
                onClick = {
                    view.playPattern(HapticPattern.Soft)
                    onOtpButtonClick.invoke()
                    onSheetClose.invoke()
                },
            ),
        )
    } else {
        // With no OTP action there is no footer, and the terms line below gets extra bottom
        // padding instead.
        null
    }

    PieBottomSheetModal(
        header = modalHeader,
        modifier = modifier,
        footer = modalFooter,
        state = sheetState,
    ) {
        // Bottom sheet information content
        item {
            // All body content sits in a single item, laid out as one column spaced by the small
            // spacing value.
            Column(
                verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
            ) {
                // Use custom headers (if provided)
                heading?.let {
                    Text(
                        text = it,
                        color = JetThemeValues.colors.primary,
                        style = JetThemeValues.typography.titleMedium,
                    )
                }
                // The subheading is an AnnotatedString so it can carry styled spans, but it uses
                // the same colour and style as the plain heading.
                subheading?.let {
                    Text(
                        text = it,
                        color = JetThemeValues.colors.primary,
                        style = JetThemeValues.typography.titleMedium,
                    )
                }

                // A null requirements value becomes an empty string. When conditionsTitle is null,
                // the title is formatted with formatPrice(0.0); with the default formatPrice that
                // argument is a single space, so callers who want an amount shown must pass their
                // own formatter.
                DeliveryFreeRequirementsBox(
                    minOrderValue = requirements ?: "",
                    sectionTitle = conditionsTitle
                        ?: stringResource(
                            id = BriroTixDetailsStrings.jet_plus_details_otp_modal_conditions_title,
                            formatPrice(0.0),
                        ),
                )

                FaqSection(faqItems = faqItems)

                // Bottom padding is added only when there is no footer, since otherwise the footer
                // follows this line.
                TermsAndConditions(
                    modifier = if (onOtpButtonClick != null) Modifier else Modifier.padding(bottom = JetThemeValues.spacings.small),
                    onClick = onTermsClick,
                )
            }
        }
    }
}

/**
 * The preview renders only the FAQ section with one sample item, sizing the theme's window size
 * class from the current window.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class, ExperimentalMaterial3AdaptiveApi::class)
@Preview(showBackground = true)
@Composable
private fun DeliveryBenefitWithFaqSectionBottomSheetPreview() {
    JetBridgeTheme(
        true,
        windowSizeClass = WindowSizeClass.calculateFromSize(currentWindowDpSize()),
    ) {
        FaqSection(
            faqItems = listOf<@Composable () -> Unit>(
                { FaqItem(headerText = "Question", expandedText = "Answer") },
            ),
        )
    }
}

@Composable
fun FaqItem(headerText: String, expandedText: String, modifier: Modifier = Modifier) {
    // Expanded is fixed to true, so the answer text is always visible.
    PieAccordion(
        primaryText = headerText,
        modifier = modifier,
        expanded = true,
        emphasis = CardEmphasis.LowEmphasis,
    ) {
        Text(
            text = expandedText,
            color = JetThemeValues.colors.secondary,
            style = JetThemeValues.typography.bodyMedium,
        )
    }
}

@Composable
private fun FaqSection(
    faqItems: List<@Composable () -> Unit>,
) {
    Column(
        modifier = Modifier.padding(vertical = JetThemeValues.spacings.medium),
    ) {
        Text(
            text = stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_faqs_title),
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.small),
            style = JetThemeValues.typography.headlineSmall,
        )
        Column {
            // Each lambda is invoked in list order. An empty list leaves just the FAQ title.
            faqItems.forEach { faq ->
                faq()
            }
        }
    }
}

@Composable
private fun TermsAndConditions(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The terms string is parsed as HTML in legacy mode and converted to an AnnotatedString. The
    // whole Text is a single click target that calls onClick.
    Text(
        text =
            Html.fromHtml(
                stringResource(id = BriroTixDetailsStrings.jet_plus_details_otp_modal_tc_footer),
                Html.FROM_HTML_MODE_LEGACY,
            ).toAnnotatedString(),
        modifier = modifier.clickable(
            onClick = { onClick() },
        ),
        color = JetThemeValues.colors.primary,
        style = JetThemeValues.typography.bodyMedium,
    )
}
