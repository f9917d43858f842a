package app.menu

import ji.c_2

/**
 * All three fee types are non-null with no defaults; each must be supplied.
 */
data class ServiceTypes(
    @c_2("Default")
    val defaultType: ServiceFee2,
    @c_2("Collection")
    val collectionType: ServiceFee2,
    @c_2("Delivery")
    val deliveryType: ServiceFee2
) {
    override fun toString(): String = "ServiceTypes(" +
            "default=$defaultType, " +
            "collection=$collectionType, " +
            "delivery=$deliveryType" +
            ")"
}
