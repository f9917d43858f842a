package com.renvalio.menu.valvivan.composable

import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageUrlProvider

/**
 * Lets getDishImage be passed wherever a suspend lookup function is expected.
 */
internal class DishImageUriReference(private val receiver: ImageUrlProvider) : suspend (DishImageRequest) -> String {
    override suspend fun invoke(request: DishImageRequest): String = receiver.getDishImage(request)
}
