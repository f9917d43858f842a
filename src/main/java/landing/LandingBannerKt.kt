package landing

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.TagVariant.StatusRole
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.NotificationSize
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.PieTag
import com.privomex.pie2.components.painterRes
import com.renvalio.imageprovider.LandingHeroImageRequest
import app.image.DimensionFixed
import com.renvalio.app.R.drawable as BannerModalBottomSheetContent
import app.placement.HeroImage
import drawables.PieIconIds
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds
import app.ui.toStyledString
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * A composable function that displays a landing banner with an image and an optional "Sponsored"
 * tag.
 *
 * The banner occupies the full width available. It features a close button (X) in the top right
 * corner and a "Sponsored" indicator in the bottom right corner of the image.
 *
 * @param heroImage The hero image to display in the landing banner.
 * @param showSponsored A boolean indicating whether to show the "Sponsored" tag over the banner
 *   image.
 * @param onVerticalSelected A suspending lambda launched when the close button is clicked.
 * @param getLandingHeroImageUri Resolves the URI of the hero image for the requested dimensions.
 */
@Composable
fun LandingBanner(
    heroImage: HeroImage?,
    showSponsored: Boolean,
    onVerticalSelected: suspend () -> Unit,
    modifier: Modifier = Modifier,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
) {
    // Work launched here is cancelled when the banner leaves composition, including a pending
    // close callback.
    val scope = rememberCoroutineScope()
    JetBridgeTheme(userInfo = true) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Children stack in order, so the close button and tag draw over the image; without an
            // image the Box still shows the close button.
            Box(contentAlignment = Alignment.TopStart) {
                if (heroImage != null) {
                    LandingImage(heroImage, getLandingHeroImageUri)
                }
                PieIconButton(
                    IconContent.AccessibleIcon(
                        painter = painterRes(PieIconIds.ic_pie_functionality_close),
                        contentDescription = stringResource(StringIds.cd_close),
                    ),
                    variant = ButtonKind.Secondary,
                    modifier = Modifier.testTag("LANDING_BANNER_CLOSE_TEST_TAG").align(Alignment.TopEnd),
                    onClick = { scope.launch { onVerticalSelected() } },
                    size = IconButtonSize.ExtraSmall,
                )
                if (showSponsored) {
                    PieTag(
                        label = stringResource(StringIds.restaurant_card_sponsored).toStyledString(),
                        modifier = Modifier
                            .padding(
                                end = JetThemeValues.spacings.horizontal,
                                bottom = JetThemeValues.spacings.vertical,
                            )
                            .align(Alignment.BottomEnd),
                        size = NotificationSize.Small,
                        variant = StatusRole.Neutral,
                    )
                }
            }
            Spacer(Modifier.height(JetThemeValues.spacings.vertical))
        }
    }
}

@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
private fun LandingImage(
    heroImage: HeroImage,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    // get screen width
    val configuration = LocalConfiguration.current
    // Density converts the dp sizes to the pixel dimensions sent in the request.
    val density = LocalDensity.current
    // Holds the resolved URI; it keeps its initial value until the effect below returns.
    var imageUri by remember { mutableStateOf("") }
    val screenWidth = configuration.screenWidthDp.dp
    // limit the height to half of the screen width
    val bannerHeight = screenWidth / 2
    // Starts as FillWidth and is replaced once the image loads, which recomposes AsyncImage with
    // the chosen scale.
    var contentScale by remember { mutableStateOf(ContentScale.FillWidth) }
    // Keyed on the image, screen width and density, so a change of any of them requests a new
    // URI.
    LaunchedEffect(heroImage, screenWidth, density) {
        imageUri = getLandingHeroImageUri(
            LandingHeroImageRequest(
                size =
                    DimensionFixed(
                        width = with(density) { screenWidth.roundToPx() },
                        height = with(density) { bannerHeight.roundToPx() },
                    ),
                heroImageUrl = heroImage.value,
            ),
        )
    }
    // The aspectRatio(2f) box matches the 2:1 size requested above, so layout height does not
    // depend on the loaded image.
    AsyncImage(
        model = imageUri,
        contentDescription = null,
        modifier =
            modifier
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = bannerHeight)
                .aspectRatio(2f)
                .testTag("LANDING_BANNER_HERO_IMAGE"),
        placeholder =
            painterResource(
                BannerModalBottomSheetContent.brandedexperiencefallback,
            ),
        error =
            painterResource(
                BannerModalBottomSheetContent.brandedexperiencefallback,
            ),
        fallback =
            painterResource(
                BannerModalBottomSheetContent.brandedexperiencefallback,
            ),
        onSuccess = { state ->
            val size = state.painter.intrinsicSize
            val aspectRatio = size.width / size.height
            contentScale = if (aspectRatio == 2f) {
                ContentScale.FillWidth
            } else {
                // Crop fills the fixed 2:1 box without empty bands, cutting off whatever
                // overflows.
                ContentScale.Crop
            }
        },
        contentScale = contentScale,
    )
}
