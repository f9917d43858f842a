/*
 * Draws a clickable promo card of fixed height, with a flat colour or gradient background, a text
 * column that takes the remaining width, an optional square image on the right and an optional
 * sponsored tag in the bottom-end corner. Taps launch the suspend onClick in a coroutine scope
 * tied to the composition. Text sizing takes one of two paths. When the system font scale is above
 * 1 or isDynamic is false, every text style is shrunk by one factor. Otherwise the largest of
 * three title styles that fits is used. Both paths measure the texts with a TextMeasurer against
 * the box's constraints and cache the answer with remember.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.display.BrandPalette
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import coil3.compose.SubcomposeAsyncImage

import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.DarkModeLocal as LocalDarkMode

import drawables.PieIconIds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.renvalio.app.R.string as StringIds

/**
 * Used both for the card height and for each side of the image, so the image is always a square as
 * tall as the card.
 */
private val BannerHeight = 128.dp

/**
 * isDarkText only picks the content colour and isPlaceholder only affects the image. isDynamic
 * chooses the text-sizing path unless the font scale forces the scaled one.
 */
@Composable
fun SerpPromoBannerPastel(title: String, background: BrandPalette, subtitle: String?, imageUrl: String?, isPlaceholder: Boolean, isDarkText: Boolean, isDynamic: Boolean, modifier: Modifier = Modifier, callToAction: String? = null, onClick: suspend () -> Unit = {}, isSponsored: Boolean = false) {
    // Coroutines launched from this scope are cancelled when the banner leaves the composition, so
    // a running onClick stops with it.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val contentColor: Color = getContentColorPastel(isDark = isDarkText)

    Card(
        onClick = remember(coroutineScope, onClick) {
            {
                coroutineScope.launch {
                    onClick.invoke()
                }
            }
        },
        modifier = modifier.height(BannerHeight),
        shape = JetThemeValues.shapes.card,
        colors = CardDefaults.cardColors(
            contentColor = contentColor
        )
    ) {
        // BriroTix gets the theme gradient; every other palette is a flat colour from
        // toJetColorPastel.
        Box(modifier = when (background) {
            BrandPalette.BriroTix -> Modifier.background(brush = JetThemeValues.gradients.brirotixBrand01)
            else -> Modifier.background(background.toJetColorPastel())
        }.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The text column gets weight 1f and the image has a fixed 128dp size. The text
            // therefore gets the card width minus 128dp, or the full width when there is no image.
            Row(modifier = Modifier
                .fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                BannerTextContent(title = title, subtitle = subtitle, callToAction = callToAction, color = contentColor, isDynamic = isDynamic, modifier = Modifier.weight(1f))
                BannerImage(imageUrl = imageUrl, isPlaceholder = isPlaceholder)
            }
            // Placed after the Row inside the same Box, so the tag is drawn on top of the image.
            SponsoredTag(isSponsored = isSponsored)
        }
    }
}

/**
 * isPlaceholder is true in every preview. The image slot therefore shows a grey square and never
 * loads the URL.
 */
@Composable
private fun PastelSerpPromoBannerWithoutSubtitlePreview() {
    JetBridgeTheme(true) {
        SerpPromoBannerPastel(title = "Banner title", background = BrandPalette.Berry, subtitle = null, imageUrl = "https://cdn.example/banner.png", isPlaceholder = true, isDarkText = false, isDynamic = true)
    }
}

@Composable
private fun PastelSerpPromoBannerWithoutSubtitlePreviewWithMessage() {
    JetBridgeTheme(true) {
        SerpPromoBannerPastel(title = "Banner title", background = BrandPalette.Cupcake, subtitle = null, imageUrl = "https://cdn.example/banner.png", isPlaceholder = true, isDarkText = false, isDynamic = true, callToAction = "Order now")
    }
}

@Composable
private fun SerpPromoBannerPastelLongTitlePreview() {
    JetBridgeTheme(true) {
        SerpPromoBannerPastel(title = "A much longer banner title that needs more than one line", background = BrandPalette.Orange, subtitle = "Banner subtitle", imageUrl = "https://cdn.example/banner.png", isPlaceholder = true, isDarkText = false, isDynamic = true, callToAction = "Order now")
    }
}

