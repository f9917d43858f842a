/*
 * Holds the state of a membership consent checkbox and parcels it by hand. writeToParcel and the
 * creator walk the same seven fields in the same order, so the two must change together. The
 * consent link is optional and travels through Java serialization, while the other fields are
 * plain strings and ints.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class MembershipConsentState(
    val membershipId: String,
    val membershipDuration: Int,
    val isChecked: Boolean,
    val isRequired: Boolean,
    val consentText: String,
    val consentLink: Pair<String, String>?,
    val displayError: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(membershipId)
        dest.writeInt(membershipDuration)
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeString(consentText)
        // Kotlin's Pair implements Serializable, so the optional link can go through
        // writeSerializable. A null link is written as null and is read back as null.
        dest.writeSerializable(consentLink)
        dest.writeInt(if (displayError) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MembershipConsentState> = MembershipConsentStateCreator()
    }

    class MembershipConsentStateCreator : Parcelable.Creator<MembershipConsentState> {
        override fun createFromParcel(source: Parcel): MembershipConsentState {
            // membershipId and consentText are non-null properties, so a null string at either
            // position makes the !! throw.
            val membershipId = source.readString()!!
            val duration = source.readInt()
            val isChecked = source.readInt() != 0
            val isRequired = source.readInt() != 0
            val consentText = source.readString()!!

            // The nullable cast accepts the null written for a missing link.
            val consentLink = source.readSerializable() as Pair<String, String>?

            val displayError = source.readInt() != 0

            return MembershipConsentState(
                membershipId,
                duration,
                isChecked,
                isRequired,
                consentText,
                consentLink,
                displayError
            )
        }

        override fun newArray(size: Int): Array<MembershipConsentState?> {
            return arrayOfNulls(size)
        }
    }
}
