/*
 * Draws a restaurant menu header as one full-width Box. Each child is shown only when its uiModel
 * field is non-null: a background image, a notice card, a group-ordering button and the restaurant
 * logo. Children stack in call order, so the button and logo, placed later, paint over the
 * background image. The header image URI is fetched through the caller's suspend lambda, and
 * button clicks go straight back to uiModel.onValviVanClick.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.core.content.ContextCompat
import app.ui.drawable.Drawables
import app.theme.JetBridgeTheme
import coil3.asImage
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2 as ComponentSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.painterRes
import com.renvalio.imageprovider.RestaurantImageRequest
import drawables.PieIconIds
import restaurant.header.HeaderImageUiModel
import app.theme3.JetThemeValues
import app.resources4.DimenIds
import app.resources4.StringResources2 as StringResources
import menu.ui.composable.NoticeCard
import androidx.compose.foundation.shape.RoundedCornerShape
import com.renvalio.utilities.text.asString

/**
 * Wraps PieButton as an extra-small secondary button with a decorative group icon. The caller's
 * modifier comes first, so its alignment and padding apply before the fixed theme height and the
 * test tag are appended.
 */
@Composable
private fun ValviVanButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PieButton(
        label = text,
        onClick = onClick,
        variant = ButtonVariant.Secondary,
        leadingIcon = IconContent.DecorativeIcon(
            painter = painterRes(PieIconIds.ic_pie_people_user_group),
        ),
        modifier = modifier
            .testTag("HEADER_COMPOSE_GROUP_ORDERING_BUTTON_TEST_TAG")
            .height(JetThemeValues.spacings.buttonHeight),
        size = ComponentSize.ExtraSmall,
    )
}

@Composable
fun HeaderImageIcon(
    uiModel: HeaderImageUiModel,
    getHeaderImageUri: suspend (RestaurantImageRequest) -> String?,
    modifier: Modifier = Modifier,
) {
    // TopStart is only the default. Each later child sets its own alignment, but the background
    // image does not, so it sits at the top start.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = JetThemeValues.spacings.horizontalPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        uiModel.headerImageRequest?.let { imageRequest ->
            HeaderBackgroundImage(
                restaurantImageRequest = imageRequest,
                restaurantImageUri = { getHeaderImageUri(it).orEmpty() },
            )
        }

        uiModel.notice?.let { noticeModel ->
            JetBridgeTheme {
                // Title and description are resolved from their text models with asString during
                // composition.
                NoticeCard(
                    title = noticeModel.title.asString(),
                    description = noticeModel.description.asString(),
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }

        // Appears only when button text is present. It sits at the bottom end, inset by
        // edgePadding on the end and bottom sides.
        uiModel.valviVanButtonText?.let {
            ValviVanButton(
                text = it.asString(),
                onClick = uiModel.onValviVanClick,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = JetThemeValues.spacings.edgePadding,
                        bottom = JetThemeValues.spacings.edgePadding,
                    ),
            )
        }

        // The default logo drawable serves as both the fallback and the error image, so a failed
        // load still shows a logo. If getDrawable returns null, ?.asImage yields null and no
        // substitute is set. Modifier order matters here: padding precedes size, so the inset lies
        // outside the icon. Clip precedes background, so the white fill keeps the rounded corners,
        // and the border reuses the same radius to match the clip.
        uiModel.logoUrl?.let { logoUrl ->
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(logoUrl)
                    .fallback(
                        ContextCompat.getDrawable(
                            LocalContext.current,
                            Drawables.default_logo,
                        )?.asImage(),
                    )
                    .error(
                        ContextCompat.getDrawable(
                            LocalContext.current,
                            Drawables.default_logo,
                        )?.asImage(),
                    )
                    .build(),
                contentDescription = stringResource(
                    id = StringResources.restaurant_logo_content_description,
                ),
                modifier = Modifier
                    .testTag("HEADER_COMPOSE_RESTAURANT_LOGO")
                    .align(Alignment.BottomStart)
                    .padding(
                        start = JetThemeValues.spacings.edgePadding,
                        bottom = JetThemeValues.spacings.edgePadding,
                    )
                    .size(dimensionResource(DimenIds.menu_one_app_restaurant_icon_size))
                    .clip(RoundedCornerShape(dimensionResource(DimenIds.one_app_logo_rounded_corner_radius)))
                    .background(Color.White)
                    .border(
                        dimensionResource(DimenIds.logo_border_width),
                        JetThemeValues.colors.logoBorder,
                        RoundedCornerShape(dimensionResource(DimenIds.one_app_logo_rounded_corner_radius)),
                    ),
            )
        }
    }
}

@Composable
private fun HeaderImageIconPreview(
    @PreviewParameter(HeaderTextPreviewProvider::class) uiModel: HeaderImageUiModel,
) {
    // Renders each model supplied by HeaderTextPreviewProvider. The image lambda ignores its
    // request and always returns the same sample URL.
    JetBridgeTheme(true) {
        HeaderImageIcon(
            uiModel = uiModel,
            // Fixed sample header image for the preview
            getHeaderImageUri = { "https://images.example/headers/header.jpg" },
        )
    }
}
