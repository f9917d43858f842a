/*
 * Renders a cashback highlight card: a rounded, tinted row whose left column holds a bold sentence
 * with the cashback text spliced in a highlight colour, plus an optional calendar-and-date line,
 * and whose right side shows a fixed illustration. CashbackDetailsSpotlight picks the sentence
 * resource and the expiry string from isActive, then passes the sentence to FormattedText.
 * FormattedText builds an AnnotatedString by splitting the raw resource on "%s". Date formatting
 * comes from the caller's dateFormatter, so the pattern and locale are decided outside this code.
 * Two previews render the active and inactive states with the same inputs.
 */
package app.tellenia.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.painterRes
import com.renvalio.app.R.string as StringRes
import drawables.PieIconIds
import java.time.Instant

/**
 * A null text hides the headline, and a null expiry or inactive state hides the date row; the
 * illustration is drawn in every case.
 */
@Composable
fun CashbackDetailsSpotlight(
    text: String?,
    expiry: Instant?,
    dateFormatter: (Instant) -> String,
    isActive: Boolean,
    modifier: Modifier = Modifier,
) {
    // The expiry line is only shown for an active cashback
    val expiryText = expiry?.let {
        if (isActive) {
            // dateFormatter runs only when expiry is non-null and isActive is true, and its result
            // fills the resource's argument.
            stringResource(StringRes.weldetor_shared_item_reward_expiration, dateFormatter(it))
        } else {
            null
        }
    }
    // The bottom spacing sits on the outer Box, outside the clipped background, so it shows as a
    // gap below the card rather than as tinted area.
    Box(
        modifier = modifier.padding(bottom = AppTheme.spacings.blockSpacing),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .clip(AppTheme.shapes.container)
                .background(AppTheme.colors.surfaceSubtle)
                .padding(horizontal = AppTheme.spacings.blockSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width the image leaves, so long text wraps
            // instead of pushing the image out of the row.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    text?.let {
                        // Only one insert is passed, so whichever resource is chosen must contain
                        // at most one %s, or FormattedText indexes past the inserts.
                        FormattedText(
                            if (isActive) {
                                StringRes.weldetor_shared_cashback_spotlight_discount
                            } else {
                                StringRes.weldetor_shared_cashback_spotlight_discount_in_progress
                            },
                            SpanStyle(
                                color = AppTheme.colors.contentDefault,
                                fontSize = AppTheme.typography.body.fontSize,
                                fontWeight = FontWeight.Bold,
                            ),
                            FormattedTextInsert(
                                text = it,
                                style = SpanStyle(
                                    color = AppTheme.colors.contentHighlight,
                                    fontSize = AppTheme.typography.body.fontSize,
                                    fontWeight = FontWeight.Bold,
                                ),
                            )
                        )
                    }
                }
                expiryText?.let {
                    Row(
                        modifier = Modifier.padding(top = AppTheme.spacings.inlineSpacing),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon is 18dp, with end padding separating it from the caption, and
                        // has no content description.
                        Icon(
                            IconContent.TintedIcon(
                                painter = painterRes(PieIconIds.ic_pie_calendar_calendar),
                                null,
                                tint = AppTheme.colors.contentDefault,
                            ),
                            modifier = Modifier
                                .padding(end = AppTheme.spacings.inlineSpacing)
                                .size(18.dp)
                        )
                        Text(
                            text = it,
                            color = AppTheme.colors.contentDefault,
                            style = AppTheme.typography.caption,
                        )
                    }
                }
            }
            // With a null contentDescription, accessibility services skip the image; its height is
            // fixed at 64dp.
            Image(
                painter = painterResource(PieImageIds.img_pie_brirotix_cashback),
                contentDescription = null,
                modifier = Modifier
                    .padding(AppTheme.spacings.imageSpacing)
                    .height(64.dp),
            )
        }
    }
}

/**
 * Shows the string resource [textId] in [defaultStyle], replacing each `%s`
 * with the matching entry of [inserts] in that insert's own style.
 */
@Composable
fun FormattedText(
    textId: Int,
    defaultStyle: SpanStyle,
    vararg inserts: FormattedTextInsert,
    modifier: Modifier = Modifier,
) {
    // stringResource is called without arguments, so %s stays literal and can be split on; for
    // example, "Get %s back" gives ["Get ", " back"], and text without %s gives a single part.
    val parts = stringResource(textId).split("%s")
    val builder = AnnotatedString.Builder()
    parts.forEachIndexed { index, part ->
        builder.withStyle(defaultStyle) {
            append(part)
        }
        // k placeholders give k+1 parts, so an insert goes only between parts; inserts must have
        // at least k entries, and any extra entries are ignored.
        if (index != parts.lastIndex) {
            builder.withStyle(inserts[index].style) {
                append(inserts[index].text)
            }
        }
    }
    Text(builder.toAnnotatedString(), modifier)
}

@Composable
@Preview
private fun CashbackDetailsSpotlightPreview() {
    JetBridgeTheme(true) {
        CashbackDetailsSpotlight(
            text = "5%",
            expiry = Instant.now(),
            dateFormatter = { it.toString() },
            isActive = true,
        )
    }
}

@Composable
@Preview
private fun CashbackDetailsSpotlightNotReadyPreview() {
    // Even with an expiry supplied, the date row is absent here and the headline uses the
    // in-progress resource.
    JetBridgeTheme(true) {
        CashbackDetailsSpotlight(
            text = "5%",
            expiry = Instant.now(),
            dateFormatter = { it.toString() },
            isActive = false,
        )
    }
}
