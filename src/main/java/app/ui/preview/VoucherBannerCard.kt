/*
 * Renders a promotional voucher banner as a themed Material 3 card, together with four Compose
 * previews and two sample banners that feed them. VoucherBannerCard styles the card from the
 * dynamic theme and passes the banner, the optional consumer data and the click callback to
 * BannerContent. BannerContent stacks four parts in order: title, a row of media and description,
 * the voucher button, and legal text. The texts are filled from the consumer data through
 * PlaceholderFiller or RichText. The button builds its target URL only when tapped and hands it to
 * the caller's callback.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.icons.AdditionalProducts
import app.torrevel.ui.RichText
import app.torrevel.ui.TorrevelButton
import app.ui.style.DynamicTheme
import app.ui.style.TorrevelTheme
import app.ui.style.applyContainerStyle
import app.ui.style.backgroundColorOr
import app.ui.style.colorOr
import app.ui.style.dynamicTheme
import app.ui.style.spacing
import app.ui.style.toShape
import coil3.compose.AsyncImage
import coil3.svg.SvgDecoder
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.torrevel.sdk.data.api.models.Banner
import com.torrevel.sdk.data.api.models.BannerDescription
import com.torrevel.sdk.data.api.models.BannerPosition
import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.TextElement
import holders.Defaults
import torrevel.sdk.links.ConsumerUrlBuilder
import torrevel.sdk.links.PlaceholderFiller


/**
 * The four previews pair each sample banner with a light and a dark theme. All of them pass null
 * consumer data and a no-op click handler, so they show the card without any consumer values.
 */
@Composable
@Preview(
    name = "Voucher Banner - Light",
    showBackground = true
)
private fun VoucherBannerCardLightPreview() {
    TorrevelTheme(darkTheme = false) {
        VoucherBannerCard(banner = detailedBanner, data = null, onVoucherClick = {})
    }
}

@Composable
@Preview(
    name = "Voucher Banner - Dark",
    showBackground = true
)
private fun VoucherBannerCardDarkPreview() {
    TorrevelTheme(darkTheme = true) {
        VoucherBannerCard(banner = detailedBanner, data = null, onVoucherClick = {})
    }
}

@Composable
@Preview(
    name = "Minimal Banner - Light",
    showBackground = true
)
private fun VoucherBannerCardMinimalLightPreview() {
    TorrevelTheme(darkTheme = false) {
        VoucherBannerCard(banner = simpleBanner, data = null, onVoucherClick = {})
    }
}

@Composable
@Preview(
    name = "Minimal Banner - Dark",
    showBackground = true
)


private fun VoucherBannerCardMinimalDarkPreview() {
    TorrevelTheme(darkTheme = true) {
        VoucherBannerCard(banner = simpleBanner, data = null, onVoucherClick = {})
    }
}


/**
 * The Card's shape and container color both read theme.banner.container, with an 8.dp radius and
 * the surface color as fallbacks. applyContainerStyle gets the same fallbacks, so the modifier
 * styling and the Card parameters agree. The caller's modifier only affects the Card; the inner
 * layout starts from a fresh Modifier.
 */
@Composable
fun VoucherBannerCard(
    banner: Banner,
    data: ConsumerData?,
    onVoucherClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The theme is read once here and passed on to BannerContent and the button. The title,
    // description and legal text read dynamicTheme themselves.
    val theme = dynamicTheme()

    Card(
        modifier = modifier.fillMaxWidth().applyContainerStyle(
            containerStyle = theme.banner.container,
            defaultBackgroundColor = MaterialTheme.colorScheme.surface,
            defaultBorderRadius = 8.dp
        ),
        shape = theme.banner.container.borderRadius.toShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = theme.banner.container.backgroundColorOr(MaterialTheme.colorScheme.surface)
        )
    ) {
        // The outer column uses medium padding and spacing and centers its single child. The
        // spacing and start alignment of the parts come from BannerContent's inner column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing().medium),
            verticalArrangement = Arrangement.spacedBy(spacing().medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BannerContent(
                banner = banner, data = data, onVoucherClick = onVoucherClick, theme = theme,
                modifier = Modifier
            )
        }
    }
}