@Composable
private fun SerpPromoBannerPastelPreview() {
    JetBridgeTheme(true) {
        SerpPromoBannerPastel(title = "Banner title", background = BrandPalette.Latte, subtitle = "Banner subtitle", imageUrl = "https://cdn.example/banner.png", isPlaceholder = true, isDarkText = true, isDynamic = true, callToAction = "Order now")
    }
}

@Composable
fun getContentColorPastel(isDark: Boolean): Color {
    return if (isDark) JetThemeValues.colors.pastelContentDark else JetThemeValues.colors.pastelContentLight
}

@Composable
fun BrandPalette.toJetColorPastel(): Color {
    // Palettes not listed here, BriroTix included, fall back to orange.
    return when (this) {
        BrandPalette.Orange -> JetThemeValues.colors.orange
        BrandPalette.Turmeric -> JetThemeValues.colors.turmeric
        BrandPalette.Berry -> JetThemeValues.colors.berry
        BrandPalette.Cupcake -> JetThemeValues.colors.cupcake
        BrandPalette.Latte -> JetThemeValues.colors.latte
        else -> JetThemeValues.colors.orange
    }
}

@Composable
private fun BannerTextContent(title: String, subtitle: String?, callToAction: String?, color: Color, isDynamic: Boolean, modifier: Modifier = Modifier) {
    // Density's fontScale is the user's system text size setting. At exactly 1.0 with isDynamic
    // true, the dynamic path is used. At 1.3 the scaled path is used even when isDynamic is true.
    val fontScale: Float = LocalDensity.current.fontScale
    if (fontScale > 1f || !isDynamic) {
        ScaledBannerText(title = title, subtitle = subtitle, callToAction = callToAction, color = color, modifier = modifier)
    } else {
        DynamicBannerText(title = title, subtitle = subtitle, callToAction = callToAction, color = color, modifier = modifier)
    }
}

@Composable
private fun ScaledBannerText(title: String, subtitle: String?, callToAction: String?, color: Color, modifier: Modifier = Modifier) {
    // The title uses the same titleLarge Black style as the smallest dynamic option, but keeps its
    // own theme line height.
    val subtitleTypography: TextStyle = JetThemeValues.typography.titleMedium.copy(lineHeight = 18.sp)
    val callToActionTypography: TextStyle = JetThemeValues.typography.bodyMedium
    val titleTypography: TextStyle = JetThemeValues.typography.titleLarge.copy(fontWeight = FontWeight.Black)
    // Inside BoxWithConstraints, constraints is what the box receives after this padding. That
    // value is passed down to calculateMaxFontScale, which subtracts the vertical padding from it
    // once more.
    BoxWithConstraints(contentAlignment = Alignment.CenterStart, modifier = modifier
        .fillMaxWidth()
        .padding(start = JetThemeValues.spacings.medium, top = JetThemeValues.spacings.xxSmall, end = JetThemeValues.spacings.medium, bottom = JetThemeValues.spacings.xxSmall)) {
        val fontScale: Float = LocalDensity.current.fontScale
        // Stays 1 when the font scale is not above 1, which is the case where only isDynamic being
        // false led here. The styles then keep their theme sizes.
        var zoomScale: Float = 1.0f

        if (fontScale > 1f) {
            zoomScale = calculateMaxFontScale(constraints = constraints, title = title, subtitle = subtitle, callToAction = callToAction, titleStyle = titleTypography, subtitleStyle = subtitleTypography, ctaStyle = callToActionTypography, fontScale = fontScale)
        }
        // Sizes are in sp, so the system scale is still applied on top of zoomScale when the text
        // is drawn. With fontScale 1.5 and zoomScale 0.8, the text ends up 1.2 times its base
        // size.
        val finalTitleTypography: TextStyle = titleTypography.copy(fontSize = titleTypography.fontSize * zoomScale, lineHeight = titleTypography.lineHeight * zoomScale)
        val finalSubtitleTypography: TextStyle = subtitleTypography.copy(fontSize = subtitleTypography.fontSize * zoomScale, lineHeight = subtitleTypography.lineHeight * zoomScale)
        val finalCallToActionTypography: TextStyle = callToActionTypography.copy(fontSize = callToActionTypography.fontSize * zoomScale, lineHeight = callToActionTypography.lineHeight * zoomScale)
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Title(text = title, color = color, style = finalTitleTypography)
            if (!subtitle.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(JetThemeValues.spacings.small))
                Subtitle(text = subtitle, color = color, style = finalSubtitleTypography)
            }
            if (!callToAction.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(JetThemeValues.spacings.small))
                // The scaled style carries no colour. Material3 Text then falls back to
                // LocalContentColor, which the Card has set to the same content colour.
                CallToActionView(text = callToAction, color = color, style = finalCallToActionTypography)
            }
        }
    }
}

