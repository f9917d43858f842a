/*
 * Holds a format string with an optional list of FormatArgs and carries both through an Android
 * Parcel. writeToParcel and the nested creator, exposed as CREATOR, share one layout: the format
 * string, then a flag int, then, only if the flag is non-zero, a count and that many parcelable
 * arguments.
 */
package com.renvalio.utilities.text

import android.os.Parcel
import android.os.Parcelable

/**
 * Text data of a textual format resource
 *
 * @param format the format string
 * @param formatArgs a list of arguments to be passed along with the format string
 */
data class StringFormatTextResource(
    val format: String,

    val formatArgs: List<FormatArgs>?
) : TextResource() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(format)
            // A null list writes only flag 0 and reads back as null, while an empty list writes 1
            // then 0 and reads back as an empty list, so the two cases stay distinct.
            formatArgs?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { arg ->
                    writeParcelable(arg, flags)
                }
            } ?: dest.writeInt(0)
        }
    }

    class StringFormatTextResourceCreator : Parcelable.Creator<StringFormatTextResource> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): StringFormatTextResource {
            return with(parcel) {
                val format = readString()!!
                val formatArgs = if (readInt() != 0){
                    val count = readInt()
                    val args = mutableListOf<FormatArgs>()
                    repeat(count) {
                        // Each argument is rebuilt with this class's class loader, and !! throws
                        // if an entry reads back as null.
                        args.add(readParcelable(StringFormatTextResource::class.java.classLoader)!!)
                    }
                    args
                } else null
                StringFormatTextResource(format, formatArgs)
            }
        }

        override fun newArray(size: Int): Array<StringFormatTextResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused") // Used by Parcelable
        val CREATOR: Parcelable.Creator<StringFormatTextResource> = StringFormatTextResourceCreator()
    }
}
