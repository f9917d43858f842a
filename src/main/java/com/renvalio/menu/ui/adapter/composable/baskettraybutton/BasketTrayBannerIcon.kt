/*
 * Holds one banner icon: a resource id, an optional description, an optional tint and an optional
 * click handler.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.graphics.Color
import app.linkify.UiText

data class BasketTrayBannerIcon(
    val iconRes: Int,
    val contentDescription: UiText?,
    val tint: Color? = null,
    val onClick: (() -> Unit)? = null,
)
