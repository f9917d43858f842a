/*
 * Holds a restaurant's identity, contact, opening times, address, capabilities and cuisines, and
 * derives from storefrontType whether it is a grocery store.
 */
package app.basket5

import app.order.codes.StoreType

data class RestaurantInfo2(
        val id: String,
        val seoName: String,
        val name: String,
        val images: RestaurantImages?,
        val contactNumber: String,
        val timeZone: String,
        val nextOpensAt: String?,
        val nextClosesAt: String?,
        val isClosed: Boolean,
        val isOffline: Boolean,
        val address: AddressInfo,
        val capabilities: Capabilities,
        val cuisines: List<Cuisine>,
        val brandId: String?,
        val brandName: String?,
        val storefrontType: String?,
        val isPartnerManaged: Boolean
) {
    /**
     * Recomputed on each read: true only when StoreType.fromValue maps storefrontType, which may
     * be null, to GROCERY.
     */
    val isGrocery: Boolean
        get() = StoreType.fromValue(storefrontType) == StoreType.GROCERY
}
