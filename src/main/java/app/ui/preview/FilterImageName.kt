/*
 * Renders a themed card that pages sideways through benefit offers, with an optional headline, a
 * dot indicator and a footer link bar, plus sample data and previews for it. BenefitsList creates
 * one PagerState and hands it to ProductPager and to PagerIndicator. ProductPager draws one
 * BenefitCard per product and turns clicks into string callbacks. PagerIndicator follows the same
 * state: it shows at most nine dots at a time and scrolls its own lazy row to keep the current dot
 * centred. It then asks addIndicatorItems to size each dot by its position relative to that
 * window.
 */
package app.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.Link
import com.torrevel.sdk.data.api.models.OfferAdvantages
import com.torrevel.sdk.data.api.models.Product

import app.ui.style.DynamicTheme
import app.ui.style.TorrevelTheme
import app.ui.style.applyContainerStyle
import app.ui.style.backgroundColorOr
import app.ui.style.colorOr
import app.ui.style.dynamicTheme
import app.ui.style.spacing
import app.ui.style.toShape

import torrevel.sdk.links.ConsumerUrlBuilder

/**
 * Sample products for the previews, chosen to cover the layout cases: full entries, a null image
 * and null savings, a long title with five advantage lines, and a minimal entry whose
 * offerAdvantages is null.
 */
internal val products =
    listOf(
        Product(
            imageUrl = "https://example.com/product1.jpg",
            title = "Premium-Mitgliedschaft mit exklusiven Vorteilen",
            offerAdvantages =
                OfferAdvantages(
                    mobile = "• Kostenloser Versand\n• 30% Rabatt\n• Exklusive Angebote",
                    desktop =
                        "• Kostenloser Versand für alle Bestellungen\n" +
                            "• 30% Rabatt auf alle Artikel\n" +
                            "• Exklusive Angebote nur für Mitglieder",
                ),
            savings = "Gratis",
            redirectUrl = "https://example.com/offer1",
            buttonText = "Jetzt aktivieren",
        ),
        Product(
            imageUrl = "https://example.com/product2.jpg",
            title = "Cashback-Programm",
            offerAdvantages =
                OfferAdvantages(
                    mobile = "• 5% Cashback\n• Sofortige Auszahlung",
                    desktop =
                        "• 5% Cashback auf jeden Einkauf\n" +
                            "• Sofortige Auszahlung auf Ihr Konto",
                ),
            savings = "5% Cashback",
            redirectUrl = "https://example.com/offer2",
            buttonText = "Cashback aktivieren",
        ),
        Product(
            imageUrl = null,
            title = "Newsletter-Abonnement",
            offerAdvantages =
                OfferAdvantages(
                    mobile = "• Exklusive Deals\n• Wöchentliche Updates",
                    desktop =
                        "• Erhalten Sie exklusive Deals und Angebote\n" +
                            "• Wöchentliche Updates zu neuen Produkten",
                ),
            savings = null,
            redirectUrl = "https://example.com/newsletter",
            buttonText = "Abonnieren",
        ),
        Product(
            imageUrl = "https://example.com/product4.jpg",
            title =
                "Ultra Premium Deluxe Membership mit vielen exklusiven Vorteilen " +
                    "und Benefits für alle Premium-Kunden",
            offerAdvantages =
                OfferAdvantages(
                    mobile =
                        "• Kostenloser Versand weltweit\n" +
                            "• 50% Rabatt auf alle Artikel\n" +
                            "• VIP-Support\n" +
                            "• Früher Zugang zu Sales\n" +
                            "• Exklusive Events",
                    desktop =
                        "• Kostenloser Express-Versand weltweit für alle Bestellungen\n" +
                            "• 50% Rabatt auf alle Artikel im gesamten Shop\n" +
                            "• 24/7 VIP-Kundensupport mit persönlichem Ansprechpartner\n" +
                            "• Früher Zugang zu allen Sales und limitierten Editionen\n" +
                            "• Einladungen zu exklusiven VIP-Events und Produktpräsentationen",
                ),
            savings = "50% sparen",
            redirectUrl = "https://example.com/premium",
            buttonText = "Premium werden",
        ),
        Product(
            imageUrl = null,
            title = "Basic",
            offerAdvantages = null,
            savings = null,
            redirectUrl = "https://example.com/basic",
            buttonText = "OK",
        ),
    )

/**
 * Stacks the headline, pager, indicator and footer inside a Card. The Card's background, shape and
 * container style come from theme.checkout.container, falling back to the surface colour and 8 dp
 * corners. The same data is forwarded to the pager for URL building and to the footer.
 */