@Composable
private fun BoxScope.SponsoredTag(isSponsored: Boolean) {
    if (!isSponsored) {
        return
    }
    val sponsoredString: String = stringResource(StringIds.restaurant_card_sponsored)
    Surface(modifier = Modifier
        .align(alignment = Alignment.BottomEnd)
        .padding(PaddingValues(JetThemeValues.spacings.xSmall)), shape = JetThemeValues.shapes.tag, color = JetThemeValues.colors.tagBackground) {
        // skeleton comes before padding in the chain, so whatever it does covers the padded area
        // and not only the glyphs.
        Text(text = sponsoredString, modifier = (if (LocalDarkMode.current) {
            Modifier.skeleton(BadgeShape.Text, true)
        } else Modifier).padding(all = JetThemeValues.spacings.small).semantics {
            // Gives accessibility services the same string that is displayed.
            this.contentDescription = sponsoredString
        }, color = JetThemeValues.colors.tagContent, style = JetThemeValues.typography.labelLarge)
    }
}

@Composable
private fun DynamicBannerText(title: String, subtitle: String?, callToAction: String?, color: Color, modifier: Modifier = Modifier) {
    val subtitleTypography: TextStyle = JetThemeValues.typography.titleMedium.copy(lineHeight = 18.sp)
    val callToActionTypography: TextStyle = JetThemeValues.typography.bodyMedium
    // Ordered from largest to smallest, since the first style that fits wins and the last one is
    // the fallback.
    val titleTypographies: List<TextStyle> = listOf(
        JetThemeValues.typography.headlineLarge.copy(lineHeight = 26.sp),
        JetThemeValues.typography.headlineMedium.copy(lineHeight = 24.sp),
        JetThemeValues.typography.titleLarge.copy(fontWeight = FontWeight.Black, lineHeight = 20.sp)
    )
    // There is no contentAlignment here, so the text sits at the top-start corner, unlike the
    // centre-start alignment in ScaledBannerText.
    BoxWithConstraints(modifier = modifier
        .fillMaxWidth()
        .padding(start = JetThemeValues.spacings.medium, top = JetThemeValues.spacings.xxSmall, end = JetThemeValues.spacings.medium, bottom = JetThemeValues.spacings.xxSmall)) {
        // Only the title style is chosen. The subtitle and call-to-action keep fixed styles, so
        // they do not get smaller when space is short.
        val calculatedTitleStyle: TextStyle = rememberCalculatedTextStyle(constraints = constraints, title = title, subtitle = subtitle, callToAction = callToAction, titleStyles = titleTypographies, subtitleStyle = subtitleTypography, ctaStyle = callToActionTypography)
        BannerTextViews(title = title, subtitle = subtitle, callToAction = callToAction, color = color, titleStyle = calculatedTitleStyle, subtitleStyle = subtitleTypography)
    }
}

