/*
 * Refers to a string resource by id, with an optional list of FormatArg values, as a UiText that
 * survives parceling. The parcel layout is the id, then a 0/1 flag for whether formatArgs is null,
 * then, if present, the count and each argument through writeParcelable.
 */
package app.linkify

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

@Stable
internal data class IdTextResource(
    @StringRes val id: Int,
    val formatArgs: List<FormatArg>?,
) : UiText() {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The flag keeps null apart from an empty list: null writes 0, while an empty list writes
        // 1 and then a count of 0.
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
        val CREATOR: Parcelable.Creator<IdTextResource> = IdTextResourceCreator()
    }

    class IdTextResourceCreator : Parcelable.Creator<IdTextResource> {
        override fun createFromParcel(parcel: Parcel): IdTextResource {
            val id = parcel.readInt()
            val formatArgs = if (parcel.readInt() == 0) {
                null
            } else {
                @Suppress("UNCHECKED_CAST")
                (List(parcel.readInt()) {
                    parcel.readParcelable<FormatArg>(IdTextResource::class.java.classLoader)
                } as List<FormatArg>)
            }

            return IdTextResource(
                id = id,
                formatArgs = formatArgs,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<IdTextResource>(size)
    }
}
