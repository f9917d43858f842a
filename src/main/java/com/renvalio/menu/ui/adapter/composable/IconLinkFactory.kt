/*
 * Wraps a drawable resource id and a url into a DisplayImage.LocalImage.
 */
package com.renvalio.menu.ui.adapter.composable

import app.basket.display.DisplayImage

internal object IconLinkFactory {
    fun create(icon: Int, url: String): DisplayImage = DisplayImage.LocalImage(icon, url)
}
