/*
 * Renders a cashback showcase card: a rounded, bordered container whose ConstraintLayout places
 * two icon boxes on guidelines at 10% in from each side, with a centred icon between them joined
 * by dashed dividers. Under each box sit a caption and a value taken from AssistiveTextVariant.
 * The two value texts share one row because the left value is pinned to the top of the right one.
 * The private helpers DashedLine, IconBox and Caption supply the pieces, and the previews render
 * the card in several locales and device sizes.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.painterRes
import app.theme.JetBridgeTheme
import icons.R as IconsR
import resources.R
import theme.PIETheme3

@Composable
public fun CashbackShowCase(showcaseData: AssistiveTextVariant, modifier: Modifier = Modifier) {
    // Clip comes before background so the fill takes the large rounded shape. The border reuses
    // that shape, and padding comes last so the content sits inside the border.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(PIETheme3.shapes.large())
                .background(PIETheme3.colors.containerDefault())
                .border(1.dp, PIETheme3.colors.borderDefault(), PIETheme3.shapes.large())
                .padding(
                    horizontal = PIETheme3.spacings.large(),
                    vertical = PIETheme3.spacings.medium()
                ),
        contentAlignment = Alignment.TopStart
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Destructuring gives nine references, one per child below. Each reference must be
            // bound by exactly one constrainAs call.
            val (
                iconFood,
                dividerFood,
                caption1,
                value1,
                iconPassword,
                dividerDrink,
                iconDrink,
                caption2,
                value2
            ) =
                createRefs()
            // With a 400dp-wide layout, the start guideline sits at 40dp and the end guideline at
            // 360dp.
            val startGuideline = createGuidelineFromStart(0.1f)
            val endGuideline = createGuidelineFromEnd(0.1f)

            // Two icon boxes at the top, joined by dashed lines through a centred stamp card icon;
            // each box has a caption and a value below it.
            IconBox(
                IconsR.drawable.ic_pie_restaurant_order_large,
                Modifier.constrainAs(iconFood) {
                    start.linkTo(startGuideline)
                    top.linkTo(parent.top)
                }
            )
            // Padding follows constrainAs, so the top spacing lies inside the constrained element
            // and pushes the text down from the icon's bottom edge.
            Caption(
                stringResource(R.string.weldetor_shared_cashback_showcase_order_total),
                Modifier.constrainAs(caption1) {
                    top.linkTo(iconFood.bottom)
                    centerHorizontallyTo(iconFood)
                }
                    .padding(top = PIETheme3.spacings.large())
            )
            Text(
                text = showcaseData.orderTotal,
                modifier =
                    Modifier.constrainAs(value1) {
                        // Aligning to value2's top rather than caption1's bottom keeps both values
                        // on one row, even when the narrower right caption wraps onto more lines.
                        top.linkTo(value2.top)
                        centerHorizontallyTo(iconFood)
                    },
                color = PIETheme3.colors.contentHighlight(),
                style = PIETheme3.typography.body()
            )
            // fillToConstraints stretches the line across the gap between the left box's end and
            // the centre icon's start.
            DashedLine(
                Modifier.constrainAs(dividerFood) {
                    start.linkTo(iconFood.end)
                    end.linkTo(iconPassword.start)
                    centerVerticallyTo(iconFood)
                    width = Dimension.fillToConstraints
                }
            )

            // The centre icon is 28dp plus small spacing on each side, centred on the parent
            // horizontally and on the left box vertically.
            Icon(
                IconContent.TintedIcon(
                    resource = painterRes(IconsR.drawable.ic_pie_weldetor_weldetor_10_large),
                    contentDescription = null,
                    tint = PIETheme3.colors.contentDefault()
                ),
                modifier =
                    Modifier
                        .constrainAs(iconPassword) {
                            centerHorizontallyTo(parent)
                            centerVerticallyTo(iconFood)
                        }
                        .padding(PIETheme3.spacings.small())
                        .size(28.dp)
            )
            DashedLine(
                Modifier.constrainAs(dividerDrink) {
                    start.linkTo(iconPassword.end)
                    end.linkTo(iconDrink.start)
                    centerVerticallyTo(iconDrink)
                    width = Dimension.fillToConstraints
                }
            )

            IconBox(
                IconsR.drawable.ic_pie_benefits_offer_star_large,
                Modifier.constrainAs(iconDrink) {
                    top.linkTo(parent.top)
                    end.linkTo(endGuideline)
                }
            )
            // Its top is linked to the left box's bottom, not the right one, so both captions
            // start at the same height. The 120dp cap makes long text wrap.
            Caption(
                stringResource(R.string.weldetor_shared_cashback_showcase_discount_value),
                Modifier.constrainAs(caption2) {
                    top.linkTo(iconFood.bottom)
                    centerHorizontallyTo(iconDrink)
                }
                    .padding(top = PIETheme3.spacings.large())
                    .widthIn(max = 120.dp)
            )
            Text(
                modifier =
                    Modifier.constrainAs(value2) {
                        // This value hangs under the right caption, and value1 follows its top.
                        top.linkTo(caption2.bottom)
                        centerHorizontallyTo(iconDrink)
                    },
                text = showcaseData.discountValue,
                color = PIETheme3.colors.contentAccent(),
                style = PIETheme3.typography.body()
            )
        }
    }
}

@Preview
@Preview(locale = "fr")
@Preview(
    device = "spec:width=1280dp,height=800dp,dpi=240",
    locale = "ca"
)
@Preview(device = "spec:width=673dp,height=841dp", locale = "ca")
@Composable
private fun CashbackShowCasePreview() {
    JetBridgeTheme(true) {
        CashbackShowCase(
            showcaseData = AssistiveTextVariant(orderTotal = "€25.00", discountValue = "€2.50")
        )
    }
}

@Composable
private fun DashedLine(modifier: Modifier = Modifier) {
    // Intervals are in pixels: 10px dash, 10px gap, with the pattern shifted by 5px at the start.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 5f)
    // The stroke width is 2 pixels, not dp.
    val stroke = Stroke(2f, pathEffect = pathEffect)
    val outlineColor = PIETheme3.colors.contentDefault()
    // The Box has no content and no height constraint, so the round rect it outlines has zero
    // height and its stroke draws as a single horizontal dashed line. Padding comes before
    // drawBehind, so the line is inset by small spacing at each end.
    Box(
        modifier =
            modifier
                .padding(horizontal = PIETheme3.spacings.small())
                .drawBehind { drawRoundRect(color = outlineColor, style = stroke) }
    )
}

/**
 * The box wraps its icon, so its size is 28dp plus extraLarge spacing on every side.
 */
@Composable
private fun IconBox(iconRes: Int, modifier: Modifier = Modifier) {
    Box(
        modifier =
            modifier
                .clip(PIETheme3.shapes.small())
                .background(PIETheme3.colors.containerSubtle())
                .border(1.dp, PIETheme3.colors.borderDefault(), PIETheme3.shapes.small()),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            IconContent.TintedIcon(
                resource = painterRes(iconRes),
                contentDescription = null,
                tint = PIETheme3.colors.contentDefault()
            ),
            modifier = Modifier.padding(PIETheme3.spacings.extraLarge()).size(28.dp),
        )
    }
}

/**
 * Shared centred caption style for both labels under the icon boxes.
 */
@Composable
private fun Caption(
    text: String,
    modifier: Modifier = Modifier,
) {
    val theme = PIETheme3
    Text(
        textAlign = TextAlign.Center,
        text = text,
        modifier = modifier,
        color = theme.colors.contentDefault(),
        style = theme.typography.caption()
    )
}
