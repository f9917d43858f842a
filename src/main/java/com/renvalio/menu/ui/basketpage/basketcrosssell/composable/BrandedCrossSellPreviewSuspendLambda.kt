/*
 * Has the same shape as the card variant: a suspend function that returns an empty string for any
 * image request.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import com.renvalio.imageprovider.DishImageRequest

internal class BrandedCrossSellPreviewSuspendLambda : suspend (DishImageRequest) -> String {
    override suspend fun invoke(request: DishImageRequest): String = ""
}
