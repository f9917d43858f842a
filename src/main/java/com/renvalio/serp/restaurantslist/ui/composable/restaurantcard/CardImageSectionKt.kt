/*
 * Builds the top image area of a restaurant card: an availability banner above a box that stacks
 * the cuisine image, a deal label, the logo, status badges and a premier marker, dimmed when the
 * restaurant is unavailable. The card's measured width feeds a pixel height; half of it sizes the
 * box and the whole value sizes the cuisine image request. Only after that first measurement does
 * CuisineImage fetch a URL through the suspend callback and hand it to a Coil painter. Deal
 * helpers at the end choose the first deal that is not a stamp card, so the label always matches
 * the exclusive flag.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import loading.LocalShowSkeleton
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.imageprovider.RestaurantImageRequest
import app.placement.BannerContent
import app.placement.Deal2 as Deal
import com.privomex.serp.api.api.model.restaurantsearch.DealOfferType
import app.display2.DisplayRestaurant2
import fp.orNull
import kotlin.math.roundToInt
import app.ui.drawable.Drawables
import app.resources3.DrawableResources
import app.widgets.brirotix.BriroTixSignpostWithTextAndModifiableStartCorner
import app.widgets.brirotix.attachedShape
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import com.renvalio.app.R.string as StringIds
import app.theme3.JetTheme
import app.ui.intPxToDp
import app.ui.surface
import app.image.DimensionFixed

@Composable
fun CardImageSection(
    isUnavailable: Boolean,
    isCarouselFeed: Boolean,
    showBanner: Boolean,
    restaurantCardMode: RestaurantCardLayout,
    restaurant: DisplayRestaurant2,
    getRestaurantCuisineImageUri: suspend (
        imageRequest: RestaurantImageRequest,
    ) -> String,
    showSponsored: Boolean,
    isCashback: Boolean,
    isPlaceholder: Boolean = false,
    selectedTag: String? = null,
) {
    // Held for the px/dp conversions below; the same density is passed on to the image modifiers.
    val density = LocalDensity.current
    // Stays 0 until the Column is first laid out, so the first pass computes a zero height in LIST
    // mode and CuisineImage skips its request.
    val parentWidthPx = remember { mutableIntStateOf(0) }
    // Each width change writes the state, which recomposes and recomputes the remembered height
    // below.
    val mod = Modifier.onSizeChanged {
        parentWidthPx.intValue = it.width
    }
    Column(
        modifier = mod,
        horizontalAlignment = Alignment.Start,
    ) {
        // Sits outside the image box, so the unavailable overlay further down does not dim it.
        AvailabilityBanner(restaurant, isUnavailable, showBanner)

        // LIST height in pixels equals the measured card width, for example 1080 px wide gives
        // 1080. CAROUSEL is a fixed 240 dp, which is 630 px at density 2.625.
        val height = remember(parentWidthPx.intValue, restaurantCardMode) {
            with(density) {
                getCuisineImageHeight(density, restaurantCardMode, parentWidthPx.intValue).roundToPx()
            }
        }
        // Despite the name, this is a pixel count: half of height, for example 1080 gives 540.
        // cuisineImageModifier converts it back through intPxToDp.
        val offsetDp = remember(height) { (height / 2f).toInt() }
        // The section itself is half as tall as the cuisine image it centres
        Box(
            modifier = Modifier.cuisineImageModifier(offsetDp, density),
            contentAlignment = Alignment.TopStart,
        ) {
            // Gets the full height value as the width to request and the halved value as its drawn
            // height.
            CuisineImage(
                modifier = Modifier.align(Alignment.Center),
                restaurantCardMode = restaurantCardMode,
                restaurant = restaurant,
                isPlaceholder = isPlaceholder,
                imageWidth = height,
                imageHeight = offsetDp,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            )
            // An empty result means no deal other than a stamp card has a description, and no deal
            // label is drawn.
            val dealDescription = getDealDescription(restaurant.deals)
            if (dealDescription.isNotEmpty()) {
                // Both helpers look at the first deal whose type is not "WeldeTor", so the
                // signpost and the attached offer always describe the same deal.
                if (isWeldeTorDealSponsored(restaurant.deals)) {
                    // Used when that deal is marked exclusive; other deals get the AttachedOffer
                    // pill instead.
                    BriroTixSignpostWithTextAndModifiableStartCorner(
                        isAttachedToTabs = false,
                    ) {
                        Text(
                            text = dealDescription,
                            modifier = Modifier.padding(horizontal = JetTheme.spacings.small),
                            color = JetTheme.colors.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = JetTheme.typography.caption,
                        )
                    }
                } else {
                    AttachedOffer(dealDescription)
                }
            }
            // Children of this Box are drawn in order, so the logo, tags and premier marker sit
            // above the image and the deal label.
            RestaurantLogo(
                restaurant = restaurant,
                isPlaceholder = isPlaceholder,
                modifier = Modifier.align(Alignment.BottomStart),
            )
            // Badges stack in a right-aligned column anchored to the bottom-right corner.
            RestaurantTags(
                modifier = Modifier.align(Alignment.BottomEnd),
                restaurantCardMode = restaurantCardMode,
                restaurant = restaurant,
                isCarouselFeed = isCarouselFeed,
                showSponsored = showSponsored,
                isCashback = isCashback,
                selectedTag = selectedTag,
            )
            RestaurantLocalLegendImage(
                modifier = Modifier.align(Alignment.TopEnd),
                restaurantCardMode = restaurantCardMode,
                restaurant = restaurant,
            )

            // Declared last, so the translucent black layer covers every earlier child of the box,
            // including the logo and badges.
            if (isUnavailable) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(0.5f)
                        .background(Color.Black),
                )
            }
        }
    }
}

/**
 * The painter is chosen by priority: a placeholder flag gives solid grey, a fetched URL gives a
 * Coil painter, and anything else gives a transparent painter. The URL arrives asynchronously from
 * the effect below.
 */
