/*
 * Renders a promotional banner as a Material 3 card with media, title, description, action button
 * and legal notice stacked in a centered column. OverlayBannerCard reads the dynamic theme once
 * and passes it down to private composables, each drawing one section, together with the banner
 * and the optional consumer data. The title goes through PlaceholderFiller, the description and
 * legal notice go through RichText, and the button hands a URL built from the banner URL and that
 * data to the caller's callback. The description and legal notice are skipped when they have no
 * elements, while the title and button label fall back to fixed German strings.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.torrevel.ui.MediaDisplay
import app.torrevel.ui.RichText
import app.torrevel.ui.TorrevelButton
import app.ui.style.DynamicTheme
import app.ui.style.TorrevelTheme
import app.ui.style.applyContainerStyle
import app.ui.style.backgroundColorOr
import app.ui.style.colorOr
import app.ui.style.dynamicTheme
import app.ui.style.toShape
import app.ui.style.spacing
import torrevel.sdk.links.ConsumerUrlBuilder
import torrevel.sdk.links.PlaceholderFiller
import com.torrevel.sdk.data.api.models.Banner
import com.torrevel.sdk.data.api.models.BannerDescription
import com.torrevel.sdk.data.api.models.BannerPosition
import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.TextElement

/**
 * Sample banner with a highlighted description and a linked data usage notice.
 */
private val sampleBanner =
    Banner(
        trafficMediumNumber = 123,
        position = BannerPosition.BELOW_THE_LIST,
        title = "1 kleines Geschenk für dich!",
        description =
            BannerDescription(
                // Only "exklusiven Gutschein." is highlighted
                mobile =
                    listOf(
                        TextElement(text = "Als Dankeschön für deine Bestellung erhältst du einen ", bold = false),
                        TextElement(text = "exklusiven Gutschein.", bold = true),
                    ),
                desktop =
                    listOf(
                        TextElement(text = "Als Dankeschön für deine Bestellung erhältst du einen ", bold = false),
                        TextElement(text = "exklusiven Gutschein.", bold = true),
                    ),
            ),
        imageUrl = "",
        lottieUrl = "https://example.com/gift.svg",
        selectVoucherText = "Auswählen",
        bannerUrl = "https://example.com/voucher",
        // Only "Datenverarbeitung" carries a link
        dataUsageText =
            listOf(
                TextElement(text = "Hinweise zur ", bold = false),
                TextElement(
                    text = "Datenverarbeitung",
                    bold = false,
                    url = "https://example.com/privacy",
                ),
                TextElement(text = " durch Examplo", bold = false),
            ),
        additionalText = null,
    )

// the sample as the preview holder (OverlayBannerCardSingletons) reads it
internal val overlaySampleBanner get() = sampleBanner

/**
 * Minimal sample banner without description and data usage text.
 */
internal val previewBanner =
    Banner(
        trafficMediumNumber = 123,
        position = BannerPosition.BELOW_THE_LIST,
        title = "Geschenk für dich!",
        description = null,
        imageUrl = "",
        lottieUrl = "https://example.com/gift.svg",
        selectVoucherText = "Jetzt entdecken",
        bannerUrl = "https://example.com/voucher",
        dataUsageText = emptyList(),
        additionalText = null,
    )

/**
 * Any caller modifier is applied first, then a 300dp maximum width and the container style. The
 * card therefore never grows past 300dp, however wide its parent is.
 */
@Composable
fun OverlayBannerCard(
    banner: Banner,
    data: ConsumerData?,
    onVoucherClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The theme is resolved here and handed to every section as a parameter, so all sections draw
    // from this one value.
    val theme = dynamicTheme()
    // The same surface color and 8dp value are passed to applyContainerStyle, to toShape for the
    // Card shape and to backgroundColorOr for the Card color, all taken from
    // theme.banner.container.
    Card(
        modifier =
            modifier
                .widthIn(max = 300.dp)
                .applyContainerStyle(theme.banner.container, MaterialTheme.colorScheme.surface, 8.dp),
        shape = theme.banner.container.borderRadius.toShape(8.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = theme.banner.container.backgroundColorOr(MaterialTheme.colorScheme.surface),
            ),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
    ) {
        // The content fills the card's width inside a medium-spacing inset. The button adds its
        // own fillMaxWidth, so it spans the card minus that inset.
        OverlayBannerContent(
            banner = banner,
            data = data,
            onVoucherClick = onVoucherClick,
            theme = theme,
            modifier = Modifier.fillMaxWidth().padding(spacing().medium),
        )
    }
}

@Composable
private fun OverlayBannerContent(
    banner: Banner,
    data: ConsumerData?,
    onVoucherClick: (String) -> Unit,
    theme: DynamicTheme,
    modifier: Modifier = Modifier,
) {
    // Sections are drawn top to bottom in a fixed order, with a medium gap between them. Because
    // spacedBy only separates children that actually emit layout, a skipped description or legal
    // notice leaves no extra gap.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing().medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both URLs are passed on unchanged, and MediaDisplay decides what is shown from them.
        OverlayBannerMedia(banner.lottieUrl, banner.imageUrl)
        OverlayBannerTitle(banner.title, data, theme)
        OverlayBannerDescription(banner.description, data, theme)
        OverlayBannerButton(banner, data, onVoucherClick, theme)
        OverlayBannerLegalText(banner.dataUsageText, data, theme)
    }
}

@Composable
private fun OverlayBannerMedia(
    lottieUrl: String?,
    imageUrl: String?,
    modifier: Modifier = Modifier,
) {
    // The arguments are positional: the two URLs, an 80dp size, the label "Geschenk" and a lambda
    // that emits an empty Box of the same 80dp size.
    MediaDisplay(
        lottieUrl,
        imageUrl,
        80.dp,
        "Geschenk",
        { Box(modifier = Modifier.size(80.dp)) },
        modifier,
    )
}

