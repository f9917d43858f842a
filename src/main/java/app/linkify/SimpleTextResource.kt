/*
 * Wraps a literal string as a UiText that is written to a Parcel as that single string and read
 * back from it.
 */
package app.linkify

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable

@Stable
internal data class SimpleTextResource(
    val text: String,
) : UiText() {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleTextResource> = SimpleTextResourceCreator()
    }

    class SimpleTextResourceCreator : Parcelable.Creator<SimpleTextResource> {
        /**
         * The string is written non-null, so the assertion only fails on a parcel that
         * writeToParcel did not produce.
         */
        override fun createFromParcel(parcel: Parcel) = SimpleTextResource(
            text = parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<SimpleTextResource>(size)
    }
}
