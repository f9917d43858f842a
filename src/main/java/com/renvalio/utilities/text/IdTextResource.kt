package com.renvalio.utilities.text

import android.os.Parcel
import android.os.Parcelable

/**
 * Static text data found with a resource id
 *
 * @param id resource id for the static text
 * @param formatArgs a list of arguments to be passed to the static text resource, if any
 */
data class IdTextResource(
    val id: Int,

    val formatArgs: List<FormatArgs>?
) : TextResource() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            // The 1/0 flag tells a null list apart from an empty one. Only when it is 1 do the
            // count and items follow.
            formatArgs?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { arg ->
                    writeParcelable(arg, flags)
                }
            } ?: dest.writeInt(0)
        }
    }

    class IdTextResourceCreator : Parcelable.Creator<IdTextResource> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): IdTextResource {
            return with(parcel) {
                val id = readInt()
                // Any non-zero flag counts as "list present". The count and items must then follow
                // in the parcel.
                val formatArgs = if (readInt() != 0) {
                    val count = readInt()
                    val args = mutableListOf<FormatArgs>()
                    repeat(count) {
                        // Each item is rebuilt as the FormatArgs subtype recorded by
                        // writeParcelable. A null entry throws.
                        args.add(readParcelable(IdTextResource::class.java.classLoader)!!)
                    }
                    args
                } else null
                IdTextResource(id, formatArgs)
            }
        }

        override fun newArray(size: Int): Array<IdTextResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused") // Used by Parcelable
        val CREATOR: Parcelable.Creator<IdTextResource> = IdTextResourceCreator()
    }
}
