/*
 * Holds one menu category for display: its id, title, selection flag, offer flags, quantity, item
 * ids, offer message, images and category-kind flags. It is passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR rebuilds an instance by calling that constructor. Images
 * are written as a count followed by each image's own inline data.
 */
package app.basket.display

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import app.linkify.UiText
import app.menu.ImageSource

@SuppressLint("ParcelCreator")
@StabilityInferred(parameters = 0)
data class DisplayCategory(
    val id: String,
    val title: UiText,
    val isSelected: Boolean,
    val preview: String,
    val offerBogof: Boolean,
    val offerBogohp: Boolean,
    val quantity: Int,
    val itemIds: List<String>,
    val description: String,
    val offerMessage: Offer,
    val images: List<ImageSource>,
    val isFilterCategory: Boolean,
    val isVirtual: Boolean,
    val hasAnyItemOffers: Boolean,
) : Parcelable {

    /**
     * The id under the name the menu screens read it by.
     */
    val categoryId: String
        get() = id

    /**
     * Reads must follow the exact order of writeToParcel, because moving one field shifts every
     * later read. The !! assertions throw if a string or nested parcelable comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable<UiText>(DisplayCategory::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readParcelable<Offer>(DisplayCategory::class.java.classLoader)!!,
        mutableListOf<ImageSource>().apply {
            // The image count comes from images.size in writeToParcel. Each image is then read
            // with ImageSource.CREATOR directly, because it was written with writeToParcel, which
            // writes no class-name header the way writeParcelable would.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ImageSource.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(title, flags)
        // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(preview)
        dest.writeInt(if (offerBogof) 1 else 0)
        dest.writeInt(if (offerBogohp) 1 else 0)
        dest.writeInt(quantity)
        dest.writeStringList(itemIds)
        dest.writeString(description)
        dest.writeParcelable(offerMessage, flags)
        dest.writeInt(images.size)
        images.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (isFilterCategory) 1 else 0)
        dest.writeInt(if (isVirtual) 1 else 0)
        dest.writeInt(if (hasAnyItemOffers) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<DisplayCategory> {
            override fun createFromParcel(parcel: Parcel): DisplayCategory {
                return DisplayCategory(parcel)
            }

            override fun newArray(size: Int): Array<DisplayCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
