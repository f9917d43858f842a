/*
 * Returns an empty string for any legacy dish image request and loads nothing.
 */
package menu.itemproduct

import com.renvalio.imageprovider.LegacyDishImageRequest

class ProductBlankImageFetcher {
    suspend operator fun invoke(request: LegacyDishImageRequest): String = ""
}
