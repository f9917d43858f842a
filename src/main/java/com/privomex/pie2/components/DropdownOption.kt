package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable

/**
 * A model used to represent a data object that is shown in the dropdown option
 *
 * @param primaryText the string text to be used as primary text in the dropdown option
 * @param secondaryText an optional string text to be used as a secondary text
 * @param id a unique id - defaults to [primaryText]
 */
@Immutable
class DropdownOption(
    val primaryText: String,
    val secondaryText: String? = null,
    val id: String = primaryText,
) : Parcelable {

    /**
     * Also runs when a parcel is read back, so a blank primary text fails there too.
     */
    init {
        require(primaryText.isNotBlank()) {
            "The primary text of the option cannot be blank or empty."
        }
    }

    /**
     * Returns the string representation used as a label in [PieDropdown]
     */
    fun toDisplayString(): String = buildString {
        // The result always ends with a newline. For example, "A" with "B" gives "A\nB\n", and "A"
        // alone gives "A\n".
        append(primaryText)
        appendLine() // setup to be two line by default
        secondaryText?.let {
            append(secondaryText)
            appendLine()
        }
    }

    override fun describeContents(): Int = 0
    /**
     * This is a plain class, so equality and hashing are written by hand over all three fields,
     * with 31 as the multiplier.
     */
    override fun equals(other: Any?): Boolean = other is DropdownOption && primaryText == other.primaryText && secondaryText == other.secondaryText && id == other.id
    override fun hashCode(): Int = ((primaryText.hashCode() * 31) + (secondaryText?.hashCode() ?: 0)) * 31 + id.hashCode()
    override fun toString(): String = "DropdownOption(primaryText=$primaryText, secondaryText=$secondaryText, id=$id)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: primaryText,
        // secondaryText, id.
        dest.writeString(primaryText)
        dest.writeString(secondaryText)
        dest.writeString(id)
    }

    /**
     * CREATOR is looked up by the Parcelable mechanism, not referenced in code.
     */
    @Suppress("unused")
    companion object {
        /**
         * Exposes CREATOR as a static field, which Parcelable requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DropdownOption> = DropdownOptionCreator()
    }

    class DropdownOptionCreator : Parcelable.Creator<DropdownOption> {
        /**
         * Only secondaryText may be null. The other two fields are always written non-null, so
         * they are asserted.
         */
        override fun createFromParcel(source: Parcel): DropdownOption = with(source) { DropdownOption(readString()!!, readString(), readString()!!) }
        override fun newArray(size: Int): Array<DropdownOption?> = arrayOfNulls(size)
    }
}
