/*
 * Parcelable wrapper around a single conversationId string.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class MenuShowcaseTracking(val conversationId: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only value written, so the parcel holds just this string.
        dest.writeString(conversationId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuShowcaseTracking> {
            // A null string in the parcel makes this throw through !!.
            override fun createFromParcel(source: Parcel) = MenuShowcaseTracking(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<MenuShowcaseTracking>(size)
        }
    }
}
