/*
 * Holds one service fee for each of default, collection and delivery. Its toString prints them
 * under those short labels, and each fee's own toString leaves out its service types.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class ServiceTypes(
    @SerializedName("Default")
    val defaultType: ServiceFee2,
    @SerializedName("Collection")
    val collectionType: ServiceFee2,
    @SerializedName("Delivery")
    val deliveryType: ServiceFee2
) {
    override fun toString(): String = "ServiceTypes(" +
            "default=$defaultType, " +
            "collection=$collectionType, " +
            "delivery=$deliveryType" +
            ")"
}
