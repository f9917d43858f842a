/*
 * Shows a small rounded image for a menu item, loaded asynchronously by Coil with a placeholder
 * drawable, inside a size-capped box.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.assistant4.AppDrawables
import app.chips.CloudinaryImageUrlBuilder
import app.theme3.JetThemeValues
import coil3.compose.AsyncImage

/**
 * The default modifier caps the box at 54dp high and 72dp wide and clips it to the small shape; a
 * caller passing its own modifier replaces all of these.
 */
@Composable
fun MenuItemImage(
    imageSrc: String,
    description: String,
    modifier: Modifier = Modifier
        .heightIn(max = 54.dp)
        .widthIn(max = 72.dp)
        .clip(shape = JetThemeValues.shapes.small)
        .wrapContentWidth()
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The source string goes through CloudinaryImageUrlBuilder with 96 and 96 before loading.
        // The same placeholder drawable shows while loading and on failure. FillHeight scales to
        // the box height and lets width follow the aspect ratio, so a wide image can be cut off by
        // the 72dp cap.
        AsyncImage(
            model = CloudinaryImageUrlBuilder.applyTransformations(imageSrc, 96,
                96
            ),
            contentDescription = description,
            modifier = Modifier
                .fillMaxHeight()
                .clip(shape = JetThemeValues.shapes.medium),
            placeholder = painterResource(id = AppDrawables.ic_internal_assistant_restaurant_logo_placeholder),
            error = painterResource(id = AppDrawables.ic_internal_assistant_restaurant_logo_placeholder),
            contentScale = ContentScale.FillHeight
        )
    }
}
