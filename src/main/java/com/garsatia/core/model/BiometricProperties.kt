/*
 * Holds whether biometrics are enabled and which biometric types are present, and can be
 * serialized with kotlinx and passed through a Parcel. The creator reads fields in the same order
 * writeToParcel writes them. equals and hashCode are overridden so the array is compared by its
 * contents.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BiometricProperties(
    private val biometricEnabled: Boolean? = false,
    private val biometricTypes: Array<String>? = arrayOf("unknown")
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BiometricProperties> = object : Parcelable.Creator<BiometricProperties> {
            override fun createFromParcel(parcel: Parcel): BiometricProperties {
                return BiometricProperties(
                    biometricEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    biometricTypes = parcel.createStringArray()
                )

            }

            override fun newArray(size: Int): Array<BiometricProperties?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null flag; otherwise 1 is followed by the value
        if (biometricEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (biometricEnabled) { 1 } else { 0 })
        }
        parcel.writeStringArray(biometricTypes)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricProperties) return false

        if (biometricEnabled != other.biometricEnabled) return false
        // Data class equality would compare the array references, so the contents are compared
        // instead; two null arrays count as equal.
        if (!biometricTypes.contentEquals(other.biometricTypes)) return false

        return true
    }

    override fun hashCode(): Int {
        // A null flag and a null array each hash to 0.
        var result = biometricEnabled.hashCode()
        result = 31 * result + biometricTypes.contentHashCode()
        return result
    }
}
