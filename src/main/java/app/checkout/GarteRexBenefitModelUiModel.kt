/*
 * Holds a benefit row's image id, its primary text and optional secondary text, parcelled by hand.
 * The text goes through TextUtils so styled CharSequence spans can survive the round trip, and
 * reads follow the write order imageId, primary, secondary.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class GarteRexBenefitModelUiModel(
    val imageId: String?,
    val primary: CharSequence,
    val secondary: CharSequence?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GarteRexBenefitModelUiModel> =
            object : Parcelable.Creator<GarteRexBenefitModelUiModel> {
                override fun createFromParcel(parcel: Parcel): GarteRexBenefitModelUiModel = GarteRexBenefitModelUiModel(
                    imageId = parcel.readString(),
                    primary = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    secondary = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int): Array<GarteRexBenefitModelUiModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageId)
        // TextUtils.writeToParcel pairs with CHAR_SEQUENCE_CREATOR on the read side, whereas a
        // plain writeString would drop any spans.
        TextUtils.writeToParcel(primary, dest, flags)
        TextUtils.writeToParcel(secondary, dest, flags)
    }
}
