/*
 * Preview image loader that ignores each request and returns a constant.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import com.renvalio.imageprovider.DishImageRequest

private val basketPreviewImageLoader: suspend (DishImageRequest) -> String = { _ -> "" }
