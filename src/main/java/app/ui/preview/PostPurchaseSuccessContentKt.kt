/*
 * Renders a post-purchase benefits screen from a BenefitsListResponse as one full-width column
 * that can hold a voucher banner above or below a product list. The banner and the list each sit
 * in their own DynamicThemeProvider scope, so their spacing comes from their own themes. When the
 * response carries a non-blank rendered URL, it is reported to RenderedUrlTracker once for each
 * distinct value. The file also holds sample responses that feed six previews, covering light and
 * dark themes for the banner-below, banner-above and no-banner layouts, and every callback is
 * passed straight through to the child composables.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.style.DynamicThemeProvider
import app.ui.style.TorrevelTheme
import app.ui.style.dynamicTheme
import app.ui.style.spacing
import com.torrevel.sdk.data.api.models.Banner
import com.torrevel.sdk.data.api.models.BannerDescription
import com.torrevel.sdk.data.api.models.BannerPosition
import com.torrevel.sdk.data.api.models.BenefitsList
import com.torrevel.sdk.data.api.models.BenefitsListResponse
import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.OfferAdvantages
import com.torrevel.sdk.data.api.models.Product
import com.torrevel.sdk.data.api.models.TextElement
import torrevel.core.RenderedUrlTracker

// Sample data
private val sampleProducts = listOf(
    Product(
        imageUrl = "https://example.com/product1.jpg",
        title = "Premium-Mitgliedschaft",
        offerAdvantages = OfferAdvantages(
            mobile = "• Kostenloser Versand\n• 30% Rabatt",
            desktop = "• Kostenloser Versand für alle Bestellungen\n• 30% Rabatt auf alle Artikel"
        ),
        savings = "Gratis",
        redirectUrl = "https://example.com/offer1",
        buttonText = "Aktivieren"
    ),
    Product(
        imageUrl = "https://example.com/product2.jpg",
        title = "Cashback-Programm",
        offerAdvantages = OfferAdvantages(
            mobile = "• 5% Cashback",
            desktop = "• 5% Cashback auf jeden Einkauf"
        ),
        savings = "5%",
        redirectUrl = "https://example.com/offer2",
        buttonText = "Teilnehmen"
    )
)

/**
 * Sits below the list, and its mobile and desktop descriptions differ; the data-usage text has one
 * linked element, and themes is null, so the banner previews use whatever the provider yields for
 * a null theme.
 */
private val sampleBanner = Banner(
    trafficMediumNumber = 123,
    position = BannerPosition.BELOW_THE_LIST,
    title = "Exklusiver Gutschein für Sie!",
    description = BannerDescription(
        mobile = listOf(
            TextElement(text = "Sichern Sie sich Ihren ", bold = false),
            TextElement(text = "exklusiven Gutschein", bold = true),
            TextElement(text = " jetzt!", bold = false)
        ),
        desktop = listOf(
            TextElement(text = "Ihr ", bold = false),
            TextElement(text = "Gutschein", bold = true),
            TextElement(text = " wartet!", bold = false)
        )
    ),
    imageUrl = "https://example.com/banner.jpg",
    selectVoucherText = "Gutschein sichern",
    bannerUrl = "https://example.com/voucher",
    dataUsageText = listOf(
        TextElement(text = "Mehr Infos in unseren ", bold = false),
        TextElement(text = "Datenschutzbestimmungen", bold = false, url = "https://example.com/privacy"),
        TextElement(text = ".", bold = false)
    ),
    additionalText = null,
    themes = null
)

/**
 * The list sets no privacyPolicy, imprint or poweredBy, so the footer links the list receives are
 * all null; the third positional argument is passed as null.
 */
internal val sampleResponse = BenefitsListResponse(
    list = BenefitsList(
        products = sampleProducts,
        imprint = null,
        privacyPolicy = null,
        poweredBy = null
    ),
    banner = sampleBanner,
    null
)

/**
 * Only the banner position changes, so the same products render after the banner instead of before
 * it.
 */
internal val responseBannerAbove = sampleResponse.copy(
    banner = sampleBanner.copy(position = BannerPosition.ABOVE_THE_LIST)
)

/**
 * With no banner, neither banner branch runs and the list alone gets the large vertical padding.
 */
internal val responseWithoutBanner = sampleResponse.copy(
    banner = null
)


/**
 * consumerData may be null and is handed unchanged to both the banner card and the list; each
 * callback receives a String chosen by the child that fires it.
 */
