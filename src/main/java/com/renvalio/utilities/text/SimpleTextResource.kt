/*
 * Wraps an already built string as a TextResource and carries it through an Android Parcel as that
 * one string, which the nested creator exposed as CREATOR rebuilds.
 */
package com.renvalio.utilities.text

import android.os.Parcel
import android.os.Parcelable

/**
 * Pass-through class for text
 *
 * @param text real text to be eventually displayed
 */
data class SimpleTextResource(
    val text: String
) : TextResource() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(text)
        }
    }

    class SimpleTextResourceCreator : Parcelable.Creator<SimpleTextResource> {
        override fun createFromParcel(parcel: Parcel): SimpleTextResource {
            // Reads back the one string that writeToParcel wrote; text is non-null, so it is never
            // written as null, and !! throws if the parcel holds null at this position.
            return with(parcel) {
                SimpleTextResource(
                    readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<SimpleTextResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused") // Used by Parcelable
        val CREATOR: Parcelable.Creator<SimpleTextResource> = SimpleTextResourceCreator()
    }
}
