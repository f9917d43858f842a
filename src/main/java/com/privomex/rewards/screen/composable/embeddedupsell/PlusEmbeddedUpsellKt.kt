/*
 * Renders an embedded upsell card in Jetpack Compose: a gradient block holding a header (title,
 * HTML subtitle, optional icon), a horizontally scrolling row of locked benefit cards and an
 * optional HTML footer, followed by an optional divider. PlusEmbeddedUpsell unwraps a content
 * holder and passes its fields to PlusEmbeddedUpsellContent. That function composes UpsellHeader,
 * BenefitListSection and the footer in that order. All sizing, colour and type come from
 * JetThemeValues, except the fixed dp and sp values on the icon, the cards and the title.
 */
package com.privomex.rewards.screen.composable.embeddedupsell

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import benefits.PlusBenefitIcon
import com.privomex.pie2.components.PieCard
import app.rewards.composable.RewardsDivider
import drawables.PieIconIds
import telromex.TelroMexBenefitModelUiModel
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.upsell.PlusEmbeddedUpsellContent as PlusUpsellContentHolder

/**
 * Entry point that unwraps the holder's nested telroMexContent and forwards it with renamed
 * parameters: body becomes subtitle, icon becomes iconUrl and bottomText becomes footer.
 */
@Composable
fun PlusEmbeddedUpsell (
    displayDivider: Boolean,
    telroMexContent: PlusUpsellContentHolder,
) {
    // Inside run, the bare names title, body, icon, benefitList and bottomText resolve to
    // properties of the inner telroMexContent object.
    telroMexContent.telroMexContent.run {
        PlusEmbeddedUpsellContent(
            title = title,
            subtitle = body,
            iconUrl = icon,
            benefitList = benefitList,
            footer = bottomText,
            displayDivider = displayDivider,
        )
    }

}

/**
 * Builds the stacked layout from plain values, so previews and other callers can use it without a
 * content holder; modifier is applied only to the outer column.
 */
@Composable
fun PlusEmbeddedUpsellContent(
    title: String,
    subtitle: String,
    iconUrl: String?,
    benefitList: List<TelroMexBenefitModelUiModel>,
    footer: String?,
    displayDivider: Boolean,
    modifier: Modifier = Modifier
) {
    // The whole upsell, divider included, is composed inside JetBridgeTheme with the argument
    // true.
    JetBridgeTheme(true) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.Start,
        ) {
            // The gradient background and full width apply to this inner column only, so the
            // header, benefits and footer share one gradient while the divider below stays outside
            // it.
            Column(
                modifier =
                    Modifier
                        .background(JetThemeValues.gradients.brirotixBrand01)
                        .fillMaxWidth(),
            ) {
                UpsellHeader(title, subtitle, iconUrl)
                BenefitListSection(benefitList)
                // A null footer emits nothing; otherwise it is parsed as HTML, and any links in it
                // are drawn underlined through linkStyles.
                footer?.run {
                    val annotatedText =
                        AnnotatedString.fromHtml(
                            htmlString = this,
                            linkStyles =
                                TextLinkStyles(
                                    style =
                                        SpanStyle(
                                            textDecoration = TextDecoration.Underline,
                                        ),
                                ),
                        )

                    Text(
                        text = annotatedText,
                        color = JetThemeValues.colors.textDefault,
                        style = JetThemeValues.typography.caption,
                        modifier =
                            Modifier
                                .padding(JetThemeValues.spacings.medium),
                    )
                }
            }
            // The divider is drawn after the gradient block, below the whole upsell.
            if (displayDivider) {
                RewardsDivider()
            }
        }
    }
}

/**
 * Four previews: night and day mode at the default device, then a 1280×800dp spec at 240dpi in
 * default and night mode.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(device = "spec:width=1280dp,height=800dp,dpi=240")
@Preview(device = "spec:width=1280dp,height=800dp,dpi=240", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TelroMexPreview() {
    // PlusEmbeddedUpsellContent wraps itself in JetBridgeTheme(true) too, so the preview nests one
    // theme call inside another.
    JetBridgeTheme(true) {
        // The bold tag in the subtitle exercises the HTML parsing. The null icon and footer take
        // the branches that omit them, and the empty list leaves only the benefit row's two edge
        // spacers.
        PlusEmbeddedUpsellContent(
            title = "Preview title",
            subtitle = "Preview <b>subtitle</b>",
            iconUrl = null,
            benefitList = emptyList(),
            footer = null,
            displayDivider = true,
        )
    }
}

/**
 * Header row: the text column takes all width left over by weight(1f), then comes a medium spacer
 * and the optional 84dp icon, all aligned to the top.
 */
