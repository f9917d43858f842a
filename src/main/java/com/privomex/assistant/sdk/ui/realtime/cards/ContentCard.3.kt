package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import app.images.FadeInAsyncImage
import app.images.FadeInBase64Image
import app.chips.CloudinaryImageUrlBuilder
import actions.CardActions
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.HeroImageType
import app.theme3.JetThemeValues

/**
 * Draws the hero item of a realtime card: its image, title, subtitle, facts and description.
 */
@Composable
private fun HeroItemContent(
    cardId: String,
    item: CardItem.HeroItem,
    onCommand: (ConversationCommand) -> Unit = ::ignoreCommand,
    showDescription: Boolean = true,
    modifier: Modifier = Modifier,
    imageSize: Dp = Dp.Unspecified,
    fillImageWidth: Boolean = false,
    isGuest: Boolean = false,
) {
    // A null id means the item has no tap action, so the content column stays non-clickable.
    val heroTapActionId = CardActions.firstTap(item.actions)?.id

    val shape = JetThemeValues.shapes.image
    // The image box depends on the image type. AROMA_3D is 1.33 wide per unit of height: with
    // imageSize 120.dp and fillImageWidth it is 159.6dp × 120dp, otherwise full width at the same
    // ratio.
    val heroImageModifier: Modifier = when (item.imageType) {
        HeroImageType.INSTAGRAM,
        HeroImageType.PIP -> {
            Modifier
                .size(CardSizes.tileWidth, CardSizes.tileHeight)
        }
        HeroImageType.HYGIENE,
        HeroImageType.AROMA_PHOTO -> {
            // A fixed size applies only when fillImageWidth is set and imageSize is specified.
            // Otherwise the square fills the available width.
            if (fillImageWidth && !imageSize.isUnspecified) {
                Modifier
                    .widthIn(max = imageSize)
                    .aspectRatio(1f)
            } else {
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            }
        }
        HeroImageType.AROMA_3D -> {
            if (fillImageWidth && !imageSize.isUnspecified) {
                Modifier
                    .size(
                        width = imageSize * 1.33f,
                        height = imageSize,
                    )
            } else {
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.33f)
            }
        }
    }
    val heroImageContentScale = when (item.imageType) {
        HeroImageType.INSTAGRAM,
        HeroImageType.PIP -> {
            ContentScale.Fit
        }
        HeroImageType.HYGIENE,
        HeroImageType.AROMA_PHOTO -> {
            ContentScale.Crop
        }
        HeroImageType.AROMA_3D -> {
            // A fixed AROMA_3D box crops the image to fit. A full-width box scales the image to
            // the width instead.
            if (fillImageWidth) {
                ContentScale.Crop
            } else {
                ContentScale.FillWidth
            }
        }
    }
    // The placeholder shares the image's modifier and shape, so it takes the same box as a loaded
    // image.
    val heroImagePlaceholder: @Composable () -> Unit = {
        HeroImagePlaceholder(
            heroItem = item,
            modifier = heroImageModifier,
            shape = shape,
        )
    }

    var titleContentModifier = modifier
        .fillMaxWidth()
        .padding(JetThemeValues.spacings.content)
    // Only tappable when the item carries a tap action
    if (heroTapActionId != null) {
        // The click target is the whole outer column, including the image, not just the title
        // text.
        titleContentModifier = titleContentModifier.clickable(
            onClick = {
                sendCardAction(
                    onCommand = onCommand,
                    cardId = cardId,
                    actionId = heroTapActionId,
                )
            },
        )
    }

    // HYGIENE is checked first, so it stays start-aligned even when fillImageWidth is true.
    val titleContentHorizontalAlignment = when {
        item.imageType == HeroImageType.HYGIENE -> {
            Alignment.Start
        }
        fillImageWidth -> {
            Alignment.CenterHorizontally
        }
        else -> {
            Alignment.Start
        }
    }

    Column(
        modifier = titleContentModifier,
        horizontalAlignment = titleContentHorizontalAlignment,
    ) {
        // Guests never see the image or its placeholder. The title's top padding drops to zero to
        // match.
        if (!isGuest) {
            val base64 = item.imageData ?: ""
            // A non-base64 item is treated as a URL. A base64 item with blank data falls through
            // to the placeholder.
            if (!item.isBase64Image) {
                var urlToRender = item.imageData ?: ""
                // Cloudinary URLs are rewritten to request a 512×512 rendition, matching the width
                // and height passed to the loader below.
                if (urlToRender.contains("cloudinary")) {
                    urlToRender = CloudinaryImageUrlBuilder.resize(urlToRender, 512, 512)
                }

                // A null or blank URL shows the placeholder instead of attempting a load.
                if (urlToRender.isBlank()) {
                    heroImagePlaceholder()
                } else {
                    FadeInAsyncImage(
                        url = urlToRender,
                        contentDescription = item.title ?: "",
                        modifier = heroImageModifier,
                        contentScale = heroImageContentScale,
                        shape = shape,
                        width = 512,
                        height = 512,
                        loadBase64Image = false,
                    )
                }
            } else if (base64.isNotBlank()) {
                FadeInBase64Image(
                    imageBase64 = base64,
                    modifier = heroImageModifier,
                    contentScale = heroImageContentScale,
                    shape = shape,
                )
            } else {
                heroImagePlaceholder()
            }
        }

        val hasTitle = !item.title.isNullOrEmpty()
        val hasTitleOnly = item.trailingTitle.isNullOrEmpty() && !item.title.isNullOrEmpty()
        val hasSubtitle = !item.subtitle.isNullOrEmpty()
        val hasFacts = item.facts.isNotEmpty()
        val hasDescription = showDescription && !item.description.isNullOrEmpty()

        if (hasTitle || hasTitleOnly || hasSubtitle || hasFacts || hasDescription) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (hasTitle) {
                    val titleSpacing = if (isGuest) 0.dp else JetThemeValues.spacings.content
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = titleSpacing),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The title takes the remaining width via weight, so the trailing title
                        // keeps its natural width and the title ellipsizes after two lines.
                        item.title?.let { title ->
                            Text(
                                text = title,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                modifier = Modifier.weight(1f),
                                color = JetThemeValues.colors.text,
                                style = JetThemeValues.typography.title,
                            )
                        }
                        item.trailingTitle?.let { trailingTitle ->
                            Text(
                                text = trailingTitle,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                color = JetThemeValues.colors.text,
                                style = JetThemeValues.typography.subtitle,
                            )
                        }
                    }
                } else if (hasTitleOnly) {
                    if (!isGuest) {
                        Spacer(modifier = Modifier.height(JetThemeValues.spacings.content))
                    }
                    item.title?.let { title ->
                        Text(
                            text = title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            color = JetThemeValues.colors.text,
                            style = JetThemeValues.typography.title,
                        )
                    }
                }

                if (hasSubtitle) {
                    item.subtitle?.let { subtitle ->
                        Text(
                            text = subtitle,
                            color = JetThemeValues.colors.text,
                            style = JetThemeValues.typography.subtitle,
                        )
                    }
                }

                if (hasFacts) {
                    // Facts wrap onto new lines, with 8dp between items in both directions.
                    FlowRow(
                        modifier = Modifier.padding(top = JetThemeValues.spacings.section),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        item.facts.forEach { fact ->
                            HeroFactContent(heroItem = item, fact = fact)
                        }
                    }
                }

                // The description shows only when the caller allows it and the text is non-empty.
                // It is centred and capped at two lines.
                if (hasDescription) {
                    Spacer(modifier = Modifier.height(8.dp))
                    item.description?.let { description ->
                        Text(
                            text = description,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            color = JetThemeValues.colors.text,
                            style = JetThemeValues.typography.description,
                        )
                    }
                }
            }
        }
    }
}
