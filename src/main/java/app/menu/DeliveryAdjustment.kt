/*
 * Carries a delivery ETA and a busy flag read by Gson from the ETA and IsBusy keys. Two
 * adjustments are equal only when isBusy matches and their etas are equal or both null, and
 * hashCode uses the same two fields.
 */
package app.menu

import com.google.gson.annotations.SerializedName

class DeliveryAdjustment {

    @SerializedName("ETA")
    var eta: DeliveryEta? = null
        private set

    @SerializedName("IsBusy")
    var isBusy = false
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o is DeliveryAdjustment) {
            if (this.eta != o.eta) return false
            return this.isBusy == o.isBusy
        }
        return false
    }

    override fun hashCode(): Int {
        var h = if (eta == null) 0 else eta.hashCode()
        h = h * 31 + isBusy.hashCode()
        return h
    }

    override fun toString(): String {
        return "DeliveryAdjustment(eta=" + this.eta + ", isBusy=" + this.isBusy + ")"
    }
}
