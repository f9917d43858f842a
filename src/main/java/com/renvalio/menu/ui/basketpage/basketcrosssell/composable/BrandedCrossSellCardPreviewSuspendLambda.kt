/*
 * Supplies a getDishImageUri-shaped suspend function that answers every DishImageRequest with an
 * empty string.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import com.renvalio.imageprovider.DishImageRequest

internal class BrandedCrossSellCardPreviewSuspendLambda : suspend (DishImageRequest) -> String {
    override suspend fun invoke(request: DishImageRequest): String = ""
}