/**
 * The order of the four calls is the order on screen. Large spacing separates only the parts that
 * actually emit content, so a part that draws nothing leaves no extra gap.
 */
@Composable
private fun BannerContent(
    banner: Banner,
    data: ConsumerData?,
    onVoucherClick: (String) -> Unit,
    theme: DynamicTheme,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing().large),
        horizontalAlignment = Alignment.Start
    ) {
        BannerTitle(banner.title, data)
        BannerDescription(banner.description, banner.imageUrl, banner.lottieUrl, data)
        // The same modifier goes both to the column and to the button. With the plain Modifier
        // passed from VoucherBannerCard, this adds nothing.
        BannerButton(banner = banner, data = data, onVoucherClick = onVoucherClick, theme = theme, modifier = modifier)
        BannerLegalText(banner.dataUsageText, data)
    }
}

/**
 * A null title falls back to a fixed German default before placeholders are filled, so a headline
 * is always drawn. Its color comes from the theme's headline style, or onSurface if the theme sets
 * none.
 */
@Composable
private fun BannerTitle(
    title: String?,
    data: ConsumerData?,
    modifier: Modifier = Modifier
) {
    val theme = dynamicTheme()
    val filledTitle = PlaceholderFiller.fillPlaceholders(
        title ?: "1 kleines Geschenk für Sie!",
        data
    )

    Text(
        text = filledTitle,
        style = MaterialTheme.typography.titleLarge,
        color = theme.banner.headline.colorOr(MaterialTheme.colorScheme.onSurface),
        modifier = modifier
    )
}

/**
 * The media slot is always drawn first in the row. Description text follows only when a
 * description exists and has elements.
 */
@Composable
private fun BannerDescription(
    description: BannerDescription?,
    imageUrl: String?,
    lottieUrl: String? = null,
    data: ConsumerData?,
    modifier: Modifier = Modifier
) {
    val theme = dynamicTheme()

    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing().medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BannerLottieOrImage(lottieUrl = lottieUrl, imageUrl = imageUrl)

        if (description != null) {
            // The mobile elements are preferred, and the desktop list is used only when the mobile
            // list is empty. For detailedBanner this shows the three mobile elements, "Erhalten
            // Sie exklusive Rabatte …".
            val content = description.mobile.ifEmpty { description.desktop }

            // If both lists are empty, no text is drawn, even though the description object
            // exists.
            if (content.isNotEmpty()) {
                RichText(
                    elements = content,
                    data = data,
                    style = MaterialTheme.typography.bodyMedium,
                    color = theme.banner.text.colorOr(MaterialTheme.colorScheme.onSurfaceVariant),
                    modifier = modifier
                )
            }
        }
    }
}

/**
 * A Lottie URL wins over an image URL, and a null or blank value counts as missing for both. When
 * neither is set, a bundled icon is drawn. Every branch is sized 64.dp, so the row height does not
 * change with the choice.
 */
