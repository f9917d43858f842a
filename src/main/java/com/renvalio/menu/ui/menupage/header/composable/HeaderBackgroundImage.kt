/*
 * Shows the restaurant header image at a fixed height. The URI comes from the supplied suspend
 * resolver, and Coil then loads the image. A launched effect keyed on the request writes the
 * resolved URI into saveable state, and recomposition picks a branch from it. A blank URI (no
 * request, or a resolution still pending) gives a full-width skeleton box. A non-blank URI draws
 * the cropped, rounded image, with a skeleton over it only while Coil reports loading.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.core.content.ContextCompat
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.LaunchedEffect
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.skeleton
import com.renvalio.imageprovider.RestaurantImageIds
import com.renvalio.imageprovider.RestaurantImageRequest
import app.resources4.DimenIds
import app.theme3.AppTheme

@Composable
internal fun HeaderBackgroundImage(
    restaurantImageRequest: RestaurantImageRequest?,
    restaurantImageUri: suspend (RestaurantImageRequest) -> String,
    modifier: Modifier = Modifier,
    height: Dp = dimensionResource(DimenIds.menu_one_app_landing_header_image_height),
) {
    // Held by rememberSaveable, so a restored screen can draw the image straight away; it starts
    // empty, so a fresh header shows the skeleton until the resolver returns.
    var imageUri by rememberSaveable {
        mutableStateOf("")
    }

    // Keyed on the request, so a new request cancels any resolution still running and starts
    // another; a null request resets the URI to empty, which sends the UI back to the skeleton
    // branch.
    LaunchedEffect(restaurantImageRequest) {
        imageUri = if (restaurantImageRequest != null) {
            restaurantImageUri(restaurantImageRequest)
        } else {
            ""
        }
    }
    val shape = AppTheme.shapes.rounded
    // The outline drawable serves as Coil's fallback and error image; if getDrawable returns null,
    // Coil gets none.
    val imageFallback = ContextCompat.getDrawable(LocalContext.current, RestaurantImageIds.restaurant_image_round_outline)?.asImage()

    when {
        imageUri.isNotBlank() -> {
            val imageBackground = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUri)
                    .fallback(imageFallback)
                    .error(imageFallback)
                    .build(),
            )

            // Painter state is observed only to show the skeleton during Loading; success and
            // error both hide it.
            val state by imageBackground.state.collectAsStateWithLifecycle()

            Box(
                modifier = modifier.height(height),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    contentDescription = null,
                    painter = imageBackground,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(AppTheme.shapes.rounded)
                        .background(AppTheme.colors.placeholderBackground)
                        .skeleton(
                            visible = state is AsyncImagePainter.State.Loading,
                            variant = BadgeShape.Box(shape),
                            color = SkeletonColor.Strong,
                        ),
                )
            }
        }
        else -> {
            // Same height as the image branch, so the header keeps its size when the URI arrives.
            Box(
                modifier = modifier
                    .height(height)
                    .fillMaxWidth()
                    .skeleton(
                        visible = true,
                        variant = BadgeShape.Box(shape),
                        color = SkeletonColor.Strong,
                    ),
            )
        }
    }
}
