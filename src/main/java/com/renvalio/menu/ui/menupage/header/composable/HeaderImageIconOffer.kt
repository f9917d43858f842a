/*
 * Builds a restaurant menu header as one full-width Box that draws an image area, then an optional
 * notice card, then an optional logo, so later children sit on top of earlier ones. The image area
 * is either an offer layout (an empty square tile beside the header image) or just the header
 * image. Which one is used depends on isOfferBannerAvailable. Both paths pass the suspend
 * getHeaderImageUri lambda down to HeaderBackgroundImage, which turns a RestaurantImageRequest
 * into a URI. Tablet or phone is decided once, from the window width, and then passed to the offer
 * layout.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil3.asImage
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import app.ui.drawable.Drawables
import restaurant.header.HeaderImageUiModel
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.resources4.DimenIds
import app.resources4.StringResources2
import menu.ui.composable.NoticeCard
import com.renvalio.utilities.text.asString

@Composable
fun HeaderImageIconOffer(
    uiModel: HeaderImageUiModel,
    getHeaderImageUri: suspend (RestaurantImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    val iconSize = dimensionResource(DimenIds.menu_one_app_restaurant_icon_size)
    // Half the icon size, for example 32dp for a 64dp icon. It is used both as the Box's bottom
    // padding and as the logo's downward offset, so the half of the logo that hangs below still
    // gets space in the layout.
    val iconOffset = iconSize.div(2)
    // True when the current window width reaches the 600 breakpoint. This picks the tablet heights
    // and the weighted image width in MenuHeaderOfferLayout.
    val isTablet = currentWindowAdaptiveInfo().windowSizeClass
        .isWidthAtLeastBreakpoint(600)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = iconOffset),
        contentAlignment = Alignment.TopStart,
    ) {
        // With an offer banner, the image sits beside a placeholder tile. Without one, the image
        // alone spans the width, inset by the horizontal content spacing.
        if (uiModel.isOfferBannerAvailable) {
            MenuHeaderOfferLayout(
                uiModel = uiModel,
                isTablet = isTablet,
                getHeaderImageUri,
            )
        } else {
            // When headerImageRequest is null, no image is drawn here at all. The Box then takes
            // its height only from the notice, the logo and the bottom padding.
            uiModel.headerImageRequest
                ?.let {
                    HeaderBackgroundImage(
                        restaurantImageRequest = it,
                        restaurantImageUri = getHeaderImageUri,
                        modifier = Modifier
                            .padding(
                                start = JetThemeValues.spacings.contentHorizontal,
                                end = JetThemeValues.spacings.contentHorizontal,
                            ),
                    )
                }
        }
        // The notice is declared after the image, so it draws over it, centred at the top. Its
        // title and description are resolved with asString inside the JetBridgeTheme wrapper.
        uiModel.notice?.let { notice ->
            JetBridgeTheme {
                NoticeCard(
                    title = notice.title.asString(),
                    description = notice.description.asString(),
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
        uiModel.logoUrl
            ?.let { logoUrl ->
                val shape = RoundedCornerShape(
                    dimensionResource(DimenIds.one_app_logo_rounded_corner_radius),
                )
                val border = BorderStroke(
                    width = dimensionResource(DimenIds.logo_rounded_corner_radius),
                    color = JetThemeValues.colors.border,
                )
                // The logo Surface is the last child, so it sits above both the image and the
                // notice. It is pinned to the bottom start, 20dp in from the left edge.
                Surface(
                    // the logo hangs half its size below the header
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 20.dp)
                        .offset(y = iconOffset),
                    shape = shape,
                    border = border,
                    content = {
                        val context = LocalContext.current
                        val fallbackDrawable = ContextCompat.getDrawable(LocalContext.current, Drawables.default_logo)
                        val errorDrawable = ContextCompat.getDrawable(LocalContext.current, Drawables.default_logo)

                        AsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(logoUrl)
                                .fallback(fallbackDrawable?.asImage())
                                .error(errorDrawable?.asImage())
                                .build(),
                            contentDescription = stringResource(StringResources2.restaurant_logo_content_description),
                            modifier = Modifier
                                .testTag("HEADER_COMPOSE_RESTAURANT_LOGO")
                                .size(iconSize)
                                .clip(shape)
                                .background(Color.White),
                        )
                    },
                )
            }
    }
}

/**
 * Renders the header inside JetBridgeTheme(true) for each model the preview provider supplies. The
 * lambda returns the same fixed URI for every request, so no real image lookup runs.
 */
@Composable
private fun HeaderImageIconOfferPreview(
    @PreviewParameter(HeaderImageIconOfferPreviewProvider::class) uiModel: HeaderImageUiModel,
) {
    JetBridgeTheme(true) {
        HeaderImageIconOffer(
            uiModel = uiModel,
            getHeaderImageUri = { "https://cdn.example/images/headers/header.jpg" },
        )
    }
}

@Composable
private fun MenuHeaderOfferLayout(
    uiModel: HeaderImageUiModel,
    isTablet: Boolean,
    getHeaderImageUri: suspend (RestaurantImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    // The scroll state is remembered, so the row keeps its horizontal position across
    // recompositions. horizontalScroll lets the tile and image be scrolled when their combined
    // width is wider than the screen.
    val scrollState = rememberScrollState()
    val padding = JetThemeValues.spacings.contentHorizontal
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(start = padding, end = padding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A single height, chosen by device class, sizes both the square tile and the image box,
        // so the two line up along their top and bottom edges.
        val height = if (isTablet) {
            dimensionResource(DimenIds.menu_one_app_landing_header_image_and_offer_height_tablet)
        } else {
            dimensionResource(DimenIds.menu_one_app_landing_header_image_and_offer_height_phone)
        }
        // An empty square, height by height, clipped to the card shape and filled with the
        // container background colour. It has no content of its own.
        Box(
            modifier = Modifier
                .size(height)
                .clip(shape = JetThemeValues.shapes.card)
                .background(color = JetThemeValues.colors.containerBackground),
        ) {}
        Spacer(modifier = Modifier.width(JetThemeValues.spacings.itemGap))
        // The image box always takes the shared height. On a tablet it gets weight(1f) in the row;
        // on a phone it gets a fixed width from resources.
        Box(
            modifier = Modifier
                .height(height)
                .then(
                    if (isTablet) {
                        Modifier.weight(1f)
                    } else {
                        Modifier.width(dimensionResource(DimenIds.menu_one_app_landing_header_image_and_offer_width_phone))
                    },
                ),
        ) {
            val headerImageRequest = uiModel.headerImageRequest
            if (headerImageRequest != null) {
                // The height passed here repeats the same tablet/phone choice as `height` above,
                // so the image matches its box. If headerImageRequest is null, the box stays empty
                // but keeps its size.
                HeaderBackgroundImage(
                    restaurantImageRequest = headerImageRequest,
                    restaurantImageUri = getHeaderImageUri,
                    height = if (isTablet) {
                        dimensionResource(DimenIds.menu_one_app_landing_header_image_and_offer_height_tablet)
                    } else {
                        dimensionResource(DimenIds.menu_one_app_landing_header_image_and_offer_height_phone)
                    },
                )
            }
        }
    }
}
