/*
 * Event for selecting or clearing a subcategory filter, which can be written to and restored from
 * an Android Parcel. writeToParcel and the CREATOR must keep the same field order, with the
 * Boolean stored as an int.
 */
package com.renvalio.menu.ui.event

import android.os.Parcel
import android.os.Parcelable
import app.basket.event.BasketEvent

data class SubCategoryFilterSelected(
    val parentCategoryId: String,
    val selectedCategoryId: String,
    val isSelected: Boolean,
    val categoryLevel: Int
) : BasketEvent(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(parentCategoryId)
        dest.writeString(selectedCategoryId)
        // Stores the flag as 1 or 0; createFromParcel turns it back with the != 0 check.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(categoryLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SubCategoryFilterSelected> {
            override fun createFromParcel(parcel: Parcel): SubCategoryFilterSelected {
                // Argument order mirrors writeToParcel; the !! asserts the two strings that
                // writeToParcel wrote.
                return SubCategoryFilterSelected(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SubCategoryFilterSelected?> {
                return arrayOfNulls(size)
            }
        }
    }
}
