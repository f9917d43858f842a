/*
 * Holds a required source string and an optional path, mapped by Gson and carried through Parcel
 * as two strings, source first and then path.
 */
package app.menu

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ImageSource(
    @SerializedName("Source") val source: String,
    @SerializedName("Path") private val _path: String?,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageSource> = ImageSourceCreator()
    }

    class ImageSourceCreator : Parcelable.Creator<ImageSource> {
        /**
         * Reads the strings in the same order that writeToParcel writes them. A null source string
         * makes the non-null assertion throw NullPointerException.
         */
        override fun createFromParcel(p: Parcel): ImageSource = ImageSource(
            source = p.readString()!!,
            _path = p.readString(),
        )

        override fun newArray(size: Int): Array<ImageSource?> = arrayOfNulls(size)
    }

    /**
     * Exposes the nullable _path as a non-null value, returning an empty string when it is absent.
     */
    val path: String
        get() = _path ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.source)
        dest.writeString(this._path)
    }
}
