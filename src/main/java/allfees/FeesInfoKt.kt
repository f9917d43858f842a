/*
 * Builds a delivery fee summary in Jetpack Compose as one annotated string. The string holds an
 * optional minimum-order entry, an optional inline delivery badge, an underlined fees label with
 * its fee items, and a fixed note on a second line. FeesInfoBanner wraps FeesInfoContent in an
 * elevated, themed box with centered text and the minimum order shown, while FeesInfoContent used
 * alone hides it and aligns to the start by default. Inline badges are drawn into placeholders
 * whose widths come from measuring the badge text. Taps are mapped to character offsets through
 * the last text layout, and only a tap on the annotated fees label calls onFeesClick.
 */
package allfees

import allfees.AllFeesUiModel.DeliveryBadge
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvalio.widgets.composable.TagWithGradient
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.surface
import resources.R
import app.linkify.TextResolver.asString

/**
 * Placeholder heights for the inline badges: the free-delivery chip uses the smaller one and the
 * benefit tag uses the larger.
 */
private val smallBadgeSize = 22.sp
private val largeBadgeSize = 24.sp

@Composable
fun FeesInfoBanner(
    uiModel: AllFeesUiModel,
    modifier: Modifier = Modifier,
    onFeesClick: () -> Unit,
) {
    JetBridgeTheme(true) {
        Box(
            modifier =
            modifier
                .fillMaxWidth()
                .padding(top = JetThemeValues.spacings.small)
                .surface(
                    elevation = JetThemeValues.elevations.raised,
                    color = JetThemeValues.colors.background,
                    shape = JetThemeValues.shapes.medium
                ),
            contentAlignment = Alignment.Center
        ) {
            // The padding sits inside the surface, so the background and elevation extend around
            // the text instead of hugging it.
            val contentModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = JetThemeValues.spacings.medium, vertical = JetThemeValues.spacings.large)

            // The banner always shows the minimum order and centers the text, unlike the defaults
            // of FeesInfoContent.
            FeesInfoContent(
                uiModel = uiModel,
                modifier = contentModifier,
                showMinOrder = true,
                overrideTextAlign = TextAlign.Center,
                onFeesClick = { onFeesClick() },
            )
        }
    }
}