// Picks the first title style with which all texts fit into the available height.
@Composable
private fun rememberCalculatedTextStyle(constraints: Constraints, title: String, subtitle: String?, callToAction: String?, titleStyles: List<TextStyle>, subtitleStyle: TextStyle, ctaStyle: TextStyle): TextStyle {
    // TextMeasurer lets heights be computed during composition, before anything is laid out.
    val textMeasurer = androidx.compose.ui.text.rememberTextMeasurer()
    val density = androidx.compose.ui.platform.LocalDensity.current
    val spacingPx: Float = with(density) { 
        JetThemeValues.spacings.small.toPx()
    }

    // The cached style is recomputed only when the width, height or one of the three texts
    // changes. A change to the styles or to spacingPx alone reuses the previous answer.
    return remember(constraints.maxWidth, constraints.maxHeight, title, subtitle, callToAction) {
        // Only the width is bounded, so each measurement returns the text's natural height up to
        // maxLines.
        val constraintsWithWidth = androidx.compose.ui.unit.Constraints(maxWidth = constraints.maxWidth)
        // If no style fits, the last and smallest style is returned even though the texts
        // overflow.
        titleStyles.firstOrNull { style ->
            val result = textMeasurer.measure(text = androidx.compose.ui.text.AnnotatedString(text = title), style = style, maxLines = 2, constraints = constraintsWithWidth)
            // With maxLines 2, didOverflowHeight is true when the title needs three or more lines.
            // A style that would wrap the title to three lines is rejected before any heights are
            // added.
            if (result.didOverflowHeight) return@firstOrNull false
            var totalHeight = result.size.height.toFloat()
            // One spacing is added before each optional text that is present, matching the Spacers
            // in BannerTextViews. For example, a 60px title, 16px spacing and a 40px subtitle give
            // 116, which fits a 120px box.
            if (!subtitle.isNullOrEmpty()) {
                totalHeight += spacingPx
                totalHeight += textMeasurer.measure(text = androidx.compose.ui.text.AnnotatedString(text = subtitle), style = subtitleStyle, maxLines = 2, constraints = constraintsWithWidth).size.height.toFloat()
            }
            // The maxLines values used here, 2 for the title and subtitle and 1 for the
            // call-to-action, match the limits used when the texts are drawn, so measured and
            // drawn heights follow the same line limits.
            if (!callToAction.isNullOrEmpty()) {
                totalHeight += spacingPx
                totalHeight += textMeasurer.measure(text = androidx.compose.ui.text.AnnotatedString(text = callToAction), style = ctaStyle, maxLines = 1, constraints = constraintsWithWidth).size.height.toFloat()
            }
            // The comparison uses constraints.maxHeight directly, and that value already excludes
            // the box's padding.
            totalHeight <= constraints.maxHeight
        } ?: titleStyles.last()
    }
}

@Composable
private fun BannerTextViews(title: String, subtitle: String?, callToAction: String?, color: Color, titleStyle: TextStyle, subtitleStyle: TextStyle) {
    // Uses the same small spacing that rememberCalculatedTextStyle counts, so the chosen style
    // matches what is drawn.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Title(text = title, color = color, style = titleStyle)
        if (!subtitle.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.small))
            Subtitle(text = subtitle, color = color, style = subtitleStyle)
        }
        if (!callToAction.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.small))
            // No style is passed, so the call-to-action uses CallToActionView's default bodyMedium
            // style coloured with color.
            CallToActionView(text = callToAction, color = color)
        }
    }
}

@Composable
private fun BannerImage(imageUrl: String?, isPlaceholder: Boolean, modifier: Modifier = Modifier) {
    // A null or empty URL emits nothing. The Row then gives all of its width to the text.
    if (!imageUrl.isNullOrEmpty()) {
        if (isPlaceholder) {
            // In placeholder mode a grey square of the same size is drawn, and nothing is loaded.
            Image(painter = ColorPainter(Color.LightGray), contentDescription = null, modifier = modifier.size(BannerHeight, BannerHeight), contentScale = ContentScale.Crop)
            return
        }
        // Coil loads the URL asynchronously and shows a grey box while loading. Crop fills the
        // square and trims the excess.
        SubcomposeAsyncImage(model = imageUrl, contentDescription = null, modifier = modifier.size(BannerHeight, BannerHeight), loading = {
            Box(modifier = Modifier.fillMaxSize().background(Color.LightGray))
        }, contentScale = ContentScale.Crop)
    }
}

@Composable
private fun Title(text: String, color: Color, style: TextStyle, modifier: Modifier = Modifier) {
    // Ellipsis after two lines, the same line limit that the measuring code uses.
    Text(text = text, modifier = modifier, color = color, overflow = TextOverflow.Ellipsis, maxLines = 2, style = style)
}

@Composable
private fun Subtitle(text: String?, color: Color, style: TextStyle = JetThemeValues.typography.titleMedium.copy(lineHeight = 18.sp)) {
    // A null text returns before anything is emitted. Both callers already skip null or empty
    // subtitles.
    Text(text = text ?: return, overflow = TextOverflow.Ellipsis, maxLines = 2, style = style.copy(color = color))
}

