/*
 * Holds one displayable fulfilment date, its day label and the time slots offered on it, and
 * flattens them to and from an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * stay in step: two TextResource parcelables, then a count, then that many slot records in the
 * same order.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

import com.renvalio.utilities.text.TextResource

data class NewDisplayFulfilmentDateTime(val displayLocalDate: TextResource, val displayLocalDay: TextResource, val displayLocalTimes: List<NewDisplayQuadaRa> = emptyList()) : Parcelable {

    override fun describeContents(): Int = 0

    // Equality only considers the date and day, not the available times
    override fun equals(other: Any?): Boolean {
        if (other is NewDisplayFulfilmentDateTime) {
            return other.displayLocalDay == displayLocalDay && other.displayLocalDate == displayLocalDate
        }

        return false
    }

    override fun hashCode(): Int {
        // Built from the same two fields that equals compares, so two entries that differ only in
        // their time slots hash alike and match in sets and maps.
        return displayLocalDay.hashCode() + displayLocalDate.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(displayLocalDate, flags)
        dest.writeParcelable(displayLocalDay, flags)
        // The count lets the reader size the list before reading entries; an empty list writes
        // just 0.
        dest.writeInt(displayLocalTimes.size)
        displayLocalTimes.forEach {
            // Times are written without a class header, so reading must go through
            // NewDisplayQuadaRa.CREATOR directly.
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<NewDisplayFulfilmentDateTime> {

        override fun createFromParcel(parcel: Parcel) = NewDisplayFulfilmentDateTime(
            parcel.readParcelable(NewDisplayFulfilmentDateTime::class.java.classLoader)!!,
            parcel.readParcelable(NewDisplayFulfilmentDateTime::class.java.classLoader)!!,
            MutableList(parcel.readInt()) {
                NewDisplayQuadaRa.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(parcelSize: Int) = arrayOfNulls<NewDisplayFulfilmentDateTime?>(parcelSize)
    }
}
