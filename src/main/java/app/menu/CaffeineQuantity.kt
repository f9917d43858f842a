/*
 * Holds one numeric quantity with its unit string, mapped from JSON by Gson and made Parcelable so
 * that Caffeine can nest two of them in its own parcel.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CaffeineQuantity(
        @SerializedName("Value") val value: Double,
        @SerializedName("Unit") val unit: String
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CaffeineQuantity> = CaffeineQuantityCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        dest.writeString(unit)
    }

    class CaffeineQuantityCreator : Parcelable.Creator<CaffeineQuantity> {
        /**
         * Reads the double and then the string, matching writeToParcel; the !! throws if the
         * parcel holds a null string where unit was expected.
         */
        override fun createFromParcel(source: Parcel) = CaffeineQuantity(
                value = source.readDouble(),
                unit = source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<CaffeineQuantity>(size)

    }
}
