/*
 * Fulfilment service types that Gson maps from Delivery and Collection.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

enum class ServiceType2 {
    @SerializedName("Delivery")
    DELIVERY,
    @SerializedName("Collection")
    COLLECTION,
}
