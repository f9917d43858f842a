/*
 * Groups the service, small order and bag fees read from JSON; any of them may be absent and stay
 * null. Two instances are equal only when each fee is equal or null on both sides. hashCode adds 0
 * for each missing fee, which keeps it consistent with equals.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class RestaurantFees {

    @SerializedName("ServiceFee")
    var serviceFee: ServiceFee2? = null
        private set

    @SerializedName("SmallOrderFee")
    var smallOrderFee: SmallOrderFee? = null
        private set

    @SerializedName("BagFee")
    var bagFee: BagFee? = null
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o is RestaurantFees) {
            if (this.serviceFee != o.serviceFee) return false
            if (this.smallOrderFee != o.smallOrderFee) return false
            return this.bagFee == o.bagFee
        }
        return false
    }

    override fun hashCode(): Int {
        var h = if (serviceFee == null) 0 else serviceFee.hashCode()
        h = h * 31 + if (smallOrderFee == null) 0 else smallOrderFee.hashCode()
        h = h * 31 + if (bagFee == null) 0 else bagFee.hashCode()
        return h
    }

    override fun toString(): String {
        return ("RestaurantFees(serviceFee=" + serviceFee + ", smallOrderFee="
                + smallOrderFee + ", bagFee=" + bagFee + ")")
    }
}
