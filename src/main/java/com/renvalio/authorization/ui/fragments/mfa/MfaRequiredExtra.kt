/*
 * Bundles what the MFA step needs as a hand-written Parcelable: its token and target, the
 * originating flow, and an optional username, password and marketing choice. writeToParcel and
 * CREATOR must write and read fields in the same order, because the parcel carries no field names.
 */
package com.renvalio.authorization.ui.fragments.mfa

import android.os.Parcel
import android.os.Parcelable

internal data class MfaRequiredExtra(
    val mfaToken: String,
    val mfaTarget: String,
    val origin: MfaOrigin,
    val username: String? = null,
    val password: String? = null,
    val isOptedInToMarketing: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mfaToken)
        dest.writeString(mfaTarget)
        // origin is written by name and read back with valueOf, so an unknown name throws.
        dest.writeString(origin.name)
        dest.writeString(username)
        dest.writeString(password)
        dest.writeInt(if (isOptedInToMarketing) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MfaRequiredExtra> {
            override fun createFromParcel(parcel: Parcel) = MfaRequiredExtra(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!.let(MfaOrigin::valueOf),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<MfaRequiredExtra?> = arrayOfNulls(size)
        }
    }
}
