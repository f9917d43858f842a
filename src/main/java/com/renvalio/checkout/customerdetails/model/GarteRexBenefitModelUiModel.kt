/*
 * Holds an image with a primary and an optional secondary text and turns them into a Parcel and
 * back. writeToParcel delegates the image to ImageModel and both texts to TextUtils. The creator
 * reads them back with ImageModel.CREATOR and TextUtils.CHAR_SEQUENCE_CREATOR in the same order.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class GarteRexBenefitModelUiModel(
    val imageModel: ImageModel,
    val primary: CharSequence,
    val secondary: CharSequence?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        imageModel.writeToParcel(this, flags)
        // TextUtils keeps the CharSequence's parcelable spans and writes a null marker for null,
        // so a null secondary reads back as null.
        TextUtils.writeToParcel(primary, this, flags)
        TextUtils.writeToParcel(secondary, this, flags)
    }

    override fun describeContents() = 0

    class GarteRexBenefitModelUiModelCreator :
        Parcelable.Creator<GarteRexBenefitModelUiModel> {
        override fun newArray(size: Int): Array<GarteRexBenefitModelUiModel?> =
            arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val creator = TextUtils.CHAR_SEQUENCE_CREATOR
            GarteRexBenefitModelUiModel(
                ImageModel.CREATOR.createFromParcel(this),
                creator.createFromParcel(this),
                creator.createFromParcel(this),
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GarteRexBenefitModelUiModel> =
            GarteRexBenefitModelUiModelCreator()
    }
}
