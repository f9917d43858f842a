/*
 * Parcelable model for a one-time purchase choice: a title, subtitle strings, option entries,
 * three flags, an optional warning and a bottom section type. writeToParcel lays the fields out in
 * a fixed order, and the Parcel constructor reads them back in exactly that order. The subtitle
 * set and the option list are count-prefixed, and the booleans are stored as 1 or 0 ints. The
 * companion's two readers rebuild the collections, and the option list relies on each option
 * reading itself without a null marker. Equality and hash cover all eight fields.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import app.linkify.UiText

class OneTimePurchaseOption(
    val title: UiText,
    val subtitle: Set<String>,
    val options: List<OneTimePurchaseModelOption>,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val isCancellationAllowed: Boolean,
    val warningText: String?,
    val bottomSectionType: BottomSectionType
) : Parcelable {
    /**
     * Kotlin evaluates these arguments in the order they are written, so this order is the read
     * order and must mirror writeToParcel field for field.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readParcelable(OneTimePurchaseOption::class.java.classLoader)!!,
        subtitle = readSubtitle(parcel),
        options = readOptions(parcel),
        isEnabled = parcel.readInt() != 0,
        isSelected = parcel.readInt() != 0,
        isCancellationAllowed = parcel.readInt() != 0,
        warningText = parcel.readString(),
        bottomSectionType = kotlinx.parcelize.parcelableCreator<BottomSectionType>().createFromParcel(parcel)
    )

    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if (other !is OneTimePurchaseOption) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (options != other.options) return false
        if (isEnabled != other.isEnabled) return false
        if (isSelected != other.isSelected) return false
        if (isCancellationAllowed != other.isCancellationAllowed) return false
        if (warningText != other.warningText) return false
        return bottomSectionType == other.bottomSectionType
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isCancellationAllowed.hashCode()
        // A null warningText contributes 0 to the hash.
        result = 31 * result + (warningText?.hashCode() ?: 0)
        result = 31 * result + bottomSectionType.hashCode()
        return result
    }

    override fun toString(): String {
        return "OneTimePurchaseOption(" +
                "title=$title, subtitle=$subtitle, options=$options, " +
                "isEnabled=$isEnabled, isSelected=$isSelected, " +
                "isCancellationAllowed=$isCancellationAllowed, warningText=$warningText, " +
                "bottomSectionType=$bottomSectionType" +
                ")"
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // writeParcelable records the class name before the content, which is why the constructor
        // reads it with this class's class loader.
        parcel.writeParcelable(title, flags)
        parcel.writeInt(subtitle.size)
        // Each string follows the count, and readSubtitle reads exactly that many strings.
        subtitle.forEach(parcel::writeString)
        parcel.writeInt(options.size)
        // Options are written inline with no null marker or class name, so reading must call
        // OneTimePurchaseModelOption's CREATOR directly.
        options.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isCancellationAllowed) 1 else 0)
        parcel.writeString(warningText)
        bottomSectionType.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OneTimePurchaseOption> = object : Parcelable.Creator<OneTimePurchaseOption> {
            override fun createFromParcel(parcel: Parcel): OneTimePurchaseOption = OneTimePurchaseOption(parcel)

            override fun newArray(size: Int): Array<OneTimePurchaseOption?> = arrayOfNulls(size)
        }

        // Count-prefixed strings, in the order they were written
        private fun readSubtitle(parcel: Parcel): Set<String> {
            val size = parcel.readInt()
            // The LinkedHashSet keeps write order: a count of 2 followed by a and b gives a set
            // that iterates a then b.
            val set = LinkedHashSet<String?>(size)
            for (i in 0 until size) {
                set.add(parcel.readString())
            }
            @Suppress("UNCHECKED_CAST")
            return set as Set<String>
        }

        // Count-prefixed slots, each written without a null marker
        private fun readOptions(parcel: Parcel): List<OneTimePurchaseModelOption> {
            val size = parcel.readInt()
            val list = ArrayList<OneTimePurchaseModelOption>(size)
            for (i in 0 until size) {
                // Each createFromParcel consumes one option's fields and leaves the parcel
                // positioned at the next option or at the isEnabled int.
                list.add(OneTimePurchaseModelOption.CREATOR.createFromParcel(parcel))
            }
            return list
        }
    }
}
