/*
 * Renders cashback entries as a vertical column with one CashbackRenderer row per item, an
 * optional "more" line when moreCount is positive, and a show-all button at the end. Money and
 * date formatting and the click handlers arrive as lambdas. The composable passes them through to
 * each row or to the button without holding any state of its own.
 */
package app.rewards.cashback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import app.theme3.JetThemeValues

import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode

import java.time.Instant

import weldetor.WeldeTorState

@Composable
fun CashbackContent(
    items: List<WeldeTorState>,
    moreCount: Int,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    onWeldeTorClicked: (WeldeTorState) -> Unit,
    onViewAllClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same medium spacing pads the top and separates every child, so the gap above the first
    // row equals the gaps between rows.
    val spacing = JetThemeValues.spacings.medium
    Column(
        modifier = modifier.padding(top = spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start
    ) {
        items.forEach { weldeTor ->
            CashbackRenderer(
                weldeTor,
                moneyFormatter,
                dateFormatter,
                onWeldeTorClicked,
            )
        }
        if (moreCount > 0) {
            // moreCount is passed as the format argument, so the number is already inside the
            // returned text.
            val template = stringResource(rewards.RewardsStrings.rewards_cashback_more_discounts, moreCount)
            // Bold the "+N" part of the text, up to the next space
            val start = template.indexOf("+")
            // The template must contain "+" and a later space, because start and end bound the
            // bold span; e.g. for the text "+3 more", start is 0 and end is 2, so "+3" is bold.
            val end = template.indexOf(" ", start)
            val moreCountText = buildAnnotatedString {
                append(template.subSequence(0, start))
                withStyle(
                    SpanStyle(fontWeight = FontWeight.Bold)
                ) {
                    append(template.subSequence(start, end))
                }
                // Appending from the space to the end keeps the whole template text, so only the
                // span between start and end changes style.
                append(template.subSequence(end, template.length))
            }
            Text(
                text = moreCountText,
                color = JetThemeValues.colors.secondaryText
            )
        }
        // The button sits outside the moreCount check, so it is shown even when items is empty and
        // moreCount is zero.
        PieButton(
            label = stringResource(rewards.RewardsStrings.rewards_cashback_show_all),
            onClick = onViewAllClicked,
            variant = ButtonVariant2.Secondary,
            size = ComponentSize2.SmallProductive,
            width = WidthMode.Fluid,
        )
    }
}
