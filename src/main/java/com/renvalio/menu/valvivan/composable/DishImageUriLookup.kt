package com.renvalio.menu.valvivan.composable

import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageUrlProvider

/**
 * Each call delegates once to getDishImage with the same request.
 */
internal class DishImageUriLookup(private val receiver: ImageUrlProvider) : suspend (DishImageRequest) -> String {
    override suspend fun invoke(request: DishImageRequest): String = receiver.getDishImage(request)
}
