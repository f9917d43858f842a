/*
 * Draws a full-width card with a background, an optional border and rounded corners, holding a
 * header slot, one row per benefit item and a footer slot. FreeDeliveryBenefitList turns each
 * item's string resource and optional format argument into text and decides whether the row gets a
 * divider. FreeDeliveryConditionItem then draws that row as an icon next to the text. Sizes,
 * colors, shapes and type styles all come from JetThemeValues.
 */
package benefits.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

@Composable
fun FreeDeliveryBenefitList(
    header: @Composable () -> Unit,
    items: List<BenefitListItem>,
    footer: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    hasBorder: Boolean = true,
    backgroundColor: Color = JetThemeValues.colors.background
) {
    // The clip comes after the background and the border, so those two are drawn with the
    // container shape while the column's children are clipped to the content shape.
    val modifierWithBackground = modifier
        .fillMaxWidth()
        .background(
            color = backgroundColor,
            shape = JetThemeValues.shapes.container
        )
        .let {
            // The border, when requested, is appended to the chain
            if (hasBorder) {
                it.then(
                    Modifier.border(
                        width = 1.dp,
                        color = JetThemeValues.colors.border,
                        shape = JetThemeValues.shapes.container
                    )
                )
            } else {
                it
            }
        }
        .clip(JetThemeValues.shapes.content)

    Column(
        modifier = modifierWithBackground,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        header()

        items.forEachIndexed { index, item ->
            val iconRes = item.iconRes
            val resolvedArg = item.formatArgument
            // A null argument uses the overload without format arguments; otherwise the argument
            // fills the string's single format slot.
            val text = if (resolvedArg == null) {
                stringResource(id = item.textRes)
            } else {
                stringResource(id = item.textRes, resolvedArg)
            }

            // Every row except the last gets a divider; with 3 items, indices 0 and 1 get one and
            // index 2 does not. An empty list draws only the header and the footer.
            val hasDivider = index < items.size - 1

            FreeDeliveryConditionItem(
                iconRes = iconRes,
                text = text,
                hasDivider = hasDivider
            )
        }

        footer()
    }
}

@Composable
fun FreeDeliveryConditionItem(
    @DrawableRes iconRes: Int,
    text: String,
    hasDivider: Boolean = true
) {
    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, and heightIn
    // keeps it at least 48dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(min = 48.dp)
            .padding(start = JetThemeValues.spacings.inset),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    bottom = if (hasDivider) JetThemeValues.spacings.inset else 17.dp
                )
                .size(24.dp),
            tint = JetThemeValues.colors.icon
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = JetThemeValues.spacings.inset),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = JetThemeValues.spacings.inset),
                color = JetThemeValues.colors.content,
                style = JetThemeValues.typography.body
            )

            Spacer(
                modifier = Modifier.height(JetThemeValues.spacings.gap)
            )

            // The divider sits inside the text column, so it starts after the icon and its indent
            // rather than spanning the whole row.
            if (hasDivider) {
                Divider()
            }
        }
    }
}