@Composable
internal fun PostPurchaseSuccessContent(
    data: BenefitsListResponse,
    consumerData: ConsumerData?,
    onProductClick: (String) -> Unit,
    onVoucherClick: (String) -> Unit,
    onInfoClick: (String) -> Unit,
    onFooterLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the rendered value, so recomposing with the same URL does not track it again, while
    // a new URL restarts the effect.
    LaunchedEffect(data.list?.rendered) {
        // A null or blank URL is skipped, so tracking never gets an empty string.
        data.list?.rendered?.takeIf { it.isNotBlank() }?.let { url ->
            RenderedUrlTracker.trackRendered(url)
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A missing list becomes an empty list, which later skips the list section entirely.
        val products = data.list?.products ?: emptyList()
        val banner = data.banner

        // Banner above products
        val bannerPosition = banner?.position?.name ?: "BELOW_THE_LIST"
        // The position is compared by enum name, and a banner with no position counts as
        // BELOW_THE_LIST; any other position value shows the banner in neither branch.
        if (bannerPosition == "ABOVE_THE_LIST" && banner != null) {
            DynamicThemeProvider(banner.themes) {
                // Read inside the provider, so marginToList comes from the banner's own themes; if
                // it is null, the padding falls back to spacing().m.
                val bannerTheme = dynamicTheme().banner.container.marginToList
                VoucherBannerCard(
                    banner = banner,
                    data = consumerData,
                    onVoucherClick = onVoucherClick,
                    modifier = Modifier.padding(vertical = bannerTheme ?: spacing().m)
                )
            }
        }

        // With no products but a banner present, only the banner is drawn.
        if (products.isNotEmpty()) {
            DynamicThemeProvider(data.list?.themes) {
                // Fully qualified because the imported model class BenefitsList would otherwise
                // shadow this composable.
                app.ui.preview.BenefitsList(
                    products = products,
                    data = consumerData,
                    onProductClick = onProductClick,
                    onInfoClick = onInfoClick,
                    onFooterLinkClick = onFooterLinkClick,
                    modifier = Modifier.padding(vertical = if (banner == null) spacing().xxxl else 0.dp),
                    title = data.list?.headline?.text,
                    firstLink = data.list?.privacyPolicy,
                    secondLink = data.list?.imprint,
                    footerBranding = data.list?.poweredBy
                )
            }
        }

        // Banner below products
        if (bannerPosition == "BELOW_THE_LIST" && banner != null) {
            // Mirrors the above-list branch, with the same theme scope and the same spacing().m
            // fallback; the two conditions exclude each other, so a banner appears at most once.
            DynamicThemeProvider(banner.themes) {
                val bannerTheme = dynamicTheme().banner.container.marginToList
                VoucherBannerCard(
                    banner = banner,
                    data = consumerData,
                    onVoucherClick = onVoucherClick,
                    modifier = Modifier.padding(vertical = bannerTheme ?: spacing().m)
                )
            }
        }

    }
}

/**
 * Uses the default sample, so the banner shows below the two products, with default ConsumerData
 * and no-op callbacks.
 */
@Preview(
    name = "PostPurchaseSuccessContent Light",
    showBackground = true,
)
@Composable
fun PostPurchaseSuccessContentLightPreview() {
    TorrevelTheme(darkTheme = false) {
        PostPurchaseSuccessContent(
            data = sampleResponse,
            consumerData = ConsumerData(),
            onProductClick = {},
            onVoucherClick = {},
            onInfoClick = {},
            onFooterLinkClick = {},
        )
    }
}

/**
 * Same data as the light preview, which shows how the banner-below layout looks under the dark
 * theme.
 */
@Preview(
    name = "PostPurchaseSuccessContent Dark",
    showBackground = true,
)
@Composable
fun PostPurchaseSuccessContentDarkPreview() {
    TorrevelTheme(darkTheme = true) {
        PostPurchaseSuccessContent(
            data = sampleResponse,
            consumerData = ConsumerData(),
            onProductClick = {},
            onVoucherClick = {},
            onInfoClick = {},
            onFooterLinkClick = {},
        )
    }
}

/**
 * The list runs alone with xxxl vertical padding in the light theme.
 */
@Preview(
    name = "PostPurchaseSuccessContent No Banner Light",
    showBackground = true,
)
@Composable
fun PostPurchaseSuccessContentNoBannerLightPreview() {
    TorrevelTheme(darkTheme = false) {
        PostPurchaseSuccessContent(
            data = responseWithoutBanner,
            consumerData = ConsumerData(),
            onProductClick = {},
            onVoucherClick = {},
            onInfoClick = {},
            onFooterLinkClick = {},
        )
    }
}

/**
 * Dark-theme version of the layout with no banner.
 */
@Preview(
    name = "PostPurchaseSuccessContent No Banner Dark",
    showBackground = true,
)
@Composable
fun PostPurchaseSuccessContentNoBannerDarkPreview() {
    TorrevelTheme(darkTheme = true) {
        PostPurchaseSuccessContent(
            data = responseWithoutBanner,
            consumerData = ConsumerData(),
            onProductClick = {},
            onVoucherClick = {},
            onInfoClick = {},
            onFooterLinkClick = {},
        )
    }
}

/**
 * The banner comes first, and the list gets zero vertical padding because a banner exists.
 */
@Preview(
    name = "PostPurchaseSuccessContent Banner Above Light",
    showBackground = true,
)
@Composable
fun PostPurchaseSuccessContentBannerAboveLightPreview() {
    TorrevelTheme(darkTheme = false) {
        PostPurchaseSuccessContent(
            data = responseBannerAbove,
            consumerData = ConsumerData(),
            onProductClick = {},
            onVoucherClick = {},
            onInfoClick = {},
            onFooterLinkClick = {},
        )
    }
}

/**
 * Dark-theme version of the banner-above layout.
 */
@Preview(
    name = "PostPurchaseSuccessContent Banner Above Dark",
    showBackground = true,
)
@Composable
fun PostPurchaseSuccessContentBannerAboveDarkPreview() {
    TorrevelTheme(darkTheme = true) {
        PostPurchaseSuccessContent(
            data = responseBannerAbove,
            consumerData = ConsumerData(),
            onProductClick = {},
            onVoucherClick = {},
            onInfoClick = {},
            onFooterLinkClick = {},
        )
    }
}