@Composable
fun BenefitsList(
    products: List<Product>,
    data: ConsumerData?,
    onProductClick: (String) -> Unit,
    onInfoClick: (String) -> Unit,
    onFooterLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    firstLink: Link? = null,
    secondLink: Link? = null,
    footerBranding: String? = null,
) {
    // Returning before any state is remembered means an empty list draws nothing, and the
    // indicator's width formula always receives at least one page.
    if (products.isEmpty()) return

    val theme = dynamicTheme()
    // The state is shared so that swiping the cards also moves the dots; the page count lambda
    // reads products.size.
    val pagerState = rememberPagerState { products.size }

    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .applyContainerStyle(theme.checkout.container, MaterialTheme.colorScheme.surface, 8.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = theme.checkout.container.backgroundColorOr(MaterialTheme.colorScheme.surface),
            ),
        shape = theme.checkout.container.borderRadius.toShape(8.dp),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null, empty or whitespace-only title draws no Text, so the pager then sits
            // directly under the card's 16 dp padding.
            title.takeIf { !it.isNullOrBlank() }?.let {
                Text(
                    text = it,
                    modifier =
                        Modifier.padding(
                            top = 8.dp,
                            bottom = 16.dp,
                        ),
                    color = theme.checkout.headline.colorOr(MaterialTheme.colorScheme.onSurface),
                    style = MaterialTheme.typography.titleMedium,
                )
            }

            ProductPager(
                products = products,
                data = data,
                pagerState = pagerState,
                onProductClick = onProductClick,
                onInfoClick = onInfoClick,
            )

            Spacer(modifier = Modifier.height(spacing().itemSpacing))

            // Centred within the Column, whose other children stay start-aligned.
            PagerIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                pagerState = pagerState,
            )

            Spacer(modifier = Modifier.height(spacing().itemSpacing))

            // Receives the same consumer data as the pager, and the optional branding text as
            // text.
            FooterLinksBar(
                onLinkClick = onFooterLinkClick,
                firstLink = firstLink,
                secondLink = secondLink,
                consumerData = data,
                text = footerBranding,
            )
        }
    }
}

/**
 * Previews pass data = null, so no consumer data reaches the URL builder or the footer. The true
 * and false passed to TorrevelTheme select the dark and light variants.
 */
@Composable
@Preview(name = "Benefits Pager - Dark", showBackground = true)
private fun BenefitsPagerDarkPreview() {
    TorrevelTheme(true) {
        BenefitsList(
            products = products,
            data = null,
            onProductClick = {},
            onInfoClick = {},
            onFooterLinkClick = {},
        )
    }
}

@Composable
@Preview(name = "Benefits Pager - Light", showBackground = true)
private fun BenefitsPagerLightPreview() {
    TorrevelTheme(false) {
        BenefitsList(
            products = products,
            data = null,
            onProductClick = {},
            onInfoClick = {},
            onFooterLinkClick = {},
        )
    }
}

/**
 * Single-item previews cover the one-page case, where the indicator row is exactly one 8 dp dot
 * wide.
 */
@Composable
@Preview(name = "Single Item - Dark", showBackground = true)
private fun BenefitsPagerSingleDarkPreview() {
    TorrevelTheme(true) {
        BenefitsList(
            products = products.take(1),
            data = null,
            onProductClick = {},
            onInfoClick = {},
            onFooterLinkClick = {},
        )
    }
}

@Composable
@Preview(name = "Single Item - Light", showBackground = true)
private fun BenefitsPagerSingleLightPreview() {
    TorrevelTheme(false) {
        BenefitsList(
            products = products.take(1),
            data = null,
            onProductClick = {},
            onInfoClick = {},
            onFooterLinkClick = {},
        )
    }
}

/**
 * Maps each pager page index straight to products[page], so the pager's page count must match the
 * list size, as BenefitsList's state guarantees.
 */
@Composable
private fun ProductPager(
    products: List<Product>,
    data: ConsumerData?,
    pagerState: PagerState,
    onProductClick: (String) -> Unit,
    onInfoClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Page spacing uses the same theme spacing as the vertical spacers around the indicator.
    HorizontalPager(
        modifier = modifier.fillMaxWidth(),
        state = pagerState,
        pageSpacing = spacing().itemSpacing,
    ) { page ->
        val product = products[page]
        // The primary click passes the redirect URL through ConsumerUrlBuilder.appendFragment with
        // the consumer data, and sends an empty string if that returns null. The secondary click
        // sends the product title, or an empty string when the title is null, so callers receive
        // empty strings rather than nulls.
        BenefitCard(
            product = product,
            data = data,
            onPrimaryClick = {
                val url = ConsumerUrlBuilder.appendFragment(product.redirectUrl, data) ?: ""
                onProductClick(url)
            },
            onSecondaryClick = {
                onInfoClick(product.title ?: "")
            },
        )
    }
}

/**
 * Draws a fixed-width, scrollable row of dots. When there are more than nine pages, the extra dots
 * scroll inside the row rather than widening it.
 */
