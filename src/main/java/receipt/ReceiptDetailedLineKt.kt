/*
 * Renders one receipt subtotal line as a column: a row with the line's name and its price, and
 * below it an optional footnote caption. The price is drawn by one of two private helpers, chosen
 * by the line's price style. All price and name text is colored by mapping the line's TextColor
 * onto theme colors. A non-null footnote both appends a marker to the name and prepends one to the
 * caption, so the two are visually linked.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.linkify.asString
import app.preview.orders2.OrderStatusPreviewProvider
import app.receipt.ReceiptUiModel.SubTotalUiModel
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.renvalio.widgets.composable.TagWithGradient
import text.markers.appendFootnoteMarker
import text.markers.prependFootnoteMarker

/**
 * Body-styled price, aligned to the end; the index goes into the test tag, so with index 2 the tag
 * is "order_detailed_subtotal_line_price_2".
 */
@Composable
private fun DefaultPrice(line: SubTotalUiModel, index: Int) {
    Text(
        modifier = Modifier.testTag("order_detailed_subtotal_line_price_$index"),
        style = JetThemeValues.typography.body,
        color = line.textColor.asColor(),
        text = line.price.asString(),
        textAlign = TextAlign.End
    )
}

/**
 * Wraps the price in TagWithGradient, passing the exclusive flag through; the medium horizontal
 * padding sits inside the tag, and subtitle typography is used instead of body.
 */
@Composable
private fun BriroTixPrice(line: SubTotalUiModel, exclusive: Boolean) {
    TagWithGradient(exclusive) {
        Text(
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.medium)
                .testTag("order_detailed_jet_plus_subtotal_line_price"),
            style = JetThemeValues.typography.subtitle,
            color = line.textColor.asColor(),
            text = line.price.asString()
        )
    }
}

@Composable
fun ReceiptDetailedLine(
    index: Int,
    line: SubTotalUiModel,
    modifier: Modifier = Modifier
) {
    // The same null check guards the caption further down, so the name gets a marker only when
    // there is footnote text for it to point to.
    val name = if (line.footnote != null) {
        line.name.asString().appendFootnoteMarker()
    } else {
        line.name.asString()
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("order_detailed_subtotal_line"),
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name all width left over after the price, so a long name wraps
            // instead of pushing the price out of the row.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .testTag("order_detailed_subtotal_line_text_$index"),
                style = JetThemeValues.typography.body,
                color = line.textColor.asColor(),
                text = name
            )

            // The test tags for BriroTix prices carry no index, so every BriroTix line shares the
            // same tag, unlike Default prices.
            when (line.priceStyle) {
                SubTotalUiModel.PriceStyle.Default -> DefaultPrice(line, index)
                SubTotalUiModel.PriceStyle.BriroTix -> BriroTixPrice(line, false)
                // The only difference from BriroTix is the exclusive flag passed to
                // TagWithGradient.
                SubTotalUiModel.PriceStyle.BriroTixExclusive -> BriroTixPrice(line, true)
            }
        }

        if (line.footnote != null) {
            // Modifier order matters here: the top padding comes before clip and background, so it
            // stays outside the shaded box, while the horizontal padding comes after and lies
            // inside it.
            Text(
                modifier = Modifier
                    .padding(top = JetThemeValues.spacings.large)
                    .clip(JetThemeValues.shapes.small)
                    .background(JetThemeValues.colors.surfaceVariant)
                    .padding(horizontal = JetThemeValues.spacings.medium),
                style = JetThemeValues.typography.caption,
                color = JetThemeValues.colors.onSurface,
                text = line.footnote.asString().prependFootnoteMarker(),
                textAlign = TextAlign.End
            )
        }
    }
}

@Composable
private fun ReceiptDetailedLinePreview(
    @PreviewParameter(OrderStatusPreviewProvider::class)
    line: SubTotalUiModel
) = JetBridgeTheme(true) {
    // Every provided line is previewed with index 0, inside JetBridgeTheme(true).
    ReceiptDetailedLine(index = 0, line = line)
}

@Composable
private fun SubTotalUiModel.TextColor.asColor(): Color {
    // The when is used as the return value, so it must cover every TextColor case; adding a new
    // color fails to compile until it gets a branch here.
    return when (this) {
        SubTotalUiModel.TextColor.Default -> JetThemeValues.colors.onSurface
        SubTotalUiModel.TextColor.Green -> JetThemeValues.colors.positive
    }
}