@Composable
fun FeesInfoContent(
    uiModel: AllFeesUiModel,
    modifier: Modifier = Modifier,
    showMinOrder: Boolean = false,
    overrideTextAlign: TextAlign = TextAlign.Start,
    onFeesClick: () -> Unit,
) {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // All three styles derive from one base: bullets take the default content color, and the fees
    // label keeps the subdued color but adds an underline.
    val textStyle = JetThemeValues.typography.bodySmall.copy(color = JetThemeValues.colors.contentSubdued)
    val bulletStyle = textStyle.copy(color = JetThemeValues.colors.contentDefault)
    val feesStyle = textStyle.copy(textDecoration = TextDecoration.Underline)

    // Falls back to an empty string when the badge is not a BenefitTag or has no text. For
    // example, text measuring 58 px at density 2 gives 29 sp plus 42, so the placeholder is 71 sp
    // wide, while empty text leaves only the 42 sp.
    val benefitTagText =
        (uiModel.deliveryBadge as? DeliveryBadge.BenefitTag)?.text?.let { asString(it) } ?: ""

    // Placeholder widths are the measured text width plus room for the badge padding
    val benefitTagBadgeSize = remember(benefitTagText, textStyle) {
        (with(density) { textMeasurer.measure(benefitTagText, textStyle).size.width.toSp() }.value + 42).sp
    }

    val free = stringResource(R.string.free_delivery)
    // Same width scheme with a smaller margin. A label measuring 50 sp yields a 66 sp wide
    // placeholder.
    val freeDeliveryBadgeSize =
        (with(density) { textMeasurer.measure(free, textStyle).size.width.toSp() }.value + 16).sp

    // Segment order: min order, badge, fees label with items, then the note. Each of the first two
    // segments carries its own trailing bullet so it is separated from the fees label.
    val infoText = AnnotatedString.Builder().apply {
        if (showMinOrder) {
            // Added only when a label exists. A missing value still leaves the label followed by a
            // single space.
            uiModel.minOrder?.label?.let { label ->
                val labelText = asString(label)
                val valueText = uiModel.minOrder?.value?.let { asString(it) } ?: ""
                append("$labelText $valueText")
                appendBulletSeparator(bulletStyle)
            }
        }
        // The id chosen here must match a key in inlineContent, because that key decides which
        // composable fills the placeholder.
        uiModel.deliveryBadge?.let { badge ->
            val inlineId: String = if (badge is DeliveryBadge.BenefitTag) {
                "benefit_delivery_tag"
            } else {
                "free_delivery_badge"
            }
            // "[Badge]" is the alternate text standing in for the placeholder inside the string.
            appendInlineContent(inlineId, "[Badge]")
            appendBulletSeparator(bulletStyle)
        }
        // The annotation covers only the label text, because pop() closes it before ": ". The
        // colon and the fee items therefore do not trigger the click.
        pushStringAnnotation(tag = "FEES_CLICK", annotation = "fees")
        withStyle(feesStyle.toSpanStyle()) {
            append(stringResource(R.string.menu_fees))
        }
        pop()
        append(": ")
        // Bullets go only between items. For example, items A, B and C produce "A • B • C", and an
        // empty list leaves just "Fees: " before the line break.
        uiModel.feeSummaryList.forEachIndexed { index, item ->
            append(asString(item))
            if (index < uiModel.feeSummaryList.lastIndex) {
                appendBulletSeparator(bulletStyle)
            }
        }
        append("\n")
        withStyle(textStyle.toSpanStyle()) {
            append("Total cost, including fees will appear once you add an item")
        }
    }.toAnnotatedString()

    // Both entries are always built, but Text only renders the one whose id appears in infoText.
    val inlineContent = remember(benefitTagText, uiModel, benefitTagBadgeSize) {
        mapOf(
            "free_delivery_badge" to InlineTextContent(
                Placeholder(
                    freeDeliveryBadgeSize,
                    smallBadgeSize,
                    PlaceholderVerticalAlign.Center
                )
            ) {
                // The chip's own click handler does nothing; fee clicks are handled by the pointer
                // input on the surrounding Text.
                AssistChip(
                    onClick = {},
                    enabled = true,
                    colors = AssistChipDefaults.assistChipColors(
                        labelColor = JetThemeValues.colors.priceColor,
                        containerColor = JetThemeValues.colors.priceColor.copy(alpha = 0.12f)
                    ),
                    border = AssistChipDefaults.assistChipBorder(
                        enabled = true,
                        borderColor = JetThemeValues.colors.priceColor
                    ),
                    label = { Text(text = stringResource(R.string.free_delivery)) },
                )
            },
            "benefit_delivery_tag" to InlineTextContent(
                Placeholder(
                    benefitTagBadgeSize,
                    largeBadgeSize,
                    PlaceholderVerticalAlign.Center
                )
            ) {
                // The type is checked again here, so this entry draws nothing if the badge is not
                // a BenefitTag.
                val deliveryBadge = uiModel.deliveryBadge as? DeliveryBadge.BenefitTag
                if (deliveryBadge != null) {
                    Box(
                        modifier = Modifier.fillMaxHeight(),
                        contentAlignment = Alignment.Center
                    ) {
                        TagWithGradient(
                            isBriroTix = deliveryBadge.useNewBriroTixSignpost
                        ) {
                            Text(
                                text = benefitTagText,
                                style = JetThemeValues.typography.bodySmall,
                                modifier = Modifier.padding(horizontal = JetThemeValues.spacings.small),
                            )
                        }
                    }
                }
            },
        )
    }

    // Holds the latest layout reported by onTextLayout. It stays null until the first layout, and
    // taps before that are ignored.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }

    Text(
        text = infoText,
        inlineContent = inlineContent,
        onTextLayout = { textLayoutResult = it },
        style = textStyle.copy(textAlign = overrideTextAlign),
        // A tap on the underlined fees label triggers onFeesClick
        modifier = modifier.pointerInput(onFeesClick) {
            detectTapGestures(onTap = { offset ->
                textLayoutResult?.let {
                    // Converts the tap's pixel position into a character offset. A zero-length
                    // range at that offset then matches any annotation covering that character.
                    val position = it.getOffsetForPosition(offset)
                    infoText.getStringAnnotations(
                        tag = "FEES_CLICK", start = position, end = position
                    ).firstOrNull()?.let { onFeesClick() }
                }
            })
        }
    )
}


/**
 * Wraps " • " in the bullet style, so separators keep the default content color inside subdued
 * text.
 */
private fun AnnotatedString.Builder.appendBulletSeparator(bulletStyle: TextStyle) {
    withStyle(bulletStyle.toSpanStyle()) {
        append(" • ")
    }
}

/**
 * Renders both layouts for each model supplied by AllFeesPreviewProvider, on a light grey
 * background.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFFF5F5F5)
private fun FeesInfoPreview(
    @PreviewParameter(AllFeesPreviewProvider::class) uiModel: AllFeesUiModel
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 1. Banner mode
        Text(
            text = "Banner Mode (Centered)",
            modifier = Modifier.padding(bottom = 8.dp),
            style = JetThemeValues.typography.titleSmall
        )
        FeesInfoBanner(
            uiModel = uiModel,
            onFeesClick = {}
        )

        Spacer(modifier = Modifier.padding(16.dp))

        // 2. Content mode
        Text(
            text = "Content Mode (Header / Start)",
            modifier = Modifier.padding(bottom = 8.dp),
            style = JetThemeValues.typography.titleSmall
        )
        // Content mode relies on the default start alignment and omits the minimum-order segment.
        FeesInfoContent(
            uiModel = uiModel,
            onFeesClick = {}, // No-op for preview
            showMinOrder = false
        )
    }
}