@Suppress("LongParameterList")
@Composable
private fun PagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
) {
    val theme = dynamicTheme()
    val targetPagerIndicatorSize = 8
    val pagerIndicatorSize = targetPagerIndicatorSize.dp
    val pagerIndicatorSpacing = 4.dp
    val lazyListState = rememberLazyListState()
    // Window size in dots; it also sets the centring offset and the edge tests in
    // addIndicatorItems.
    val maxVisibleIndicators = 9

    // Calculate visible items count
    val visiblePagerItemCount = maxVisibleIndicators.coerceAtMost(pagerState.pageCount)
    // Width of n dots plus n-1 gaps. With the five sample products this is 5*8 + 4*4 = 56 dp; at
    // nine or more pages it stays at 9*8 + 8*4 = 104 dp.
    val rowWidth = (visiblePagerItemCount * pagerIndicatorSize) + ((visiblePagerItemCount - 1) * pagerIndicatorSpacing)

    // derivedStateOf makes readers react only when the current page changes, and remember keeps
    // the same State object across recompositions. It is passed on as a State so that each row
    // item reads the value itself.
    val currentPageState = remember { derivedStateOf { pagerState.currentPage } }
    val currentPage by currentPageState

    // Auto-scroll to keep current page centered
    LaunchedEffect(currentPage) {
        // centerOffset is 4. On page 6 the row scrolls to item 2, leaving four dots on each side
        // of the current one; pages 0 to 4 clamp to item 0.
        val centerOffset = maxVisibleIndicators / 2
        val targetIndex = (currentPage - centerOffset).coerceAtLeast(0)
        lazyListState.scrollToItem(targetIndex)
    }

    // The fixed width clips the row to the window, so only the scrolled-to dots are visible.
    LazyRow(
        modifier =
            modifier
                .width(rowWidth),
        state = lazyListState,
        contentPadding = PaddingValues(vertical = pagerIndicatorSpacing),
        horizontalArrangement = Arrangement.spacedBy(pagerIndicatorSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // itemCount gets the real page count, while the parameter named pageCount gets the window
        // size of nine.
        addIndicatorItems(
            itemCount = pagerState.pageCount,
            pageCount = maxVisibleIndicators,
            pagerIndicatorSize = pagerIndicatorSize.value,
            theme = theme,
            currentPage = currentPageState,
            scope = this,
        )
    }
}

/**
 * Adds one circular dot per page to the lazy row. The selected dot is drawn at full scale, dots
 * marked as window edges at half scale, and all others at 0.8.
 */
@Suppress("LongParameterList")
private fun addIndicatorItems(
    itemCount: Int,
    pageCount: Int,
    pagerIndicatorSize: Float,
    theme: DynamicTheme,
    currentPage: State<Int>,
    scope: LazyListScope,
) {
    // Reading currentPage.value inside each item ties the item's composition to the page state, so
    // selection changes redraw the dots.
    scope.items(count = itemCount) { index ->
        val selectedPage = currentPage.value
        // For the nine-dot window halfCount is 4, the number of dots shown on each side of a
        // centred selection.
        val halfCount = pageCount / 2

        val isSelected = index == selectedPage
        // Indicators at the end of the visible window are drawn smaller
        val isTrailingEdge =
            (selectedPage < halfCount && index >= pageCount - 1 && index <= itemCount - 2) ||
                (selectedPage >= halfCount && index >= selectedPage + halfCount && index <= itemCount - 2)
        // Indicators before the visible window are drawn smaller once the row has scrolled
        val isLeadingEdge =
            index <= selectedPage - halfCount && selectedPage > halfCount && index < itemCount - pageCount + 1

        // Example: with 20 pages and page 10 selected, the row scrolls to item 6. Dot 10 is full
        // size; dots 0 to 6 and 14 to 18 are half size; the rest are 0.8. Dot 19 is never shrunk,
        // because both edge tests stop at itemCount - 2. With the five sample products neither
        // edge test can hold, so unselected dots stay at 0.8.
        Box(
            modifier =
                Modifier
                    .graphicsLayer {
                        // Scaling inside graphicsLayer changes only the drawing, not the 8 dp
                        // layout slot, so the row width and spacing stay constant while dots
                        // shrink.
                        val scale =
                            when {
                                isSelected -> 1f
                                isLeadingEdge || isTrailingEdge -> 0.5f
                                else -> 0.8f
                            }
                        scaleX = scale
                        scaleY = scale
                    }.clip(CircleShape)
                    .size(pagerIndicatorSize.dp)
                    .background(
                        color =
                            if (isSelected) {
                                // The active colour falls back to the scheme's primary colour. The
                                // inactive colour falls back to onSurfaceVariant at 40% alpha.
                                theme.slider.barActive.color ?: MaterialTheme.colorScheme.primary
                            } else {
                                theme.slider.barInactive.color
                                    ?: MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
                            },
                        shape = CircleShape,
                    ),
        )
    }
}
