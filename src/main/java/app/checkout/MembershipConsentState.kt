/*
 * Captures one membership consent checkbox, including whether it is ticked, required and showing
 * an error, and moves it through a Parcel. writeToParcel and createFromParcel handle the seven
 * fields in the same order. Each boolean is stored as an int, 1 or 0, and any nonzero value reads
 * as true.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class MembershipConsentState(val membershipId : String, val membershipDuration : Int,
                                      val isChecked : Boolean, val isRequired : Boolean, val consentText : String,
                                      val consentLink : Pair<String, String>?, val displayError : Boolean) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<MembershipConsentState> {
        override fun createFromParcel(parcel: Parcel): MembershipConsentState {
            val membershipId = parcel.readString()!!
            val membershipDuration = parcel.readInt()
            val isChecked = parcel.readInt() != 0
            val isRequired = parcel.readInt() != 0
            val consentText = parcel.readString()!!
            // consentLink goes through Java serialization, which kotlin.Pair supports. A null link
            // is written and read back as null, then cast to the nullable Pair type.
            val consentLink = parcel.readSerializable() as Pair<String, String>?
            val displayError = parcel.readInt() != 0

            return MembershipConsentState(membershipId, membershipDuration, isChecked, isRequired, consentText, consentLink, displayError)
        }

        override fun newArray(size: Int): Array<MembershipConsentState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(membershipId)
        dest.writeInt(membershipDuration)
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeString(consentText)
        dest.writeSerializable(consentLink)
        dest.writeInt(if (displayError) 1 else 0)
    }
}
