/*
 * True only when exactly one free item exists and that item has at least one image.
 */
package app.tracking.menu

import app.freeitem.FreeItemDomain

class PromotionEligibility {

    fun isEligible(size: Int, freeItem: FreeItemDomain.FreeItem): Boolean {
        return size == 1 && freeItem.images.isNotEmpty()
    }
}
