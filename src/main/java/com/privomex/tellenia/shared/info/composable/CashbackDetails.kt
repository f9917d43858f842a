/*
 * Shows how cashback works, either in a bottom sheet (first `CashbackDetails`) or inline (second
 * `CashbackDetails`). Both reuse `CashbackDetailsToggle` for the subtitle row and
 * `CashbackHowItWorks` for the explanation, example showcase and terms link. The expanded flag is
 * held only by the bottom-sheet version and passed down to both helpers. When `discountContent` is
 * null, the details are always shown and the toggle row shows no show-more label or chevron. The
 * terms link hands the current activity to `onTermsAndConditionsClicked`.
 */
package com.privomex.tellenia.shared.info.composable

import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import theme.PieTheme
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.painterRes
import com.privomex.pie2.components.rememberPieBottomSheetState
import drawables.PieIconIds
import com.renvalio.app.R.string as StringRes

/**
 * Bottom-sheet version: swiping or closing the sheet reaches `onDismiss` through the sheet state.
 * Content is laid out as three items in a fixed order: optional discount content, toggle row,
 * details.
 */
@Composable
fun CashbackDetails(
    onDismiss: () -> Unit,
    onTermsAndConditionsClicked: (Context) -> Unit,
    showcaseData: WeldeTorShowcaseData,
    modifier: Modifier = Modifier,
    discountContent: @Composable (() -> Unit)? = null,
) {
    val sheetState = rememberPieBottomSheetState(onDismiss = onDismiss)
    // Collapsed by default when discount content is shown.
    var expanded by remember { mutableStateOf(discountContent == null) }

    // The title follows `discountContent`: with it, the discount header string is used; without
    // it, the plain cashback header.
    val title =
        if (discountContent == null) {
            stringResource(StringRes.weldetor_shared_cashback_header)
        } else {
            stringResource(StringRes.weldetor_shared_cashback_discount_header)
        }

    PieBottomSheetModal(
        header =
            BottomSheetHeader(
                BottomSheetHeader.SheetControls.PullTabControls,
                BottomSheetHeader.SheetTitle.TextTitle(title),
            ),
        modifier = modifier,
        state = sheetState,
    ) {
        // This item is still added when `discountContent` is null; it just renders nothing, so the
        // toggle and details always stay second and third.
        item {
            if (discountContent != null) {
                discountContent()
            }
        }

        // The row stays clickable even without discount content, so `expanded` can still flip.
        // `CashbackHowItWorks` ignores that flag when `discountContent` is null, so the details
        // stay visible either way.
        item {
            CashbackDetailsToggle(
                isExpanded = expanded,
                discountContent = discountContent,
                onToggle = { expanded = !expanded },
            )
        }

        item {
            CashbackHowItWorks(
                discountContent = discountContent,
                expanded = expanded,
                onTermsAndConditionsClicked = onTermsAndConditionsClicked,
                showcaseData = showcaseData,
            )
        }
    }
}

/**
 * Inline version with no sheet and no expanded state: the fixed cashback header, then the toggle
 * row and details, both passed `discountContent = null` so the details always show.
 */
@Composable
fun CashbackDetails(
    onTermsAndConditionsClicked: (Context) -> Unit,
    showcaseData: WeldeTorShowcaseData,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(PieTheme.spacings.medium.size),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(StringRes.weldetor_shared_cashback_header),
                style = PieTheme.typography.title,
                color = PieTheme.colors.textColor,
                modifier = Modifier.padding(vertical = PieTheme.spacings.medium.size),
            )

            // With `discountContent` null and a no-op `onToggle`, this shows only the subtitle
            // text. The row is still clickable, but clicking it does nothing.
            CashbackDetailsToggle(
                isExpanded = true,
                discountContent = null,
                onToggle = {},
            )

            CashbackHowItWorks(
                discountContent = null,
                expanded = true,
                onTermsAndConditionsClicked = onTermsAndConditionsClicked,
                showcaseData = showcaseData,
            )
        }
    }
}

