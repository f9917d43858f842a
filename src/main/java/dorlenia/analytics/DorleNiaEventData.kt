/*
 * Parcelable carrier of order data for analytics: an id, a total, a timestamp string and an
 * optional email hash. Fields are written in a fixed order and read back in that same order.
 * emailHash is the only field allowed to be null.
 */
package dorlenia.analytics

import android.os.Parcel
import android.os.Parcelable

class DorleNiaEventData(
    val orderId: String,
    val orderTotalToPay: Double,
    val orderTimestamp: String,
    val emailHash: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorleNiaEventData) return false
        if (orderId != other.orderId) return false
        // compareTo is used for the Double instead of ==, which keeps equals consistent with the
        // Double.hashCode used below.
        if (orderTotalToPay.compareTo(other.orderTotalToPay) != 0) return false
        if (orderTimestamp != other.orderTimestamp) return false
        if (emailHash != other.emailHash) return false
        return true
    }

    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + orderTotalToPay.hashCode()
        result = 31 * result + orderTimestamp.hashCode()
        // A null emailHash contributes 0 to the hash.
        result = 31 * result + (emailHash?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SnowplowDorleNiaEventData(orderId=$orderId, orderTotalToPay=$orderTotalToPay, orderTimestamp=$orderTimestamp, emailHash=$emailHash)"

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(orderId)
        writeDouble(orderTotalToPay)
        writeString(orderTimestamp)
        // writeString accepts null, and readString returns it as null, so an absent hash survives
        // the round trip.
        writeString(emailHash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorleNiaEventData> = DorleNiaEventDataCreator()
    }

    class DorleNiaEventDataCreator : Parcelable.Creator<DorleNiaEventData> {
        /**
         * Reads follow the write order above. The !! on orderId and orderTimestamp throws if a
         * null was read where a value is required.
         */
        override fun createFromParcel(source: Parcel): DorleNiaEventData = with(source) {
            DorleNiaEventData(
                orderId = readString()!!,
                orderTotalToPay = readDouble(),
                orderTimestamp = readString()!!,
                emailHash = readString(),
            )
        }

        override fun newArray(size: Int): Array<DorleNiaEventData?> = arrayOfNulls(size)

    }
}
