package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import com.renvalio.app.R.string as StringRes
import app.theme3.JetThemeValues

/**
 * Draws a bordered card with a two-row worked example. The top row shows an illustration and the
 * order total. The bottom row shows a discount label and the discount value. Only data.orderTotal
 * and data.discountValue are read, and both are shown verbatim after "= ", with no formatting
 * here.
 */
@Composable
fun WeldeTorShowcase(data: WeldeTorShowcaseData) {
    // Background, border and clip all use the same medium shape. This way the fill, the 1.dp
    // outline and any clipped content share one outline.
    Box(
        Modifier
            .background(JetThemeValues.colors.surface, JetThemeValues.shapes.medium)
            .border(
                width = 1.dp,
                color = JetThemeValues.colors.border,
                shape = JetThemeValues.shapes.medium
            )
            .clip(JetThemeValues.shapes.medium)
    ) {
        // Padding is only vertical, so the divider can span the full card width. The rows supply
        // their own 16.dp side insets through constraints. widthIn caps the content at 360.dp.
        ConstraintLayout(
            modifier = Modifier
                .padding(vertical = 24.dp)
                .widthIn(max = 360.dp)
        ) {
            // Example illustration with its total on top, a divider, then the discount row with its value
            val (topRowRef, dividerRef, mediumRowRef,
                bradiusRef, bradiusValRef)
            = createRefs()
            // The illustration's end is tied to the total text's start. With fillToConstraints, it
            // takes whatever width is left between the 16.dp start inset and 8.dp before the "=
            // total" text, so a longer total narrows it.
            ExampleDiscountIllustration(
                Modifier.constrainAs(topRowRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, 16.dp)
                    end.linkTo(bradiusRef.start, 8.dp)
                    width = Dimension.fillToConstraints
                }
            )
            Divider(
                color = JetThemeValues.colors.border,
                modifier = Modifier.constrainAs(dividerRef) {
                    // Only the top is constrained. fillMaxWidth makes it stretch edge to edge, and
                    // it sits 12.dp below the illustration.
                    top.linkTo(topRowRef.bottom, 12.dp)
                }.fillMaxWidth()
            )
            // Mirrors the top row. It fills the space between the 16.dp start inset and 8.dp
            // before the discount value text, so label width depends on where that value begins.
            DiscountRow(
                Modifier.constrainAs(mediumRowRef) {
                    top.linkTo(dividerRef.bottom, 24.dp)
                    start.linkTo(parent.start, 16.dp)
                    end.linkTo(bradiusValRef.start, 8.dp)
                    width = Dimension.fillToConstraints
                }
            )
            // The top and bottom are both linked to the illustration, which centres this text
            // vertically against it however tall the wrapped icons make that row.
            Text(
                modifier = Modifier.constrainAs(bradiusRef) {
                    top.linkTo(topRowRef.top)
                    bottom.linkTo(topRowRef.bottom)
                    end.linkTo(parent.end, 16.dp)
                    width = Dimension.fillToConstraints
                },
                text = "= ${data.orderTotal}",
                style = JetThemeValues.typography.caption,
                color = JetThemeValues.colors.textPrimary
            )
            Text(
                modifier = Modifier.constrainAs(bradiusValRef) {
                    centerVerticallyTo(mediumRowRef)
                    // The value's start is aligned to the total's start, so both "=" signs line up
                    // in one column. The discount row's width therefore also follows the total
                    // text's position.
                    start.linkTo(bradiusRef.start)
                    end.linkTo(parent.end, 16.dp)
                    width = Dimension.fillToConstraints
                },
                text = buildAnnotatedString {
                    // Both spans use caption size, weight and style, so this line matches the
                    // caption-styled total above. Only the colour differs: the "= " stays in the
                    // primary text colour and the amount is highlighted in the accent colour.
                    withStyle(createDiscountSpanStyle(JetThemeValues.colors.textPrimary)) {
                        append("= ")
                    }
                    withStyle(createDiscountSpanStyle(JetThemeValues.colors.accent)) {
                        append(data.discountValue)
                    }
                },
            )
        }
    }
}

/**
 * Copies only font size, weight and style from the theme caption into a SpanStyle with the given
 * colour. No other caption attributes are carried over. It is composable because it reads the
 * theme, so it can only be called during composition.
 */
@Composable
private fun createDiscountSpanStyle(color: Color) = JetThemeValues.typography.caption.let { ts ->
    SpanStyle(
        fontSize = ts.fontSize,
        fontWeight = ts.fontWeight,
        fontStyle = ts.fontStyle,
        color = color
    )
}

@Composable
private fun DiscountRow(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is tinted with the accent colour to match the highlighted discount amount. It
        // has no content description, so accessibility services treat it as decorative.
        Image(
            modifier = Modifier.padding(end = 16.dp),
            painter = painterResource(PieIconIds.ic_pie_weldetor_weldetor_filled_large),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.accent),
            contentDescription = null
        )
        Text(
            text = stringResource(StringRes.weldetor_shared_info_modal_example_discount),
            style = JetThemeValues.typography.bodyLarge,
            textAlign = TextAlign.Start,
            color = JetThemeValues.colors.textPrimary
        )
    }
}

@Composable
private fun ExampleDiscountIllustration(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // Five identical accent-tinted icons are laid out in a FlowRow. If the constrained width
        // is too narrow for all five, they wrap onto further lines, which makes the top row
        // taller.
        FlowRow(content = {
            Icon(
                painter = painterResource(PieIconIds.ic_pie_weldetor_weldetor_filled_large),
                tint = JetThemeValues.colors.accent,
                contentDescription = null
            )
            Icon(
                painter = painterResource(PieIconIds.ic_pie_weldetor_weldetor_filled_large),
                tint = JetThemeValues.colors.accent,
                contentDescription = null
            )
            Icon(
                painter = painterResource(PieIconIds.ic_pie_weldetor_weldetor_filled_large),
                tint = JetThemeValues.colors.accent,
                contentDescription = null
            )
            Icon(
                painter = painterResource(PieIconIds.ic_pie_weldetor_weldetor_filled_large),
                tint = JetThemeValues.colors.accent,
                contentDescription = null
            )
            Icon(
                painter = painterResource(PieIconIds.ic_pie_weldetor_weldetor_filled_large),
                tint = JetThemeValues.colors.accent,
                contentDescription = null
            )
        })
        // The 8.dp start and 2.dp top padding set the caption slightly in from and below the icon
        // row.
        Text(
            text = stringResource(StringRes.weldetor_shared_info_modal_example_5_orders_total),
            modifier = Modifier.padding(start = 8.dp, top = 2.dp),
            style = JetThemeValues.typography.bodyLarge,
            color = JetThemeValues.colors.textPrimary
        )
    }
}

@Composable
@Preview
private fun WeldeTorShowcasePreview() {
    // Renders the card with fixed sample strings. Of these, only orderTotal and discountValue
    // affect what WeldeTorShowcase draws.
    JetBridgeTheme(true) {
        WeldeTorShowcase(WeldeTorShowcaseData(
            percentage = 1,
            orderTotal = "20,00 €",
            discountValue = "1,00 €",
            stability = "3%"
        ))
    }
}
