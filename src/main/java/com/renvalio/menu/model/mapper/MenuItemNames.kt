package com.renvalio.menu.model.mapper

import app.domain.DomainItem

/**
 * Formats item name with variation suffix
 */
internal fun formatItemName(domainItemName: String, variationName: String): String = when {
    // A blank variation, or one equal to the item name, leaves the name unchanged, so "Pizza -
    // Pizza" never appears. For example, "Pizza" with "Large" gives "Pizza - Large".
    variationName.isNotBlank() && domainItemName != variationName ->
        "$domainItemName - $variationName"

    else -> domainItemName
}

/**
 * Checks if item has Cloudinary images; only checked for a single free item.
 */
internal fun DomainItem.hasCloudinaryImage(isSingleFreeItem: Boolean): Boolean =
    isSingleFreeItem && images.any {
        // The match is exact and case-sensitive. The result is always false unless
        // isSingleFreeItem is true.
        it.source == "Cloudinary" ||
                it.source == "Cloudinaryv2"
    }
