/*
 * Draws a fixed-height promotional card that shows text on the left and an optional square image
 * on the right, and runs a suspend click handler from a coroutine scope tied to the composition.
 * Before the text is laid out, rememberCalculatedLayoutInfo measures the title and subtitle at the
 * width that is actually available. It then turns those line counts, the banner type and the
 * presence of a CTA into line limits and a flag for showing the CTA. BannerTextContent applies
 * that result to Title, Subtitle and CallToActionView.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import accessibility.setMaxLines
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.JetBridgeTheme
import coil3.compose.SubcomposeAsyncImage
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import app.theme3.JetThemeValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.display.BrandPalette

/**
 * Slim SERP promo banner card.
 */
@Composable
public fun SerpPromoBannerSlim(
    title: String,
    background: BrandPalette,
    subtitle: String?,
    imageUrl: String?,
    cardType: BannerType,
    showPlaceholder: Boolean,
    highContrast: Boolean,
    modifier: Modifier = Modifier,
    cta: String? = null,
    onClick: suspend () -> Unit = {},
) {
    // The scope is remembered with the composition, so click coroutines launched in it are
    // cancelled when the banner leaves the composition.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // The card is exactly as tall as the square image, so an image fills the card's full height.
    val bannerHeight = ImageSize
    val contentColor = getContentColor(background, highContrast)
    val bannerShape = JetThemeValues.shapes.card
    val cardColors = CardDefaults.cardColors(
        contentColor = getContentColor(background, highContrast),
    )
    
    // Each click starts a new coroutine, so quick repeated taps can run onClick more than once at
    // the same time.
    Card(
        onClick = { coroutineScope.launch { onClick() } },
        modifier = modifier.height(bannerHeight),
        shape = bannerShape,
        colors = cardColors,
    ) {
        // Apply background styling
        val backgroundModifier = Modifier.then(
            if (background == BrandPalette.BriroTix) {
                // Only the BriroTix palette gets a gradient brush; every other palette is
                // converted to a single solid colour.
                Modifier.background(brush = JetThemeValues.gradients.brirotixBrand01)
            } else {
                Modifier.background(color = background.toJetColor())
            }
        )

        Box(
            modifier = backgroundModifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.Top,
            ) {
                // A weight of 1 gives the text whatever width the fixed 96 dp image leaves; with
                // no image, the text takes the whole row.
                BannerTextContent(
                    title = title,
                    subtitle = subtitle,
                    cta = cta,
                    textColor = contentColor,
                    type = cardType,
                    background = background,
                    highContrast = highContrast,
                    modifier = Modifier.weight(weight = 1f),
                )
                BannerImage(imageUrl = imageUrl, showPlaceholder = showPlaceholder)
            }
        }
    }
}

/**
 * Used both as the card height and as the image's width and height.
 */
private val ImageSize = 96.dp