@Composable
private fun OverlayBannerTitle(
    title: String?,
    data: ConsumerData?,
    theme: DynamicTheme,
    modifier: Modifier = Modifier,
) {
    // A null title falls back to the sample banner's German headline. Whichever text is used goes
    // through PlaceholderFiller with the consumer data, and that data is null in every preview
    // here.
    Text(
        text = PlaceholderFiller.fillPlaceholders(title ?: "1 kleines Geschenk für dich!", data),
        modifier = modifier,
        color = theme.banner.headline.colorOr(MaterialTheme.colorScheme.onSurface),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
}

@Composable
private fun OverlayBannerDescription(
    description: BannerDescription?,
    data: ConsumerData?,
    theme: DynamicTheme,
    modifier: Modifier = Modifier,
) {
    // A null description draws nothing. For example, sampleBanner has two mobile elements, so the
    // mobile list is used. If mobile were empty and desktop held two elements, the desktop list
    // would be drawn instead.
    if (description != null) {
        // Prefer the mobile text and fall back to the desktop text when it is empty
        val elements = description.mobile.takeIf { it.isNotEmpty() } ?: description.desktop
        // When both lists are empty nothing is emitted, so the column adds no gap for this
        // section.
        if (elements.isNotEmpty()) {
            // Uses bodyMedium, the theme's banner text color with onSurfaceVariant as the value
            // passed for colorOr, and centered alignment.
            RichText(
                elements,
                data,
                MaterialTheme.typography.bodyMedium,
                theme.banner.text.colorOr(MaterialTheme.colorScheme.onSurfaceVariant),
                TextAlign.Center,
                modifier,
            )
        }
    }
}

@Composable
private fun OverlayBannerButton(
    banner: Banner,
    data: ConsumerData?,
    onVoucherClick: (String) -> Unit,
    theme: DynamicTheme,
    modifier: Modifier = Modifier,
) {
    // The label falls back to "Auswählen" when selectVoucherText is null. The button is always
    // enabled, and its text color, background and container style all come from theme.button.
    TorrevelButton(
        text = banner.selectVoucherText ?: "Auswählen",
        onClick = {
            // Use the URL with consumer data if it can be built, otherwise the plain banner URL
            onVoucherClick(ConsumerUrlBuilder.appendFragment(banner.bannerUrl, data) ?: banner.bannerUrl)
        },
        modifier = modifier.fillMaxWidth(),
        enabled = true,
        contentColor = theme.button.text.colorOr(MaterialTheme.colorScheme.onPrimary),
        backgroundColor = theme.button.container.backgroundColorOr(MaterialTheme.colorScheme.primary),
        containerStyle = theme.button.container,
    )
}

@Composable
private fun OverlayBannerLegalText(
    elements: List<TextElement>,
    data: ConsumerData?,
    theme: DynamicTheme,
    modifier: Modifier = Modifier,
) {
    // The sample banner's three elements are drawn, with only the middle one carrying a URL.
    // previewBanner's empty list skips this section entirely.
    if (elements.isNotEmpty()) {
        // Matches the description's RichText call except for bodySmall typography and the
        // legalDisclaimer color.
        RichText(
            elements,
            data,
            MaterialTheme.typography.bodySmall,
            theme.banner.legalDisclaimer.colorOr(MaterialTheme.colorScheme.onSurfaceVariant),
            TextAlign.Center,
            modifier,
        )
    }
}

/**
 * Light Mode preview of [OverlayBannerCard] with full styled text content.
 */
@Preview(
    name = "Overlay Banner - Light",
    showBackground = true,
    backgroundColor = 0xFFEEEEEE,
)
/**
 * Renders sampleBanner with null consumer data and a no-op click handler, so placeholder filling
 * and URL building both receive null data.
 */
@Composable
private fun OverlayBannerCardLightPreview() {
    TorrevelTheme(darkTheme = false) {
        OverlayBannerCard(
            banner = sampleBanner,
            data = null,
            onVoucherClick = {},
        )
    }
}

/**
 * Dark Mode preview of [OverlayBannerCard] with full styled text content.
 */
@Preview(
    name = "Overlay Banner - Dark",
    showBackground = true,
    backgroundColor = 0xFF333333,
)
@Composable
private fun OverlayBannerCardDarkPreview() {
    // Identical to the light preview apart from darkTheme = true, so any visual difference comes
    // from the theme's colors.
    TorrevelTheme(darkTheme = true) {
        OverlayBannerCard(
            banner = sampleBanner,
            data = null,
            onVoucherClick = {},
        )
    }
}

/**
 * Minimal preview with simple banner (no styled text).
 */
@Preview(
    name = "Minimal Overlay Banner",
    showBackground = true,
    backgroundColor = 0xFFEEEEEE,
)
@Composable
private fun OverlayBannerCardMinimalPreview() {
    TorrevelTheme(darkTheme = false) {
        // previewBanner has a null description and an empty dataUsageText, so only the media,
        // title and button are drawn.
        OverlayBannerCard(
            banner = previewBanner,
            data = null,
            onVoucherClick = {},
        )
    }
}

/**
 * Preview with wide screen layout.
 */
@Preview(
    name = "Overlay Banner - Wide Screen",
    showBackground = true,
    backgroundColor = 0xFFEEEEEE,
    widthDp = 600,
)
@Composable
private fun OverlayBannerCardWidePreview() {
    TorrevelTheme(darkTheme = false) {
        // The preview is 600dp wide, but the card's 300dp maximum keeps it at no more than half
        // that width.
        OverlayBannerCard(
            banner = sampleBanner,
            data = null,
            onVoucherClick = {},
        )
    }
}
