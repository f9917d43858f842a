package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.graphics.Color

/**
 * Groups the text, colours, leading icon and optional trailing-icon click callback for one banner
 * preview case.
 */
class BasketTrayBannerPreviewParameter(
    val text: String,
    val backgroundColor: Color,
    val contentColor: Color,
    val leadingIcon: BasketTrayBannerIcon,
    val trailingIconClick: (() -> Unit)?,
)