@Composable
private fun BannerImage(
    imageUrl: String?,
    showPlaceholder: Boolean,
    modifier: Modifier = Modifier,
) {
    // A null or empty URL draws nothing, not even a placeholder box, and the text then takes the
    // freed width.
    if (imageUrl.isNullOrEmpty().not()) {
        // When showPlaceholder is set, a plain light-grey square is drawn and no network request
        // is made.
        if (showPlaceholder) {
            Image(
                painter = ColorPainter(color = Color.LightGray),
                contentDescription = null,
                modifier = modifier.size(width = ImageSize, height = ImageSize),
                contentScale = ContentScale.Crop
            )
        } else {
            // SubcomposeAsyncImage shows the shared loading lambda until the image arrives, and
            // Crop fills the 96 dp square without distortion.
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = modifier.size(width = ImageSize, height = ImageSize),
                loading = SerpPromoBannerSlimSingletons.loadingPlaceholderLambda,
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun BannerTextContent(
    title: String,
    subtitle: String?,
    cta: String?,
    textColor: Color,
    type: BannerType,
    background: BrandPalette,
    highContrast: Boolean,
    modifier: Modifier = Modifier,
) {
    // Because the padding modifier comes before BoxWithConstraints, the constraints it exposes are
    // already reduced by the padding, so the text is measured at the width it will really get.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = JetThemeValues.spacings.medium,
                end = JetThemeValues.spacings.medium,
                top = JetThemeValues.spacings.medium,
                bottom = JetThemeValues.spacings.medium,
            )
    ) {
        // This style is passed both to the measurer and to Subtitle, so the measured line count
        // and the drawn text stay consistent.
        val subtitleStyle = JetThemeValues.typography.subtitle.copy(lineHeight = 18.sp)
        val layoutInfo = rememberCalculatedLayoutInfo(
            constraints = constraints,
            title = title,
            subtitle = subtitle,
            cta = cta,
            titleStyle = JetThemeValues.typography.title.copy(lineHeight = 20.sp),
            subtitleStyle = subtitleStyle,
            type = type
        )

        Column(modifier = Modifier.fillMaxWidth()) {
            Title(
                text = title,
                color = textColor,
                style = layoutInfo.style,
                maxLines = layoutInfo.titleMaxLines,
            )
            // A limit of 0 hides the subtitle along with its spacer; a null or empty subtitle
            // always produces 0, whatever the banner type.
            if (layoutInfo.subtitleMaxLines > 0) {
                Spacer(modifier = Modifier.height(height = JetThemeValues.spacings.small))
                Subtitle(
                    text = subtitle,
                    color = textColor,
                    style = subtitleStyle,
                    maxLines = layoutInfo.subtitleMaxLines
                )
            }
            // showCta alone is not enough, because it only reflects the banner type; the text
            // itself must also be non-empty.
            if (!cta.isNullOrEmpty() && layoutInfo.showCta) {
                Spacer(modifier = Modifier.height(height = JetThemeValues.spacings.small))
                CallToActionView(
                    text = cta,
                    color = getLinkColor(bannerTheme = background, isInDarkTheme = highContrast)
                )
            }
        }
    }
}

@Composable
private fun Title(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
) {
    // The same maxLines goes to the semantics node, so accessibility sees the limit that is used
    // for ellipsis.
    Text(
        text = text,
        modifier = modifier.semantics { setMaxLines(maxLines) },
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = style,
    )
}


@Composable
private fun CallToActionView(text: String, color: Color) {
    val style = JetThemeValues.typography.link.copy(
        color = color,
        textDecoration = TextDecoration.Underline
    )
    Row(
        horizontalArrangement = Arrangement.spacedBy(space = JetThemeValues.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With fill = false, a short CTA takes only the width it needs, while a long one shrinks
        // to the row width and ends in an ellipsis on one line.
        Text(
            text = text,
            modifier = Modifier.weight(weight = 1f, fill = false),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style
        )
    }
}


@Composable
private fun Subtitle(
    text: String?,
    color: Color,
    style: TextStyle = JetThemeValues.typography.subtitle.copy(lineHeight = 18.sp),
    maxLines: Int = 2
) {
    // Returns before anything is drawn, so a null subtitle leaves no empty Text behind.
    if (text == null) return
    // The colour is merged into the style instead of being passed as a separate argument, so the
    // line height set by the caller is kept.
    val subtitleStyle = style.copy(color = color)
    Text(
        text = text,
        modifier = Modifier.semantics { setMaxLines(maxLines) },
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = subtitleStyle
    )
}

@Preview
@Composable
private fun SerpPromoBannerSlimInfoPreview() {
    // Renders a lambda held in SerpPromoBannerSlimSingletons inside JetBridgeTheme; the two
    // previews below follow the same pattern.
    JetBridgeTheme(userInfo = true) {
        SerpPromoBannerSlimSingletons.surfaceInfoBannerLambda()
    }
}

@Preview
@Composable
private fun SerpPromoBannerSlimBoldPreview() {
    JetBridgeTheme(userInfo = true) {
        SerpPromoBannerSlimSingletons.surfaceBoldBannerLambda()
    }
}

@Preview
@Composable
private fun SerpPromoBannerSlimCtaPreview() {
    JetBridgeTheme(userInfo = true) {
        SerpPromoBannerSlimSingletons.surfaceCtaBannerLambda()
    }
}

@Composable
private fun rememberCalculatedLayoutInfo(
    constraints: Constraints,
    title: String,
    subtitle: String?,
    cta: String?,
    titleStyle: TextStyle,
    subtitleStyle: TextStyle,
    type: BannerType
): TextLayoutResult {
    // The measurer is remembered separately, so it survives when the keys below change and the
    // block runs again.
    val textMeasurer = rememberTextMeasurer()
    val maxWidthPx = constraints.maxWidth
    val maxHeightPx = constraints.maxHeight

    // Every input that affects the result is a key, so any change recomputes it.
    return remember(
        maxWidthPx,
        maxHeightPx,
        title,
        subtitle,
        cta,
        titleStyle,
        subtitleStyle,
        type
    ) {
        // Only the width is constrained; the height is measured freely.
        val horizontalConstraint = Constraints(maxWidth = constraints.maxWidth)

        // The cap of 2 means titleLayout.lineCount is 1 or 2, so the title can never be given more
        // than two lines.
        val titleLayout = textMeasurer.measure(
            text = AnnotatedString(title),
            style = titleStyle,
            maxLines = 2,
            constraints = horizontalConstraint
        )

        // An empty subtitle is treated like a null one: nothing is measured and its count becomes
        // 0.
        val subtitleLayout = if (!subtitle.isNullOrEmpty()) {
            textMeasurer.measure(
                text = AnnotatedString(subtitle),
                style = subtitleStyle,
                maxLines = 2,
                constraints = horizontalConstraint
            )
        } else null

        val titleMaxLines = titleLayout.lineCount
        val subtitleMaxLines = subtitleLayout?.lineCount ?: 0

        var adjustedTitleMaxLines = titleMaxLines
        // This default of 1 is kept whenever a branch leaves it alone. For example, SLIM_CTA with
        // a two-line subtitle stays at 1.
        var adjustedSubtitleMaxLines = 1
        // The title style is returned unchanged for every banner type.
        val adjustedTitleStyle = titleStyle
        val hasCta = !cta.isNullOrEmpty()
        var showCta = hasCta

        when (type) {
            // Info banners force a one-line title, let the subtitle use its measured lines (up to
            // 2), and never show a CTA.
            BannerType.SLIM_INFO -> {
                adjustedTitleMaxLines = 1
                adjustedSubtitleMaxLines = subtitleMaxLines
                showCta = false
            }

            BannerType.SLIM_BOLD -> {
                // A CTA hides the subtitle; otherwise the subtitle is limited to one line
                val boldSubtitleLines = if (hasCta) 0 else subtitleMaxLines
                // With no CTA and a two-line subtitle, the condition is false and the default of 1
                // applies. With a CTA, the value is 0 and the subtitle is hidden. The title keeps
                // its measured count.
                if (boldSubtitleLines <= 1) {
                    adjustedSubtitleMaxLines = boldSubtitleLines
                }
            }

            // CTA banners force a one-line title; a subtitle measured at 0 or 1 lines keeps that
            // count, and a two-line one drops to 1.
            BannerType.SLIM_CTA -> {
                adjustedTitleMaxLines = 1
                if (subtitleMaxLines <= 1) {
                    adjustedSubtitleMaxLines = subtitleMaxLines
                }
            }

            else -> {
                // Any other banner type shows the title and subtitle with their measured line
                // counts, up to 2 each.
                adjustedSubtitleMaxLines = subtitleMaxLines
            }
        }

        // Carries the title style, the two line limits and the CTA flag that BannerTextContent
        // reads.
        TextLayoutResult(
            style = adjustedTitleStyle,
            titleMaxLines = adjustedTitleMaxLines,
            subtitleMaxLines = adjustedSubtitleMaxLines,
            showCta = showCta
        )
    }
}
