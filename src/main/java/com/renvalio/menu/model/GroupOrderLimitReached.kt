/*
 * An error value with an item maximum, an initiator name and a participant role, sent through an
 * Android Parcel as one case of ValviVanError. writeToParcel and CREATOR must handle the fields in
 * the same order.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import app.basket4.ParticipantRole

data class GroupOrderLimitReached(
    val maxItems: Int,
    val initiatorName: String,
    val participantRole: ParticipantRole
) : ValviVanError {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maxItems)
        dest.writeString(initiatorName)
        // The role is stored by its enum name. valueOf throws IllegalArgumentException if a parcel
        // holds a name that is no longer a ParticipantRole constant.
        dest.writeString(participantRole.name)
    }

    companion object CREATOR : Parcelable.Creator<GroupOrderLimitReached> {
        override fun createFromParcel(parcel: Parcel): GroupOrderLimitReached {
            // Reads an int and then two strings, matching the write order. A null string fails the
            // !! check.
            return GroupOrderLimitReached(
                maxItems = parcel.readInt(),
                initiatorName = parcel.readString()!!,
                participantRole = ParticipantRole.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<GroupOrderLimitReached?> {
            return arrayOfNulls(size)
        }
    }
}
