package app.linkify

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable

/**
 * A plain format string filled with format arguments (String.format), the app.linkify form of
 * com.renvalio.utilities.text.StringFormatTextResource.
 */
@Stable
internal data class FormatTextResource(
    val format: String,
    val formatArgs: List<FormatArg>?,
) : UiText() {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(format)
        // A flag of 0 marks null and 1 marks a list, as in IdTextResource.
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
        val CREATOR: Parcelable.Creator<FormatTextResource> = FormatTextResourceCreator()
    }

    class FormatTextResourceCreator : Parcelable.Creator<FormatTextResource> {
        override fun createFromParcel(parcel: Parcel): FormatTextResource {
            val format = parcel.readString()!!
            val formatArgs = if (parcel.readInt() == 0) {
                null
            } else {
                @Suppress("UNCHECKED_CAST")
                (List(parcel.readInt()) {
                    parcel.readParcelable<FormatArg>(FormatTextResource::class.java.classLoader)
                } as List<FormatArg>)
            }
            return FormatTextResource(format = format, formatArgs = formatArgs)
        }

        override fun newArray(size: Int) = arrayOfNulls<FormatTextResource>(size)
    }
}
