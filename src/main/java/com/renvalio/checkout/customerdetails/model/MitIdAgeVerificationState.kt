/*
 * Holds whether MitId age verification is switched on and the current verification status, and
 * parcels both. The status is sealed: VerificationRequired, which may carry an
 * AgeVerificationError, or the singleton Verified. writeParcelable stores the concrete class name,
 * so the outer creator gets back whichever subtype was written, through that subtype's CREATOR.
 * The defaults give a state with the feature off and verification required with no error.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.checkout.ageverification.AgeVerificationError

data class MitIdAgeVerificationState(
    val isFeatureEnabled: Boolean = false,
    val verificationStatus: VerificationStatus = VerificationStatus.VerificationRequired()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (isFeatureEnabled) 1 else 0)
            // writeParcelable puts the status's class name before its fields. This is what lets
            // MitIdAgeVerificationStateCreator choose the right subtype when it reads.
            writeParcelable(verificationStatus, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MitIdAgeVerificationState> = MitIdAgeVerificationStateCreator()
    }

    sealed interface VerificationStatus : Parcelable {

        data class VerificationRequired(
            val error: AgeVerificationError? = null
        ) : VerificationStatus {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // error may be null. In that case a null marker is written, and the creator's
                // readParcelable returns null.
                dest.writeParcelable(error, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<VerificationRequired> = VerificationRequiredCreator()
            }

            class VerificationRequiredCreator : Parcelable.Creator<VerificationRequired> {
                override fun createFromParcel(source: Parcel): VerificationRequired {
                    val errorType = source.readParcelable<AgeVerificationError>(VerificationRequired::class.java.classLoader)

                    return VerificationRequired(errorType)
                }

                override fun newArray(size: Int): Array<VerificationRequired?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data object Verified : VerificationStatus {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Verified has no fields, but one int is written so the parcel holds a body.
                // VerifiedCreator reads and discards that int so the read position stays aligned.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Verified> = VerifiedCreator()

            class VerifiedCreator : Parcelable.Creator<Verified> {
                override fun createFromParcel(source: Parcel): Verified {
                    source.readInt()
                    // Returning the singleton keeps identity and equality checks against Verified
                    // true after unparcelling.
                    return Verified
                }

                override fun newArray(size: Int): Array<Verified?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class MitIdAgeVerificationStateCreator : Parcelable.Creator<MitIdAgeVerificationState> {
        override fun createFromParcel(source: Parcel): MitIdAgeVerificationState {
            val isFeatureEnabled = source.readInt() != 0
            // The !! asserts that a status was written, because the verificationStatus property is
            // non-null.
            val status = source.readParcelable<VerificationStatus>(MitIdAgeVerificationState::class.java.classLoader)!!
            return MitIdAgeVerificationState(isFeatureEnabled, status)
        }

        override fun newArray(size: Int): Array<MitIdAgeVerificationState?> {
            return arrayOfNulls(size)
        }
    }
}
