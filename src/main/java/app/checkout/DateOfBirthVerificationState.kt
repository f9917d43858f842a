package app.checkout

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds the date of birth verification state.
 *
 * @property isDateOfBirthVerificationEnabled Whether DOB verification is enabled.
 * @property isDateOfBirthVerificationRequired Whether DOB verification is required.
 * @property isDateOfBirthVerificationRequiredByApi Whether the API requires DOB verification.
 */
data class DateOfBirthVerificationState(
    val isDateOfBirthVerificationEnabled: Boolean = false,
    val isDateOfBirthVerificationRequired: Boolean = false,
    val isDateOfBirthVerificationRequiredByApi: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The state for the user: its three flags, in their order, from the feature flag, the basket's
     * age-restricted items and the API's answer.
     */
    fun isEnabledForUser(isEnabled: Boolean, isRequired: Boolean, isRequiredByApi: Boolean): DateOfBirthVerificationState =
        copy(
            isDateOfBirthVerificationEnabled = isEnabled,
            isDateOfBirthVerificationRequired = isRequired,
            isDateOfBirthVerificationRequiredByApi = isRequiredByApi
        )

    /**
     * Each flag takes one int, 1 or 0, so the parcel holds three ints in this fixed order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isDateOfBirthVerificationEnabled) 1 else 0)
        parcel.writeInt(if (isDateOfBirthVerificationRequired) 1 else 0)
        parcel.writeInt(if (isDateOfBirthVerificationRequiredByApi) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DateOfBirthVerificationState> {
        override fun createFromParcel(parcel: Parcel): DateOfBirthVerificationState {
            // Reads are positional, so swapping two lines here would exchange values without any
            // error, since every field is an int. Any nonzero int reads as true.
            return DateOfBirthVerificationState(
                isDateOfBirthVerificationEnabled = parcel.readInt() != 0,
                isDateOfBirthVerificationRequired = parcel.readInt() != 0,
                isDateOfBirthVerificationRequiredByApi = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DateOfBirthVerificationState?> {
            return arrayOfNulls(size)
        }
    }
}
