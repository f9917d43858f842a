/*
 * Parcelable carrier for the MFA target passed to the help fragment, written to and read from the
 * parcel as a single string.
 */
package com.renvalio.authorization.ui.fragments.mfa.help

import android.os.Parcel
import android.os.Parcelable

public data class MfaHelpRequiredExtra(
    val mfaTarget: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mfaTarget)
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MfaHelpRequiredExtra> = object : Parcelable.Creator<MfaHelpRequiredExtra> {
            // Throws a NullPointerException if the parcel holds a null string, so mfaTarget is
            // never null after unparcelling.
            override fun createFromParcel(parcel: Parcel) = MfaHelpRequiredExtra(
                mfaTarget = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<MfaHelpRequiredExtra?> = arrayOfNulls(size)
        }
    }
}
