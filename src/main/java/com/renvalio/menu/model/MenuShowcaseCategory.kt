/*
 * Showcase group parcelled as its title, then an item count, then each item in list order.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class MenuShowcaseCategory(
    val title: String,
    val highlights: List<DisplayItem.ProductItem.MenuShowcaseItem>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(title)
        // The count prefix tells the reader how many items follow; for example, two highlights
        // write the title, then 2, then item, item.
        writeInt(highlights.size)
        highlights.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuShowcaseCategory> {
            override fun createFromParcel(parcel: Parcel): MenuShowcaseCategory = parcel.run {
                val title = readString()!!
                val count = readInt()
                MenuShowcaseCategory(
                    title,
                    ArrayList<DisplayItem.ProductItem.MenuShowcaseItem>(count).apply {
                        repeat(count) {
                            add(DisplayItem.ProductItem.MenuShowcaseItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<MenuShowcaseCategory?> = arrayOfNulls(size)
        }
    }
}
