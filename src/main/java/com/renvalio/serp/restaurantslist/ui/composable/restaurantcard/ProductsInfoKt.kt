package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.placement.TextSearchProduct
import app.theme3.AppTheme
import coil3.compose.AsyncImage
import app.image.DimensionFixed
import com.renvalio.imageprovider.DishImageRequest
import fp.orNull
import kotlinx.coroutines.launch

/**
 * The dishes of the restaurant that a text search found, in a row under the card: each with its
 * image, name and price (prices in the smallest unit). Tapping a dish reports its id and position;
 * the last cell opens the whole menu. Each dish reports its impression once shown.
 */
@Composable
@Suppress("LongParameterList", "UNUSED_PARAMETER")
fun ProductsInfo(
    products: List<TextSearchProduct>,
    showRating: Boolean,
    showPartnerCuisine: Boolean,
    isPromoted: Boolean,
    formatMoney: (Double, Boolean) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    onProductSelection: suspend (String, Int) -> Unit,
    onSeeAllProductsSelection: suspend () -> Unit,
    modifier: Modifier = Modifier,
    trackProductImpression: suspend (String, Int) -> Unit,
) {
    val scope = rememberCoroutineScope()
    LazyRow(
        modifier = modifier.testTag("restaurant_card_products"),
        state = rememberLazyListState(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
    ) {
        itemsIndexed(products, key = { _, product -> product.productId.value }) { index, product ->
            LaunchedEffect(product.productId) { trackProductImpression(product.productId.value, index) }
            Column(
                modifier = Modifier
                    .width(PRODUCT_IMAGE_SIZE.dp)
                    .clickable { scope.launch { onProductSelection(product.productId.value, index) } },
            ) {
                val imageTemplate = product.imageUrl.orNull()?.value
                if (imageTemplate != null) {
                    val imageUrl by produceState<String?>(null, imageTemplate) {
                        value = getProductImageUri(
                            DishImageRequest(DimensionFixed(PRODUCT_IMAGE_SIZE, PRODUCT_IMAGE_SIZE), imageTemplate, true),
                        )
                    }
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(PRODUCT_IMAGE_SIZE.dp)
                            .clip(AppTheme.shapes.small),
                    )
                }
                Text(
                    text = product.fullName.value,
                    style = AppTheme.typography.caption,
                    color = AppTheme.colors.contentDefault,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = formatMoney(product.price.value / 100.0, false),
                    style = AppTheme.typography.caption,
                    color = AppTheme.colors.contentDefault,
                )
            }
        }
        item(key = "seeAllProducts") {
            Text(
                text = "\u2192",
                modifier = Modifier
                    .testTag("restaurant_card_products_see_all")
                    .clickable { scope.launch { onSeeAllProductsSelection() } },
                style = AppTheme.typography.caption,
                color = AppTheme.colors.contentDefault,
            )
        }
    }
}

private const val PRODUCT_IMAGE_SIZE = 96
