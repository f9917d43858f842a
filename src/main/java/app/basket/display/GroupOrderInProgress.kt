/*
 * Parcelable display model saying a group order is already in progress, with the participant's
 * role and the restaurant name. The role crosses the parcel as its enum constant name and is
 * rebuilt with valueOf, then the name follows, so writes and reads must stay in that order.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable
import app.basket4.ParticipantRole

class GroupOrderInProgress(
    val participantRole: ParticipantRole,
    val restaurantName: String
) : ParcelableDisplayModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupOrderInProgress> = GroupOrderInProgressCreator()
    }

    class GroupOrderInProgressCreator : Parcelable.Creator<GroupOrderInProgress> {
        override fun createFromParcel(parcel: Parcel): GroupOrderInProgress {
            return GroupOrderInProgress(
                ParticipantRole.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GroupOrderInProgress?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupOrderInProgress) return false

        if (participantRole != other.participantRole) return false
        if (restaurantName != other.restaurantName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = participantRole.hashCode()
        result = 31 * result + restaurantName.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupOrderIsInProgress(participantRole=$participantRole, restaurantName=$restaurantName)"
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Writing the name rather than the ordinal keeps the parcel readable even if constants are
        // reordered.
        dest.writeString(participantRole.name)
        dest.writeString(restaurantName)
    }
}
