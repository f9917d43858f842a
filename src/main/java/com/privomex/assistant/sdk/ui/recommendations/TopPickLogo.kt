/*
 * Shows a retailer's logo in a full-width box 166dp tall, loading it through Coil from a URL built
 * for the box's measured pixel size. After layout, the box size is stored in remembered state.
 * Because composition reads that state, the image model is rebuilt once real dimensions are known.
 * The URL also carries the retailer id, the tenant from the assistant config in lower case, and a
 * cuisine name. A local placeholder drawable is shown while loading and on error.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.assistant4.AppDrawables
import coil3.compose.AsyncImage
import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.LocalAssistantConfig
import app.chips.CloudinaryImageUrlBuilder

@Composable
internal fun TopPickLogo(recommendation: RetailerRecommendation) {
    // The size starts at IntSize.Zero, so the first composition builds the URL with width and
    // height 0. For example, if the parent gives 1080px of width at density 3, layout stores
    // 1080×498 and recomposition rebuilds the model.
    val logoSize = remember { mutableStateOf(IntSize.Zero) }
    val cuisine =
        remember {
            // Uses the first listed cuisine, or a Cuisine named "pizza" when the list is empty.
            recommendation.cuisines.firstOrNull() ?: Cuisine(
                name = "pizza",
            )
        }
    val logoModifier =
        Modifier.fillMaxWidth()
            .height(166.dp)
            .onGloballyPositioned { layoutCoordinates -> logoSize.value = layoutCoordinates.size }
            .clipToBounds()
    val logoHeight = logoSize.value.height
    val logoWidth = logoSize.value.width
    // FillHeight scales the image to the box height while keeping its aspect ratio. clipToBounds
    // trims anything wider than the box.
    AsyncImage(
        model =
            CloudinaryImageUrlBuilder.buildImageUrl(
                templateUrl = recommendation.logoUrl,
                width = logoWidth,
                height = logoHeight,
                retailerId = recommendation.retailerId,
                tenant = LocalAssistantConfig.current.tenant().lowercase(),
                cuisine = cuisine.name,
            ),
        contentDescription = "$recommendation Logo",
        modifier = logoModifier,
        placeholder = painterResource(AppDrawables.ic_internal_assistant_restaurant_logo_placeholder),
        error = painterResource(AppDrawables.ic_internal_assistant_restaurant_logo_placeholder),
        contentScale = ContentScale.FillHeight,
    )
}
