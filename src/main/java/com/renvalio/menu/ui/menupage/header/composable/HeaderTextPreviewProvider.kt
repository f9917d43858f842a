/*
 * Provides header-image models for previews. The base provider holds two identical entries that
 * build their image request with the helper below from a fixed URL and DimensionFixed(400, 200).
 * The offer provider derives its entries from the base provider's values.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.image.DimensionFixed
import com.renvalio.imageprovider.RestaurantImageRequest
import restaurant.header.HeaderImageUiModel

internal class HeaderTextPreviewProvider : PreviewParameterProvider<HeaderImageUiModel> {
    override val values =
        sequenceOf(
            HeaderImageUiModel(
                headerImageRequest = previewImageRequest("https://images.example/cover/sample-cover.png?q=60&auto=format,compress&w=400"),
                logoUrl = null, restaurantName = "Sample Diner", notice = null, valviVanButtonText = null,
                restaurantInfoButton = null, onValviVanClick = {}, isOfferBannerFeatureEnabled = false,
            ),
            HeaderImageUiModel(
                headerImageRequest = previewImageRequest("https://images.example/cover/sample-cover.png?q=60&auto=format,compress&w=400"),
                logoUrl = null, restaurantName = "Sample Diner", notice = null, valviVanButtonText = null,
                restaurantInfoButton = null, onValviVanClick = {}, isOfferBannerFeatureEnabled = false,
            ),
        )
}

/** A header image request whose template is [url], for previews. */
internal fun previewImageRequest(url: String) =
    RestaurantImageRequest(DimensionFixed(400, 200), 0L, "", false, url)

/** The offer layout's header: the same image beside an available offer banner. */
internal class HeaderImageIconOfferPreviewProvider : PreviewParameterProvider<HeaderImageUiModel> {
    // Sequence.map is lazy, so the copies are made each time the values are iterated. Every copy
    // keeps the base entry's other fields and only sets both offer-banner flags to true.
    override val values = HeaderTextPreviewProvider().values.map {
        it.copy(isOfferBannerFeatureEnabled = true, isOfferBannerAvailable = true)
    }
}
