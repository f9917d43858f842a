/*
 * Enum that is parcelled as its constant name and rebuilt by looking that name up.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

enum class MenuOriginTracking : Parcelable {
    SHOWCASE,
    SEARCH,
    DEFAULT,
    BRANDED_CAMPAIGN;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuOriginTracking> {
            // A null or unknown name throws here, so renaming a constant breaks reading of a value
            // parcelled under the old name.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<MenuOriginTracking>(size)
        }
    }
}