@Composable
fun UpsellHeader(
    title: String,
    subtitle: String,
    iconUrl: String?,
) {
    Row(
        modifier =
            Modifier
                .padding(JetThemeValues.spacings.medium),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            // The explicit 24.sp takes precedence over the font size in headingLarge; the title is
            // plain text, while the subtitle below is parsed as HTML.
            Text(
                text = title,
                style = JetThemeValues.typography.headingLarge,
                color = JetThemeValues.colors.textDefault,
                fontSize = 24.sp,
            )

            Text(
                text = AnnotatedString.fromHtml(subtitle),
                style = JetThemeValues.typography.bodyLarge,
                modifier = Modifier.padding(top = JetThemeValues.spacings.xSmall),
                color = JetThemeValues.colors.textDefault,
                textAlign = TextAlign.Start,
            )
        }

        // This spacer is composed even when iconUrl is null, which leaves a trailing medium gap
        // after the text column.
        Spacer(modifier = Modifier.width(JetThemeValues.spacings.medium))

        iconUrl?.let { url ->
            PlusBenefitIcon(
                iconId = url,
                modifier = Modifier.size(84.dp),
            )
        }
    }
}

/**
 * Horizontally scrolling row of fixed-size benefit cards, 142×196dp each, with a small spacer at
 * each end.
 */
@Composable
private fun BenefitListSection(
    list: List<TelroMexBenefitModelUiModel>,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier =
            modifier
                .padding(
                    top = JetThemeValues.spacings.xSmall,
                    bottom = JetThemeValues.spacings.small,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Edge spacing before the first card
        item {
            Spacer(modifier = Modifier.width(JetThemeValues.spacings.small))
        }
        // Each card pads small on both sides, so with the edge spacers both ends and every gap between
        // cards come to 2×small (with small of 8dp, 16dp everywhere). An empty list leaves only the two
        // edge spacers.
        items(list) { benefit ->
            PieCard(
                modifier =
                    Modifier
                        .width(142.dp)
                        .height(196.dp)
                        .padding(
                            start = JetThemeValues.spacings.small,
                            end = JetThemeValues.spacings.small,
                        ),
            ) {
                // Each card's content scrolls vertically with its own remembered state, so text
                // taller than the fixed 196dp card scrolls inside it. Because scroll comes before
                // padding, the regular padding scrolls with the content.
                Column(
                    modifier =
                        Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(JetThemeValues.spacings.regular),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The benefit icon is constrained to a 60dp box and pinned to its
                        // top-start corner.
                        Box(
                            modifier =
                                Modifier
                                    .size(60.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            PlusBenefitIcon(
                                iconId = benefit.imageModel,
                            )

                            Spacer(modifier = Modifier.width(JetThemeValues.spacings.medium))
                        }
                        // The weighted spacer takes the row's remaining width and pushes the lock
                        // badge to the far end.
                        Spacer(modifier = Modifier.weight(1f))
                        // The lock badge is a 22dp circle filled with the brand03 gradient,
                        // holding the lock icon tinted with the inverse colour. contentDescription
                        // is null, so accessibility services treat the icon as decorative.
                        Box(
                            modifier =
                                Modifier
                                    .size(22.dp)
                                    .aspectRatio(1f)
                                    .background(JetThemeValues.gradients.brirotixBrand03, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                painter = painterResource(PieIconIds.ic_pie_lock_lock),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(JetThemeValues.colors.inverse),
                            )
                        }
                    }
                    Column(
                        modifier = Modifier,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // primary is converted with toString() before HTML parsing, so the same
                        // path handles any value type; secondary and tagTitle below follow the
                        // same pattern.
                        Text(
                            text = AnnotatedString.fromHtml(benefit.primary.toString()),
                            color = JetThemeValues.colors.textDefault,
                            style = JetThemeValues.typography.bodyStrong,
                        )

                        // A null tagTitle emits no pill. The padding comes before clip and
                        // background, so the vertical gap sits outside the rounded extraLarge
                        // shape, and the background fills only the clipped area.
                        benefit.tagTitle?.also { tag ->
                            Box(
                                Modifier
                                    .padding(vertical = JetThemeValues.spacings.xxSmall)
                                    .clip(JetThemeValues.shapes.extraLarge)
                                    .background(JetThemeValues.colors.tagBackground),
                            ) {
                                Text(
                                    text = AnnotatedString.fromHtml(tag.toString()),
                                    modifier = Modifier.padding(JetThemeValues.spacings.small),
                                    color = JetThemeValues.colors.textDefault,
                                    style = JetThemeValues.typography.bodySmall,
                                )
                            }
                        }

                        // The optional secondary line sits a small gap below the primary text or
                        // the tag pill.
                        benefit.secondary?.also { secondary ->
                            Text(
                                text = AnnotatedString.fromHtml(secondary.toString()),
                                modifier = Modifier.padding(top = JetThemeValues.spacings.small),
                                color = JetThemeValues.colors.textDefault,
                                style = JetThemeValues.typography.bodySmall,
                            )
                        }
                    }
                }
            }
        }
        // Edge spacing after the last card
        item {
            Spacer(modifier = Modifier.width(JetThemeValues.spacings.small))
        }
    }
}
