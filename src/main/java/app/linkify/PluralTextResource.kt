/*
 * Refers to a plural resource, the quantity that selects its form and optional FormatArg values,
 * as a parcelable UiText. It writes pluralId, quantity, a null flag for formatArgs and then the
 * arguments, and the creator reads them back in that exact order.
 */
package app.linkify

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.PluralsRes
import androidx.compose.runtime.Stable

@Stable
internal data class PluralTextResource(
    @PluralsRes val pluralId: Int,
    val quantity: Int,
    val formatArgs: List<FormatArg>? = null,
) : UiText() {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pluralId)
        dest.writeInt(quantity)
        if (formatArgs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(formatArgs.size)
            formatArgs.forEach { dest.writeParcelable(it, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PluralTextResource> = PluralTextResourceCreator()
    }

    class PluralTextResourceCreator : Parcelable.Creator<PluralTextResource> {
        override fun createFromParcel(parcel: Parcel): PluralTextResource {
            val id = parcel.readInt()
            val quantity = parcel.readInt()
            // A 0 flag yields null formatArgs; otherwise the next int is the count, so flag 1
            // followed by count 2 reads two FormatArg objects.
            val formatArgs = if (parcel.readInt() == 0) {
                null
            } else {
                @Suppress("UNCHECKED_CAST")
                (List(parcel.readInt()) {
                    // This class's loader is used to find the FormatArg subclasses.
                    parcel.readParcelable<FormatArg>(PluralTextResource::class.java.classLoader)
                } as List<FormatArg>)
            }

            return PluralTextResource(
                pluralId = id,
                quantity = quantity,
                formatArgs = formatArgs,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PluralTextResource>(size)
    }
}
