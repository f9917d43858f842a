/*
 * Represents the ValviVanError case where a group order is already in progress. It carries the
 * participant's role and the restaurant name and parcels both as strings: the role goes by its
 * enum name, followed by the restaurant name.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import app.basket4.ParticipantRole

data class GroupOrderIsInProgress(
    val participantRole: ParticipantRole,
    val restaurantName: String
) : ValviVanError, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by its constant name, so the reader's valueOf must find a constant
        // with exactly that name.
        dest.writeString(participantRole.name)
        dest.writeString(restaurantName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupOrderIsInProgress> = GroupOrderIsInProgressCreator()
    }

    class GroupOrderIsInProgressCreator : Parcelable.Creator<GroupOrderIsInProgress> {
        override fun createFromParcel(parcel: Parcel): GroupOrderIsInProgress {
            return GroupOrderIsInProgress(
                participantRole = ParticipantRole.valueOf(parcel.readString() as String),
                restaurantName = parcel.readString() as String
            )
        }

        override fun newArray(size: Int): Array<GroupOrderIsInProgress?> {
            return arrayOfNulls(size)
        }
    }
}
