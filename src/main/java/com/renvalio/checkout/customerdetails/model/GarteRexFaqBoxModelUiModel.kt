/*
 * Holds an FAQ box title with its list of GarteRexFaqModel entries and moves it through a Parcel.
 * The list is written as a count followed by each entry. The creator reads the count first, then
 * calls GarteRexFaqModel.CREATOR that many times.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class GarteRexFaqBoxModelUiModel(
    val title: String,
    val faqList: List<GarteRexFaqModel>,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        // The reader uses this size to know how many entries follow. An empty list writes 0 and
        // reads back as an empty list.
        writeInt(faqList.size)
        faqList.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents() = 0

    class GarteRexFaqBoxModelUiModelCreator :
        Parcelable.Creator<GarteRexFaqBoxModelUiModel> {
        override fun newArray(size: Int): Array<GarteRexFaqBoxModelUiModel?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val title = readString()!!
            val itemCount = readInt()
            val faqList = ArrayList<GarteRexFaqModel>(itemCount).apply {
                // this@with refers to the parcel, because inside apply the receiver is the list.
                repeat(itemCount) { add(GarteRexFaqModel.CREATOR.createFromParcel(this@with)) }
            }
            GarteRexFaqBoxModelUiModel(title, faqList)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GarteRexFaqBoxModelUiModel> =
            GarteRexFaqBoxModelUiModelCreator()
    }
}
