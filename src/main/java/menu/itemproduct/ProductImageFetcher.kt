/*
 * Resolves every dish image request to the same fixed image URL and ignores the request.
 */
package menu.itemproduct

import com.renvalio.imageprovider.DishImageRequest

class ProductImageFetcher {

    suspend operator fun invoke(request: DishImageRequest): String {
        return "https://media.dishimages.example/FT/AFB/high/10026.jpg"
    }
}
