/*
 * Shows a partner avatar that Coil loads asynchronously. The URL is first rewritten with a 512 by
 * 512 transformation when it mentions cloudinary. The enum size is then mapped to a fixed dp
 * square, and the image is clipped to the small theme shape over the background colour.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.AvatarSize
import app.assistant4.AppDrawables
import app.chips.CloudinaryImageUrlBuilder
import app.theme3.AppTheme

@Composable
fun ContentCardAvatar(
    avatarUrl: String,
    size: AvatarSize = AvatarSize.NORMAL,
    modifier: Modifier = Modifier,
) {
    // Any URL containing the substring cloudinary anywhere gets the transformation, not only ones
    // whose host matches. All other URLs pass through unchanged.
    val transformedUrl =
        if (avatarUrl.contains("cloudinary")) {
            CloudinaryImageUrlBuilder.applyTransformations(avatarUrl, 512, 512)
        } else {
            avatarUrl
        }

    // This when covers every AvatarSize value, so adding a new enum value fails compilation until
    // it is given a size here.
    val avatarSize = when (size) {
        AvatarSize.SMALL -> 32.dp
        AvatarSize.NORMAL -> 40.dp
        AvatarSize.LARGE -> 64.dp
    }

    AsyncImage(
        model = transformedUrl,
        // The placeholder is only shown in previews
        placeholder = if (LocalInspectionMode.current) { painterResource(id = AppDrawables.ic_internal_assistant_restaurant_logo_placeholder) } else null,
        contentDescription = "Partner Logo",
        modifier = modifier
            .size(avatarSize)
            .clip(AppTheme.shapes.small)
            .background(AppTheme.colors.background),
    )
}