@Composable
fun CuisineImage(
    modifier: Modifier,
    restaurantCardMode: RestaurantCardLayout,
    restaurant: DisplayRestaurant2,
    isPlaceholder: Boolean,
    imageWidth: Int,
    imageHeight: Int,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
) {
    // Not keyed on the restaurant, so after the id changes the old URL stays in use until the new
    // request returns. An empty result keeps the image transparent.
    var imageUrl by remember { mutableStateOf("") }

    val imagePainter: Painter
    val density = LocalDensity.current
    when {
        isPlaceholder -> {
            imagePainter = ColorPainter(Color.LightGray)
        }

        imageUrl.isNotEmpty() -> {
            val context = LocalContext.current
            // The fallback drawable is picked from the restaurant id, so one restaurant always
            // gets the same colour on a failed load.
            val errorImage = ContextCompat.getDrawable(
                context,
                getErrorDrawableResId(restaurant.id.value.toLong()),
            )?.asImage()
            val requestBuilder = ImageRequest.Builder(context)
                .data(imageUrl)
                .error(errorImage)
                .crossfade(true)
                .apply {
                    // Coil loads the image at its original pixel size instead of the view's size.
                    // The requested width is already encoded in the URL.
                    size(Size.ORIGINAL)
                }.build()
            imagePainter = rememberAsyncImagePainter(
                model = requestBuilder,
                contentScale = ContentScale.Crop,
            )
        }

        else -> {
            imagePainter = ColorPainter(Color.Transparent)
        }
    }
    // Null for the two ColorPainter cases, which the nullable isLoading treats as not loading.
    val imagePainterState = (imagePainter as? AsyncImagePainter)?.state?.collectAsStateWithLifecycle()

    // Restarts when the restaurant or the measured width changes; a new width that rounds to the
    // same step still makes a new call.
    LaunchedEffect(restaurant.id, imageWidth) {
        // Zero means the card has not been measured yet.
        if (imageWidth == 0) return@LaunchedEffect

        // Request the image at a width rounded to the nearest step
        val roundingStep = 100
        // For example 1080 gives 10.8, which rounds to 11 and so 1100, while 1049 gives 10.49 and
        // so 1000. The requested height is always half the rounded width.
        val roundedWidth = (imageWidth.toFloat() / roundingStep).roundToInt() * roundingStep

        imageUrl = getRestaurantCuisineImageUri(
            RestaurantImageRequest(
                size = DimensionFixed(
                    width = roundedWidth,
                    height = roundedWidth / 2,
                ),
                restaurantId = restaurant.id.value.toLong(),
                primaryCuisine = restaurant.getFirstCuisine(),
                isMenuScheduledHeaderImagesFeatureEnabled = false,
                templateUrl = restaurant.bannerUrl,
            ),
        )
    }

    val skeletonShape = BadgeShape.Box(JetTheme.shapes.card)
    Image(
        painter = imagePainter,
        contentDescription = (restaurant.banner.orNull() as? BannerContent.BannerWithAccessibility)?.altText?.orNull(),
        modifier = modifier.cuisineImageModifier(imageHeight, density)
            .let {
                // The skeleton covers the image while Coil is loading, or whenever the surrounding
                // screen asks for skeletons. A failed load shows the error drawable without one.
                if (imagePainterState?.value.isLoading() || LocalShowSkeleton.current) {
                    it.skeleton(skeletonShape, true)
                } else {
                    it
                }
            }
            .testTag("partner_header_image_test_tag"),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Declared on the nullable type, so a null state counts as not loading instead of failing.
 */
private fun AsyncImagePainter.State?.isLoading() = this is AsyncImagePainter.State.Loading

/**
 * The URL callback returns an empty string, so the preview image stays transparent.
 */
@PreviewLightDark
@Composable
private fun CardImageSectionPreview() {
    JetBridgeTheme(true) {
        CardImageSection(
            isUnavailable = false,
            isCarouselFeed = false,
            showBanner = true,
            restaurantCardMode = RestaurantCardLayout.LIST,
            restaurant = sampleDisplayRestaurant(248L, "Sample Restaurant"),
            getRestaurantCuisineImageUri = { "" },
            showSponsored = true,
            isCashback = false,
            selectedTag = "spicy",
        )
    }
}

/**
 * Badges appear top to bottom in this order. Only the sponsored badge has a 4 dp gap above it.
 */
@Composable
private fun RestaurantTags(
    modifier: Modifier,
    restaurantCardMode: RestaurantCardLayout,
    restaurant: DisplayRestaurant2,
    isCarouselFeed: Boolean,
    showSponsored: Boolean,
    isCashback: Boolean,
    selectedTag: String? = null,
) {
    Column(
        modifier = modifier.padding(12.dp),
        horizontalAlignment = Alignment.End,
    ) {
        // Stamp-card badge; in CAROUSEL mode it is left out even when such a deal exists.
        if (restaurant.hasWeldeTorDeal() &&
            (restaurantCardMode != RestaurantCardLayout.CAROUSEL)
        ) {
            PartnerTagWeldeTor(
                padding = PaddingValues(horizontal = 4.dp),
                badgeTextResId = if (isCashback) {
                    StringIds.cashback_badge_text
                } else {
                    StringIds.stamp_card_badge_text
                },
                restaurant = restaurant,
                backgroundColor = JetTheme.colors.primary,
            )
        }
        // With showSponsored, a CAROUSEL feed card shows the badge whenever one of its tag names
        // equals selectedTag, even if isSponsored is false. For example, a card tagged "spicy"
        // with selectedTag "spicy" gets the badge, while a sponsored CAROUSEL card without that
        // tag does not.
        if (showSponsored) {
            if ((restaurant.isSponsored && (restaurantCardMode == RestaurantCardLayout.LIST)) ||
                ((restaurantCardMode == RestaurantCardLayout.CAROUSEL) && isCarouselFeed && restaurant.tags.any { it.name.value == selectedTag })
            ) {
                Spacer(Modifier.height(4.dp))
                PartnerTagSponsored(
                    padding = PaddingValues(horizontal = 4.dp),
                    backgroundColor = JetTheme.colors.secondary,
                    textColor = JetTheme.colors.onSecondary,
                )
            }
        } else {
            // Without showSponsored, only isSponsored counts, in LIST mode or in a CAROUSEL feed.
            // Tags are not checked.
            if (restaurant.isSponsored && ((restaurantCardMode == RestaurantCardLayout.LIST) ||
                    ((restaurantCardMode == RestaurantCardLayout.CAROUSEL) && isCarouselFeed))
            ) {
                Spacer(Modifier.height(4.dp))
                PartnerTagSponsored(
                    padding = PaddingValues(horizontal = 4.dp),
                    backgroundColor = JetTheme.colors.secondary,
                    textColor = JetTheme.colors.onSecondary,
                )
            }
        }
        // Independent of the card mode and both sponsored flags.
        if (restaurant.isDroneDeliverySupported) {
            PartnerTagDroneDelivery(
                padding = PaddingValues(horizontal = 4.dp),
                restaurant = restaurant,
            )
        }
    }
}

/**
 * The badge text is passed as a resource id, so the caller decides between cashback and stamp-card
 * wording.
 */
@Composable
private fun PartnerTagWeldeTor(
    padding: PaddingValues,
    badgeTextResId: Int,
    restaurant: DisplayRestaurant2,
    backgroundColor: Color,
) {
    // Screen readers announce the same string as the visible badge text.
    val text = stringResource(badgeTextResId)
    Surface(
        shape = JetTheme.shapes.pill,
        color = backgroundColor,
    ) {
        Text(
            text = stringResource(badgeTextResId),
            modifier = (if (LocalShowSkeleton.current) Modifier.skeleton(BadgeShape.Text, true) else Modifier)
                .padding(padding)
                .testTag("stamp_card_offer_${restaurant.name}")
                .semantics(mergeDescendants = false) {
                    // mergeDescendants = false keeps this description on the Text node itself.
                    contentDescription = text
                },
            color = JetTheme.colors.onSurface,
            style = JetTheme.typography.label,
        )
    }
}

/**
 * Accent colours are read from the theme here instead of being passed in as they are for the other
 * badges.
 */
@Composable
private fun PartnerTagDroneDelivery(
    padding: PaddingValues,
    restaurant: DisplayRestaurant2,
) {
    val backgroundColor = JetTheme.colors.accent
    val textColor = JetTheme.colors.onAccent

    Surface(
        shape = JetTheme.shapes.pill,
        color = backgroundColor,
    ) {
        Text(
            text = stringResource(StringIds.restaurant_card_drone_delivery),
            modifier = (if (LocalShowSkeleton.current) Modifier.skeleton(BadgeShape.Text, true) else Modifier)
                .padding(padding)
                .testTag("stamp_card_offer_${restaurant.name}"),
            color = textColor,
            style = JetTheme.typography.labelStrong,
        )
    }
}

@Composable
private fun PartnerTagSponsored(
    padding: PaddingValues,
    backgroundColor: Color,
    textColor: Color,
) {
    // Resolved once so the visible text and the description stay identical.
    val text = stringResource(StringIds.restaurant_card_sponsored)
    Surface(
        shape = JetTheme.shapes.pill,
        color = backgroundColor,
    ) {
        Text(
            text = text,
            modifier = (if (LocalShowSkeleton.current) Modifier.skeleton(BadgeShape.Text, true) else Modifier)
                .padding(padding).semantics(mergeDescendants = false) {
                    contentDescription = text
                },
            color = textColor,
            style = JetTheme.typography.label,
        )
    }
}

@Composable
private fun getErrorDrawableResId(restaurantId: Long): Int {
    val placeholders = listOf(
        Drawables.restaurant_cuisine_placeholder_orange,
        Drawables.restaurant_cuisine_placeholder_green,
        Drawables.restaurant_cuisine_placeholder_pink,
        Drawables.restaurant_cuisine_placeholder_blue,
    )
    // For example id 248 gives 248 % 4 = 0, the orange placeholder, and 249 gives green.
    return placeholders[restaurantId.toInt() % placeholders.size]
}

@Composable
fun RestaurantLogo(
    restaurant: DisplayRestaurant2,
    isPlaceholder: Boolean,
    modifier: Modifier = Modifier,
) {
    // In placeholder mode no Coil request is made and a plain grey square is drawn.
    val image = if (isPlaceholder) {
        ColorPainter(Color.Gray)
    } else {
        val context = LocalContext.current
        // Remembered: a new drawable each pass is new request data, which restarts Coil's load in composition.
        val errorImage = remember(context) {
            ContextCompat.getDrawable(context, DrawableResources.iconography_jet_restaurant_logo_placeholder)?.asImage()
        }

        // A blank URL makes the placeholder drawable itself the request data, so Coil shows it
        // directly.
        val logoUrl = if (restaurant.logoUrl.value.isBlank()) {
            errorImage
        } else {
            restaurant.logoUrl.value
        }

        // The same drawable is used while loading and on failure, so the frame never shows empty
        // content.
        val requestBuilder = ImageRequest.Builder(context)
            .data(logoUrl)
            .placeholder(errorImage)
            .error(errorImage)
            .crossfade(true)
            .apply {
                size(Size.ORIGINAL)
            }.build()
        rememberAsyncImagePainter(
            model = requestBuilder,
            contentScale = ContentScale.Fit,
        )
    }

    // The 12 dp padding comes before the border, so it is outer spacing. The 48 dp logo is clipped
    // to the same small shape as its 1 dp border.
    Image(
        painter = image,
        contentDescription = null,
        modifier = modifier
            .padding(12.dp)
            .border(
                width = 1.dp,
                color = JetTheme.colors.border,
                shape = JetTheme.shapes.small,
            )
            .clip(JetTheme.shapes.small)
            .background(JetTheme.colors.background)
            .size(48.dp),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun RestaurantLocalLegendImage(
    modifier: Modifier,
    restaurantCardMode: RestaurantCardLayout,
    restaurant: DisplayRestaurant2,
) {
    // Shown only for premier restaurants in LIST mode; otherwise nothing is composed.
    if (restaurantCardMode == RestaurantCardLayout.LIST && restaurant.isPremier) {
        Surface(
            modifier = modifier
                .padding(12.dp),
            shape = JetTheme.shapes.small,
            color = JetTheme.colors.surface,
            border = BorderStroke(
                width = 1.dp,
                color = JetTheme.colors.outline,
            )
        ) {
            // The Surface content is a zero-size spacer, so what shows comes from the Surface's
            // shape, colour, border and padding.
            Spacer(modifier = Modifier.size(0.dp))
        }
    }
}

@Composable
fun AttachedOffer(validOfferDescription: String) {
    // The outer padding offsets the pill from the top and end of its parent. The inner small
    // padding sits inside the elevated surface, around the icon and text.
    Row(
        modifier = (if (LocalShowSkeleton.current) Modifier.skeleton(BadgeShape.Pill, true) else Modifier)
            .padding(top = JetTheme.spacings.medium, end = JetTheme.spacings.medium)
            .surface(
                elevation = JetTheme.elevations.low,
                color = JetTheme.colors.primary,
                shape = attachedShape(false),
            )
            .padding(JetTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The offer icon has no spoken label; the text beside it carries the description.
        Icon(
            painter = painterResource(PieIconIds.ic_pie_benefits_offer_filled),
            contentDescription = "",
            tint = JetTheme.colors.iconPrimary,
        )
        Spacer(Modifier.width(2.dp))
        Text(
            text = validOfferDescription,
            color = JetTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = JetTheme.typography.caption,
        )
    }
}

@PreviewLightDark
@Composable
private fun AttachedOfferEndRoundedLightPreview() {
    JetBridgeTheme(true) {
        AttachedOffer("Description")
    }
}

/**
 * Fills the parent width; the height argument is in pixels and goes through intPxToDp with the
 * given density.
 */
private fun Modifier.cuisineImageModifier(height: Int, density: Density) = this
    .fillMaxWidth()
    .height(height.intPxToDp(density))

/**
 * Returns a Dp, which the caller turns back into pixels with roundToPx.
 */
private fun getCuisineImageHeight(
    density: Density,
    cardMode: RestaurantCardLayout,
    parentWidth: Int,
) = when (cardMode) {
    // The card width in pixels becomes the same number in dp, so LIST height tracks the measured
    // width.
    RestaurantCardLayout.LIST -> parentWidth.intPxToDp(density)
    // Fixed height, independent of the measured width.
    RestaurantCardLayout.CAROUSEL -> 240.dp
}

/**
 * "Pizza, Italian" gives "Pizza". A string without commas is returned trimmed, and an empty one
 * returns "" because split always yields at least one element.
 */
private fun DisplayRestaurant2.getFirstCuisine() = cuisineTypes.value.split(",")[0].trim()

/**
 * True if any deal is a stamp card, wherever it sits in the list.
 */
private fun DisplayRestaurant2.hasWeldeTorDeal() = deals.any { it.offerType == DealOfferType.STAMP_CARD }

// The banner image's template, whichever form the banner has.
private val DisplayRestaurant2.bannerUrl: String?
    get() = when (val content = banner.orNull()) {
        is BannerContent.BasicBanner -> content.url
        is BannerContent.BannerWithAccessibility -> content.url
        // With no banner, the request carries a null template.
        null -> null
    }

/**
 * Reads the exclusive flag of the first deal that is not a stamp card. It is false when there is
 * no such deal, and stamp cards are never considered.
 */
fun isWeldeTorDealSponsored(deals: List<Deal>): Boolean {
    return deals
        .firstOrNull { it.offerType != DealOfferType.STAMP_CARD }
        ?.exclusive ?: false
}

/**
 * Takes the same deal as isWeldeTorDealSponsored. It returns an empty string when there is no such
 * deal or it has no description.
 */
fun getDealDescription(deals: List<Deal>) = deals
    .firstOrNull { it.offerType != DealOfferType.STAMP_CARD }
    ?.description?.value.orEmpty()