@Composable
private fun CallToActionView(text: String, color: Color, style: TextStyle = JetThemeValues.typography.bodyMedium.copy(color = color)) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small)) {
        // weight with fill false lets the text shrink to leave room for the 12dp arrow without
        // stretching to fill the row. A long text is cut to one line with an ellipsis.
        Text(text = text, modifier = Modifier.weight(weight = 1f, fill = false), overflow = TextOverflow.Ellipsis, maxLines = 1, style = style)
        Icon(imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_arrow_arrow_right), contentDescription = null, modifier = Modifier.size(12.dp), tint = color)
    }
}

@Composable
private fun calculateMaxFontScale(constraints: Constraints, title: String, subtitle: String?, callToAction: String?, titleStyle: TextStyle, subtitleStyle: TextStyle, ctaStyle: TextStyle, fontScale: Float): Float {
    val textMeasurer = androidx.compose.ui.text.rememberTextMeasurer()
        val density = androidx.compose.ui.platform.LocalDensity.current
        val spacingPx: Float = with(density) {
            JetThemeValues.spacings.small.toPx()
        }
        
        val verticalPaddingPx: Float = with(density) {
            (JetThemeValues.spacings.xxSmall * 2).toPx()
        }
        // The box height minus two xxSmall spacings is the limit that the summed text heights must
        // stay within.
        val maxHeightPx = constraints.maxHeight - verticalPaddingPx

        // Rounds to two decimals, so 1/1.3 = 0.7692 becomes 0.77.
        fun round(value: Float): Float = kotlin.math.round(value * 100) / 100

        val step = 0.05f
        // Starts with the scale that cancels out the system font scale.
        var bestScale: Float = round(1.0f / fontScale)
        // Width-only constraints, so each text is measured at its natural height up to its line
        // limit.
        val tempConstraints: Constraints = androidx.compose.ui.unit.Constraints(maxWidth = constraints.maxWidth)
        // The keys do not include fontScale or the styles. The cached factor is recomputed only
        // when the width, height or texts change.
        return remember(constraints.maxWidth, constraints.maxHeight, title, subtitle, callToAction) {
            var currentScale: Float = 1.0f

            // Grows the scale step by step until the texts no longer fit into the height.
            while (currentScale <= fontScale) {
                val s: Float = round(currentScale / fontScale)
                val scaledTitle: TextStyle = titleStyle.copy(fontSize = titleStyle.fontSize * s, lineHeight = titleStyle.lineHeight * s)
                val scaledSubtitle: TextStyle = subtitleStyle.copy(fontSize = subtitleStyle.fontSize * s, lineHeight = subtitleStyle.lineHeight * s)
                val scaledCta: TextStyle = ctaStyle.copy(fontSize = ctaStyle.fontSize * s, lineHeight = ctaStyle.lineHeight * s)

                val titleLayout = textMeasurer.measure(
                    text = androidx.compose.ui.text.AnnotatedString(text = title),
                    style = scaledTitle,
                    maxLines = 2,
                    constraints = tempConstraints
                )
                
                var totalHeight = titleLayout.size.height.toFloat()
                
                if (!subtitle.isNullOrEmpty()) {
                    totalHeight += spacingPx
                    totalHeight += textMeasurer.measure(
                        text = androidx.compose.ui.text.AnnotatedString(text = subtitle),
                        style = scaledSubtitle,
                        maxLines = 2,
                        constraints = tempConstraints
                    ).size.height.toFloat()
                }
                
                if (!callToAction.isNullOrEmpty()) {
                    totalHeight += spacingPx
                    totalHeight += textMeasurer.measure(
                        text = androidx.compose.ui.text.AnnotatedString(text = callToAction),
                        style = scaledCta,
                        maxLines = 1,
                        constraints = tempConstraints
                    ).size.height.toFloat()
                }

                // The loop stops at the first step that overflows, and bestScale keeps the last s
                // that fit. Since the total height only grows with the scale, no later step is
                // tried.
                if (totalHeight > maxHeightPx) {
                    break
                }
                
                currentScale += step
                bestScale = s
            }
            
            return@remember bestScale
        }
}
