/*
 * Pairs a NoteTypes value with its text and parcels it as two strings: first the enum constant's
 * name, then the note.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.checkout.api.model.types.NoteTypes as NoteType

data class DisplayNote(
    val type: NoteType,
    val note: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(type.name)
            writeString(note)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayNote> =
            object : Parcelable.Creator<DisplayNote> {
                override fun createFromParcel(parcel: Parcel): DisplayNote {
                    return DisplayNote(
                        type = NoteType.valueOf(parcel.readString()!!),
                        note = parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<DisplayNote?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
