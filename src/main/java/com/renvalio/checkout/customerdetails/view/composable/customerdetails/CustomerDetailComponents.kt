/*
 * Small building blocks for checkout customer-detail screens: themed text lines, two layout
 * wrappers, a drawable image and an icon. The text, image and icon composables read the
 * LocalShowPlaceholder flag and pass it to the shimmer placeholder modifier, so one value provided
 * higher up switches the whole screen to a loading skeleton. The text variants differ only in
 * their default color and style from JetThemeValues. RowDetails and ColumnDetails add theme
 * spacing around caller content. No state is kept, and every value is recomputed from parameters,
 * the theme and the composition local on each recomposition.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.theme3.JetThemeValues

/**
 * With the defaults, maxLines is unlimited, so the Clip overflow only has an effect when a caller
 * passes a smaller maxLines.
 */
@Composable
internal fun FirstLineText(
    firstLineText: String,
    modifier: Modifier = Modifier,
    color: Color = JetThemeValues.colors.textPrimary,
    style: TextStyle = JetThemeValues.typography.primaryText,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // The flag comes from the composition rather than a parameter, so while a parent provides
    // true, a shimmering block is drawn over this text.
    val showPlaceholder = LocalShowPlaceholder.current
    Text(
        modifier = modifier.placeholder(showPlaceholder, highlight = PlaceholderHighlight.shimmer()),
        text = firstLineText,
        color = color,
        style = style,
        overflow = overflow,
        maxLines = maxLines,
    )
}

/**
 * The bottom padding lives in the default modifier, so a caller that passes any modifier loses
 * that gap unless it adds its own.
 */
@Composable
internal fun SectionTitleText(
    titleText: String,
    modifier: Modifier = Modifier.padding(bottom = JetThemeValues.spacings.contentSpacing),
    selected: Boolean = false,
) {
    // Being selected only changes the text style, and the color stays textPrimary in both cases.
    val style = if (selected) JetThemeValues.typography.titleSelected else JetThemeValues.typography.title

    val showPlaceholder = LocalShowPlaceholder.current

    Text(
        modifier = modifier.placeholder(showPlaceholder, highlight = PlaceholderHighlight.shimmer()),
        text = titleText,
        color = JetThemeValues.colors.textPrimary,
        style = style,
    )
}

@Composable
internal fun SecondLineText(
    secondLineText: String,
    modifier: Modifier = Modifier,
    color: Color = JetThemeValues.colors.textSecondary,
    style: TextStyle = JetThemeValues.typography.secondaryText,
) {
    val showPlaceholder = LocalShowPlaceholder.current
    Text(
        modifier = modifier.placeholder(showPlaceholder, highlight = PlaceholderHighlight.shimmer()),
        text = secondLineText,
        color = color,
        style = style,
    )
}

/**
 * Unlike FirstLineText, the color must be given and the style is always primaryText.
 */
@Composable
internal fun FulfilmentText(
    color: Color,
    firstLineText: String,
    modifier: Modifier = Modifier
) {
    val style = JetThemeValues.typography.primaryText
    val showPlaceholder = LocalShowPlaceholder.current
    Text(
        modifier = modifier.placeholder(showPlaceholder, highlight = PlaceholderHighlight.shimmer()),
        text = firstLineText,
        color = color,
        style = style,
    )
}

@Composable
internal fun RowDetails(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val spacings = JetThemeValues.spacings
    // The outer modifier gets fillMaxWidth appended. The content goes left to right in a
    // top-aligned Row, and the Spacer below gives consecutive RowDetails blocks a contentSpacing
    // gap.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            content()
        }

        Spacer(
            modifier = Modifier.height(spacings.contentSpacing)
        )
    }
}

@Composable
internal fun ColumnDetails(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val spacings = JetThemeValues.spacings
    // The padding covers start, end and bottom but not top, so stacked blocks are separated only
    // by each block's bottom inset.
    Column(
        modifier = modifier
            .padding(
                start = spacings.contentSpacing,
                end = spacings.contentSpacing,
                bottom = spacings.contentSpacing,
            ), horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        content()
    }
}

@Composable
internal fun ImageCheckout(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.None,
    contentDescription: String? = null,
) {
    val showPlaceholder = LocalShowPlaceholder.current
    val painter = painterResource(id = resId)
    // Because wrapContentSize comes before placeholder, the shimmer is sized to the image itself
    // rather than to any larger space the caller's modifier allows.
    val new = modifier.wrapContentSize().placeholder(showPlaceholder, highlight = PlaceholderHighlight.shimmer())
    Image(
        modifier = new,
        painter = painter,
        contentDescription = contentDescription,
        contentScale = scale
    )
}

@Composable
internal fun IconCheckout(
    modifier: Modifier = Modifier,
    vector: ImageVector? = null,
    request: ImageRequest? = null,
    @DrawableRes resId: Int? = null,
    contentDescription: String? = null,
    tint: Color = LocalContentColor.current,
    width: Dp = 24.dp,
    height: Dp = 24.dp
) {
    // If request and vector are both null, nothing is emitted, so no placeholder appears either.
    // Width and height default to 24 dp in both branches.
    val showPlaceholder = LocalShowPlaceholder.current
    // A request is loaded as a remote image (with the optional resource shown on error);
    // otherwise the vector, if any, is drawn as an icon.
    if (request != null) {
        // Here resId only supplies the error image. Passed without a request, it draws nothing.
        val painter: Painter? = resId?.let { painterResource(id = it) }
        AsyncImage(
            modifier = modifier.placeholder(showPlaceholder, highlight = PlaceholderHighlight.shimmer())
                .width(width).height(height),
            model = request,
            contentDescription = contentDescription,
            error = painter
        )
    } else if (vector != null) {
        // The tint parameter is used only in this branch, and AsyncImage above is not tinted.
        val painter = rememberVectorPainter(image = vector)
        Icon(
            modifier = modifier.placeholder(showPlaceholder, highlight = PlaceholderHighlight.shimmer())
                .width(width).height(height),
            painter = painter,
            contentDescription = contentDescription,
            tint = tint,
        )
    }
}
