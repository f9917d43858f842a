/*
 * Holds a caffeine amount and its reference amount, read from JSON by Gson through the serialized
 * names, and lets them travel in an Android Parcel. writeToParcel and CaffeineCreator must stay in
 * step, because the creator reads the fields in exactly the order they were written.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Caffeine(
        @SerializedName("Quantity") val quantity: CaffeineQuantity,
        @SerializedName("ReferenceQuantity") val referenceQuantity: CaffeineQuantity,
        @SerializedName("HasVariable") val hasVariable: Boolean?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Caffeine> = CaffeineCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        quantity.writeToParcel(dest, flags)
        referenceQuantity.writeToParcel(dest, flags)
        // A nullable Boolean takes one or two ints: 0 for null, or 1 followed by 1 for true or 0
        // for false.
        if (hasVariable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasVariable) 1 else 0)
        }
    }

    class CaffeineCreator : Parcelable.Creator<Caffeine> {
        override fun createFromParcel(source: Parcel) = Caffeine(
                quantity = CaffeineQuantity.CREATOR.createFromParcel(source),
                referenceQuantity = CaffeineQuantity.CREATOR.createFromParcel(source),
                hasVariable = if (source.readInt() == 0) null else source.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<Caffeine>(size)

    }
}