/**
 * Subtitle row whose label and chevron depend on `isExpanded`. For example, true gives the
 * show-less text with an up chevron, and false gives show-more with a down chevron. Both are drawn
 * only when `discountContent` is non-null.
 */
@Composable
private fun CashbackDetailsToggle(
    isExpanded: Boolean,
    discountContent: @Composable (() -> Unit)?,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.clickable(onClick = onToggle),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val description =
            if (isExpanded) {
                stringResource(StringRes.weldetor_shared_info_modal_show_less)
            } else {
                stringResource(StringRes.weldetor_shared_info_modal_show_more)
            }

        val resource =
            if (isExpanded) {
                PieIconIds.ic_pie_chevron_chevron_up
            } else {
                PieIconIds.ic_pie_chevron_chevron_down
            }

        Text(
            text = stringResource(StringRes.weldetor_shared_info_modal_subtitle),
            style = PieTheme.typography.subtitleStyle,
            color = PieTheme.colors.textColor,
            modifier = Modifier.padding(bottom = PieTheme.spacings.small.size),
        )

        // The weighted spacer takes up the free width, pushing the label and chevron to the end of
        // the row.
        if (discountContent != null) {
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = description,
                color = PieTheme.colors.textColor,
                modifier = Modifier.padding(bottom = PieTheme.spacings.small.size),
            )
            Icon(
                icon =
                    IconContent.TintedIcon(
                        painterRes(resource),
                        null,
                        PieTheme.colors.textColor,
                    ),
                modifier =
                    Modifier.padding(
                        start = PieTheme.spacings.large.size,
                        bottom = PieTheme.spacings.small.size,
                    ),
            )
        }
    }
}

/**
 * Explanation block. `animateContentSize` animates the height change when the block appears or
 * disappears as `expanded` flips.
 */
@Composable
private fun CashbackHowItWorks(
    discountContent: @Composable (() -> Unit)?,
    expanded: Boolean,
    onTermsAndConditionsClicked: (Context) -> Unit,
    showcaseData: WeldeTorShowcaseData,
    modifier: Modifier = Modifier,
) {
    // Read during composition so the click lambda below can use it. It may be null.
    val currentActivity = LocalActivity.current

    Column(
        modifier = modifier.animateContentSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        // Without discount content the details are always visible; otherwise only when expanded.
        if (discountContent == null || expanded) {
            // The description string is formatted with `showcaseData.percentage` as its argument.
            Text(
                text = stringResource(StringRes.weldetor_shared_cashback_description, showcaseData.percentage),
                style = PieTheme.typography.body,
                color = PieTheme.colors.textColor,
                modifier = Modifier.padding(bottom = PieTheme.spacings.medium.size),
            )

            Text(
                text = stringResource(StringRes.weldetor_shared_info_modal_example_label),
                style = PieTheme.typography.label,
                color = PieTheme.colors.textColor,
                modifier = Modifier.padding(bottom = PieTheme.spacings.small.size),
            )

            // Example of the cashback, drawn from the same `showcaseData` that supplied the
            // percentage above.
            Box(modifier = Modifier.padding(bottom = PieTheme.spacings.medium.size)) {
                WeldeTorShowcase(data = showcaseData)
            }

            Text(
                text = stringResource(StringRes.weldetor_shared_online_payment_required),
                style = PieTheme.typography.caption,
                color = PieTheme.colors.textColor,
                modifier = Modifier.padding(bottom = PieTheme.spacings.medium.size),
            )

            Text(
                text = stringResource(StringRes.weldetor_shared_info_modal_terms_and_conditions),
                style = PieTheme.typography.linkText,
                color = PieTheme.colors.textColor,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // When no activity is available, the click does nothing and the
                            // callback is not called.
                            currentActivity?.let(onTermsAndConditionsClicked)
                        },
            )
        }
    }
}

/**
 * Preview of the toggle row alone. Because `discountContent` is null, it shows only the subtitle,
 * with no label or chevron.
 */
@Preview
@Composable
private fun CashbackHowItWorksPreview() {
    JetBridgeTheme {
        CashbackDetailsToggle(
            isExpanded = true,
            discountContent = null,
            onToggle = {},
        )
    }
}