@Composable
private fun BannerLottieOrImage(
    lottieUrl: String?,
    imageUrl: String?,
    modifier: Modifier = Modifier
) {
    if (!lottieUrl.isNullOrBlank()) {
        // The composition loads asynchronously, so .value is null at first and the animation
        // appears once loading finishes. After that it loops without end.
        LottieAnimation(
            composition = rememberLottieComposition(
                spec = LottieCompositionSpec.Url(lottieUrl)
            ).value,
            modifier = modifier.size(64.dp),
            iterations = LottieConstants.IterateForever
        )
    } else if (!imageUrl.isNullOrBlank()) {
        // The SVG decoder factory is set on the request so that an SVG image URL can be decoded as
        // well.
        AsyncImage(
            model = coil3.request.ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .decoderFactory(SvgDecoder.Factory())
                .build(),
            contentDescription = null,
            modifier = modifier.size(64.dp)
        )
    } else {
        // The fallback icon comes from AdditionalProducts for Defaults.holder and is tinted with
        // the primary color.
        Icon(
            painter = AdditionalProducts.getIcon(Defaults.holder),
            contentDescription = null,
            modifier = modifier.size(64.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

@Composable
private fun BannerButton(
    banner: Banner,
    data: ConsumerData?,
    onVoucherClick: (String) -> Unit,
    theme: DynamicTheme,
    modifier: Modifier = Modifier
) {
    // A null selectVoucherText falls back to a fixed German label. simpleBanner overrides it with
    // "Gutschein sichern".
    val buttonText = banner.selectVoucherText ?: "Gutschein auswählen"
    // radius holds the theme's button text style, and only its color is used here, as the content
    // color.
    val radius = theme.button.text

    // The URL is computed inside the click lambda, so ConsumerUrlBuilder runs only on a tap, with
    // the data captured at composition. The button is always enabled.
    TorrevelButton(
        text = buttonText,
        onClick = {
            // Fall back to the plain banner URL when no consumer URL could be built
            val url = ConsumerUrlBuilder.appendFragment(banner.bannerUrl, data)
                ?: banner.bannerUrl!!
            onVoucherClick(url)
        },
        modifier = modifier.fillMaxWidth(),
        enabled = true,
        contentColor = radius.colorOr(MaterialTheme.colorScheme.onPrimary),
        backgroundColor = theme.button.container.backgroundColorOr(MaterialTheme.colorScheme.primary),
        containerStyle = theme.button.container,
    )
}

/**
 * When the list is empty, nothing is emitted. The parent column then adds no spacing for this
 * part, as with simpleBanner.
 */
@Composable
private fun BannerLegalText(
    dataUsageText: List<TextElement>,
    data: ConsumerData?,
    modifier: Modifier = Modifier
) {
    val theme = dynamicTheme()
    if (dataUsageText.isNotEmpty()) {
        RichText(
            elements = dataUsageText,
            data = data,
            style = MaterialTheme.typography.bodySmall,
            color = theme.banner.legalDisclaimer.colorOr(MaterialTheme.colorScheme.onSurfaceVariant),
            modifier = modifier
        )
    }
}

/**
 * The detailed sample fills every optional field. It has both description variants, where the
 * mobile one is shown, an image URL, and legal text with two linked elements.
 */
val detailedBanner = Banner(
    trafficMediumNumber = 123,
    position = BannerPosition.BELOW_THE_LIST,
    title = "1 kleines Geschenk für Sie!",
    description = BannerDescription(
        mobile = listOf(
            TextElement(text = "Erhalten Sie ", bold = false),
            TextElement(text = "exklusive Rabatte", bold = true),
            TextElement(text = " und Angebote von unseren Partnern.", bold = false)
        ),
        desktop = listOf(
            TextElement(text = "Exklusive ", bold = false),
            TextElement(text = "Rabatte", bold = true),
            TextElement(text = " für Sie!", bold = false)
        )
    ),
    imageUrl = "https://example.com/banner.jpg",
    selectVoucherText = "Gutschein auswählen",
    bannerUrl = "https://example.com/voucher",
    dataUsageText = listOf(
        TextElement(text = "Hinweise zur ", bold = false),
        TextElement(text = "Datenverarbeitung", bold = false, url = "https://example.com/privacy"),
        TextElement(text = " und weitere Informationen finden Sie ", bold = false),
        TextElement(text = "hier", bold = false, url = "https://example.com/info"),
        TextElement(text = ".", bold = false)
    ),
    additionalText = "Zusätzliche Informationen"
)

/**
 * The minimal sample has a null description and no legal text. The card therefore shows only the
 * title, the media row and the button.
 */
val simpleBanner = Banner(
    trafficMediumNumber = 123,
    position = BannerPosition.BELOW_THE_LIST,
    title = "Geschenk für Sie!",
    description = null,
    imageUrl = "https://example.com/banner.jpg",
    selectVoucherText = "Gutschein sichern",
    bannerUrl = "https://example.com/simple-voucher",
    dataUsageText = emptyList(),
    additionalText = null
)
