/*
 * DisplayCategory holds a category's display state and crosses Parcels field by field.
 * writeToParcel and createFromParcel must keep the same order, with booleans as 1 or 0 ints,
 * TextResource and DisplayCategoryOfferMessage as nested Parcelables, and images as a counted
 * list.
 */
package com.renvalio.menu.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.menu.ImageSource
import com.renvalio.utilities.text.TextResource

@SuppressLint("ParcelCreator")
public data class DisplayCategory(
    val id: String,
    val title: TextResource,
    val isSelected: Boolean,
    val preview: String,
    val offerBogof: Boolean,
    val offerBogohp: Boolean,
    val quantity: Int,
    var itemIds: List<String>,
    val description: String,
    val offerMessage: DisplayCategoryOfferMessage,
    val images: List<ImageSource>,
    val isFilterCategory: Boolean,
    val isVirtual: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            // Nested parcelables are written with their class name, so reading needs a class
            // loader, here DisplayCategory's.
            writeParcelable(title, flags)
            writeInt(if (isSelected) 1 else 0)
            writeString(preview)
            writeInt(if (offerBogof) 1 else 0)
            writeInt(if (offerBogohp) 1 else 0)
            writeInt(quantity)
            writeStringList(itemIds)
            writeString(description)
            writeParcelable(offerMessage, flags)
            // The size goes first so the reader knows how many images follow; e.g. two images
            // write 2, then each image's own fields.
            writeInt(images.size)
            images.forEach { image ->
                image.writeToParcel(this, flags)
            }
            writeInt(if (isFilterCategory) 1 else 0)
            writeInt(if (isVirtual) 1 else 0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DisplayCategory> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<DisplayCategory> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            DisplayCategory(
                id = readString()!!,
                title = readParcelable<TextResource>(DisplayCategory::class.java.classLoader)!!,
                isSelected = readInt() != 0,
                preview = readString()!!,
                offerBogof = readInt() != 0,
                offerBogohp = readInt() != 0,
                quantity = readInt(),
                itemIds = createStringArrayList()!!,
                description = readString()!!,
                offerMessage = readParcelable<DisplayCategoryOfferMessage>(DisplayCategory::class.java.classLoader)!!,
                images = List(readInt()) { ImageSource.CREATOR.createFromParcel(parcel) },
                isFilterCategory = readInt() != 0,
                isVirtual = readInt() != 0,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<DisplayCategory>(size)
    }
}
