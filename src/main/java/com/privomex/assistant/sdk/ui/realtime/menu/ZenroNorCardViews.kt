/*
 * Draws fixed-size menu cards for realtime content card events, plus a shimmering skeleton of the
 * same size for loading states. MiniMenuCard takes its text from the event's first hero item or
 * its header, and leaves the picture to MenuCardImage, which gets a URL from cardImageUrl.
 * cardImageUrl tries candidate fields in a fixed order, passing each through resolveImageUrl. The
 * skeleton and the image placeholder share one surface-variant colour.
 */
package com.privomex.assistant.sdk.ui.realtime.menu

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chips.CloudinaryImageUrlBuilder
import app.images.FadeInAsyncImage
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent

@Composable
fun MiniMenuCard(
    event: RtaUiContentCardEvent,
    modifier: Modifier = Modifier,
    onClick: (RtaUiContentCardEvent) -> Unit,
) {
    val spacings = JetThemeValues.spacings
    val typo = rememberZenroNorTypography()
    // This picks the first hero item anywhere in the list, but the image reads only the first
    // item, so the text and the picture can come from different items.
    val hero = event.content.items.filterIsInstance<CardItem.HeroItem>().firstOrNull()

    // The 148 by 190 dp size matches MiniMenuCardSkeleton, so swapping a skeleton for a loaded
    // card keeps the row layout unchanged.
    Surface(
        modifier = modifier
            .size(148.dp, 190.dp)
            .clickable { onClick(event) },
        shape = JetThemeValues.shapes.large,
        color = JetThemeValues.colors.surface,
        tonalElevation = 2.dp,
        shadowElevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacings.medium),
            verticalArrangement = Arrangement.Top,

            horizontalAlignment = Alignment.Start,
        ) {
            MenuCardImage(event = event)
            Spacer(Modifier.height(spacings.medium))
            Text(
                text = hero?.title ?: event.header.title,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                color = JetThemeValues.colors.onSurface,
                style = typo.heading,
            )
            // With no hero item, the header subtitle is shown instead, and a null subtitle becomes
            // empty text.
            Text(
                text = hero?.trailingTitle ?: event.header.subtitle.orEmpty(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = JetThemeValues.colors.onSurfaceVariant,
                style = typo.body,
            )
        }
    }
}

@Composable
fun MenuCardImage(
    event: RtaUiContentCardEvent,
) {
    // The lookup is keyed on the event, so the URL is resolved again only when a different event
    // arrives, not on every recomposition.
    val imageUrl = remember(event) { cardImageUrl(event) }
    val shape = JetThemeValues.shapes.medium
    // The 96 dp box and its placeholder background are drawn even when there is no URL, so every
    // card keeps the same height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp)
            .clip(shape)
            .background(placeholderColor()),
        contentAlignment = Alignment.Center,
    ) {
        if (imageUrl != null) {
            FadeInAsyncImage(
                model = imageUrl,
                contentDescription = event.header.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                shape = shape,
                width = 512,
                height = 512,
            )
        }
    }
}

@Composable
fun MiniMenuCardSkeleton(
    modifier: Modifier = Modifier,
) {
    val shape = JetThemeValues.shapes.large
    val shimmer = rememberMiniCardShimmer()
    Surface(
        modifier = modifier
            .size(148.dp, 190.dp),
        shape = shape,
        color = JetThemeValues.colors.surface,
        tonalElevation = 2.dp,
        shadowElevation = 0.dp,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(shimmer, shape = shape),
        )
    }
}

@Composable
private fun placeholderColor(): Color {
    return MaterialTheme.colorScheme.surfaceVariant
}

@Composable
private fun rememberMiniCardShimmer(): Brush {
    val base = placeholderColor()
    // The highlight is the base colour at 60% opacity, which gives a faint band between two solid
    // stops.
    val highlight = base.copy(alpha = 0.6f)
    val transition = rememberInfiniteTransition(label = "deck_shimmer")
    // Over every 1200 ms, at constant speed, this moves the gradient end from 0 to 600 pixels
    // along the diagonal, then jumps back to 0.
    val shift by transition.animateFloat(
        initialValue = 0f,
        targetValue = 600f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "deck_shimmer_anim",
    )
    // The start stays fixed at the origin, so the base-highlight-base band stretches outward as
    // shift grows; at shift 300 the highlight sits near (150, 150).
    return Brush.linearGradient(
        colors = listOf(
            base,
            highlight,
            base,
        ),
        start = Offset.Zero,
        end = Offset(shift, shift),
    )
}

/**
 * Null, empty or whitespace-only input returns null. Otherwise the trimmed URL is returned, and it
 * goes through CloudinaryImageUrlBuilder at 512 by 512 only when it contains the {transformations}
 * placeholder. For example, "  a.jpg " becomes "a.jpg".
 */
fun resolveImageUrl(raw: String?): String? {
    val trimmed = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    return if (trimmed.contains("{transformations}")) {
        CloudinaryImageUrlBuilder.applyTransformations(
            templateUrl = trimmed,
            width = 512,
            height = 512,
        )
    } else {
        trimmed
    }
}

fun cardImageUrl(card: RtaUiContentCardEvent): String? {
    // A usable header banner wins outright; the item fields are read only when the banner resolves
    // to null.
    resolveImageUrl(card.header.bannerImageUrl)?.let { return it }
    // Only the first item is inspected. A list item falls back from its banner to its avatar, a
    // hero item uses imageData, and any other type or an empty list yields null.
    return when (val item = card.content.items.firstOrNull()) {
        is CardItem.ListItem -> resolveImageUrl(item.bannerImageUrl) ?: resolveImageUrl(item.avatarUrl)
        is CardItem.HeroItem -> resolveImageUrl(item.imageData)
        else -> null
    }
}
