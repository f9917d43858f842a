/*
 * Holds one variation of a deal for the item selector: its ids and text, extra price, choice
 * limits, quantity, availability flags, modifier groups, nutrition data, optional product info,
 * images, labels and an optional minimum purchase age. It moves between components as a Parcelable
 * whose read and write orders must match field for field. Lists are stored as a count followed by
 * each element. The two nullable fields are stored as a 0/1 presence flag, with the value
 * following only when the flag is 1. The companion object is itself the CREATOR and builds
 * instances through the Parcel constructor.
 */
package app.basket.display

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import app.menu.ImageSource
import app.menu.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels.LabelType

@SuppressLint("ParcelCreator")
@StabilityInferred(parameters = 1)
data class DisplayItemSelectorDealVariation(
    val id: String,
    val dealGroupId: String,
    val name: String,
    val description: String,
    val additionPrice: Double,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val isDisplayable: Boolean,
    val isOffline: Boolean,
    val modifierGroups: List<DisplayItemSelectorModifierGroup>,
    val caloriesAndServings: CaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val requiresConsent: Boolean,
    val images: List<ImageSource>,
    val hasDishImages: Boolean,
    val labels: List<LabelType>,
    val minPurchaseAge: Int?
) : Parcelable {

    /**
     * The suppression covers the cast of the label list, which is read as nullable entries, to
     * List<LabelType>.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        mutableListOf<DisplayItemSelectorModifierGroup>().apply {
            // The count and group order match what writeToParcel writes for modifierGroups. Each
            // group is decoded inline by its own CREATOR.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(DisplayItemSelectorModifierGroup.CREATOR.createFromParcel(parcel))
            }
        },
        CaloriesAndServings.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) {
            InitialProductInformation.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        parcel.readInt() != 0,
        mutableListOf<ImageSource>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ImageSource.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        mutableListOf<LabelType?>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readParcelable(DisplayItemSelectorDealVariation::class.java.classLoader))
            }
        } as List<LabelType>,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(dealGroupId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeDouble(additionPrice)
        parcel.writeInt(minChoices)
        parcel.writeInt(maxChoices)
        parcel.writeInt(quantity)
        parcel.writeInt(if (isDisplayable) 1 else 0)
        parcel.writeInt(if (isOffline) 1 else 0)
        parcel.writeInt(modifierGroups.size)
        modifierGroups.forEach { it.writeToParcel(parcel, flags) }
        // This field is written with no presence flag, so the reader always expects a full record
        // here.
        caloriesAndServings.writeToParcel(parcel, flags)
        if (initialProductInformation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            initialProductInformation.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (requiresConsent) 1 else 0)
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (hasDishImages) 1 else 0)
        parcel.writeInt(labels.size)
        labels.forEach { parcel.writeParcelable(it, flags) }
        if (minPurchaseAge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Safe to pass directly because the null branch above has already been handled.
            parcel.writeInt(minPurchaseAge)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisplayItemSelectorDealVariation> {
        override fun createFromParcel(parcel: Parcel): DisplayItemSelectorDealVariation {
            return DisplayItemSelectorDealVariation(parcel)
        }

        override fun newArray(size: Int): Array<DisplayItemSelectorDealVariation?> {
            return arrayOfNulls(size)
        }
    }
}
