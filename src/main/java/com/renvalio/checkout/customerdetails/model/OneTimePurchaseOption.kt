/*
 * Groups a title, a set of subtitle strings and a list of MembershipOption entries with enabled,
 * selected and cancellation flags and an optional warning, and parcels them in a fixed order.
 * equals and hashCode compare every field. createFromParcel rebuilds the subtitle set and the
 * option list from counts written ahead of them.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

import com.renvalio.utilities.text.TextResource

data class OneTimePurchaseOption(
    val title: TextResource,
    val subtitle: Set<String>,
    val options: List<MembershipOption>,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val isCancellationAllowed: Boolean,
    val warningText: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneTimePurchaseOption) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (options != other.options) return false
        if (isEnabled != other.isEnabled) return false
        if (isSelected != other.isSelected) return false
        if (isCancellationAllowed != other.isCancellationAllowed) return false
        if (warningText != other.warningText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Uses the usual 31-multiplier combination over the same seven fields that equals checks,
        // so equal objects hash alike; a null warningText contributes 0.
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isCancellationAllowed.hashCode()
        result = 31 * result + (warningText?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        // The set is written as a count, then each string in iteration order, so {"a","b"} becomes
        // 2, "a", "b".
        dest.writeInt(subtitle.size)
        subtitle.forEach {
            dest.writeString(it)
        }
        dest.writeInt(options.size)
        options.forEach {
            // Options are written without a class header, so the reader must call
            // MembershipOption.CREATOR directly, in the same order.
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isCancellationAllowed) 1 else 0)
        // writeString accepts null, which is why warningText is read back without a non-null
        // assertion.
        dest.writeString(warningText)
    }

    companion object CREATOR : Parcelable.Creator<OneTimePurchaseOption> {

        override fun createFromParcel(parcel: Parcel) = OneTimePurchaseOption(
            parcel.readParcelable(OneTimePurchaseOption::class.java.classLoader)!!,
            parcel.readInt().let { size ->
                LinkedHashSet<String>(size).apply {
                    repeat(size) { add(parcel.readString()!!) }
                }
            },
            MutableList(parcel.readInt()) {
                MembershipOption.CREATOR.createFromParcel(parcel)
            },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()
        )

        override fun newArray(parcelSize: Int) = arrayOfNulls<OneTimePurchaseOption?>(parcelSize)
    }
}
