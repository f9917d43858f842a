/*
 * Holds the display state of a free delivery option and lets it travel through an Android Parcel.
 * writeToParcel and CREATOR must keep the same field order: title, three flags, an optional bottom
 * section, additionalText, then the partnership flag.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import app.linkify.UiText

@StabilityInferred(parameters = 1)
data class FreeDeliveryOptionState(
    val title: UiText,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val isSelectable: Boolean,
    val bottomSectionState: BottomSectionState?,
    val additionalText: UiText?,
    val isCommercialPartnership: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreeDeliveryOptionState> = object : Parcelable.Creator<FreeDeliveryOptionState> {
            // Reads fields strictly in write order, so adding or reordering a field on one side
            // alone misaligns every later read.
            override fun createFromParcel(parcel: Parcel): FreeDeliveryOptionState {
                return FreeDeliveryOptionState(
                    title = parcel.readParcelable(FreeDeliveryOptionState::class.java.classLoader)!!,
                    isEnabled = parcel.readInt() != 0,
                    isSelected = parcel.readInt() != 0,
                    isSelectable = parcel.readInt() != 0,
                    bottomSectionState = if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<BottomSectionState>().createFromParcel(parcel),
                    additionalText = parcel.readParcelable(FreeDeliveryOptionState::class.java.classLoader),
                    isCommercialPartnership = parcel.readInt() != 0,
                )
            }

            // Parcel uses this to allocate arrays when it reads typed arrays.
            override fun newArray(size: Int): Array<FreeDeliveryOptionState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // 0 declares no special contents such as file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isSelectable) 1 else 0)
        // A 0/1 presence flag comes first, and bottomSectionState is written inline without its
        // class name, so the reader uses BottomSectionState's creator directly.
        if (bottomSectionState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bottomSectionState.writeToParcel(dest, flags)
        }
        // writeParcelable also records a null, so the matching read returns null.
        dest.writeParcelable(additionalText, flags)
        dest.writeInt(if (isCommercialPartnership) 1 else 0)
    }
}
