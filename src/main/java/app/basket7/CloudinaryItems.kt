package app.basket7

import app.domain.DomainItem

/**
 * Check if the selected item has an image that is on Cloudinary.
 */
internal fun hasCloudinaryImage(id: String, items: List<DomainItem>): Boolean {
    // Only the first item with a matching id is checked; no such item or no images gives false.
    items.firstOrNull { it.id == id }
        ?.images
        ?.forEach {
            if (it.source == "Cloudinary" || it.source == "Cloudinaryv2") {
                return true
            }
        }

    return false
}
