package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import restaurant.header.HeaderImageUiModel

/**
 * Two image states: a header update, and a closed restaurant with an animated image. Both use one
 * URL, so only the flags differ.
 */
internal class HeaderTextPreviewProvider : PreviewParameterProvider<HeaderImageUiModel> {
    override val values =
        sequenceOf(
            HeaderImageUiModel(
                headerImageUrl = "https://images.example/cover/sample-cover.png?q=60&auto=format,compress&w=400",
                isHeaderUpdate = true,
            ),
            HeaderImageUiModel(
                restaurantIsOpen = false,
                animateImage = true,
                headerImageUrl = "https://images.example/cover/sample-cover.png?q=60&auto=format,compress&w=400",
            ),
        )
}
